/*
 * Binds a list of Praia entities to the beach ListView and lets each row's star toggle the beach's
 * favourite flag. Rows show the name, then "concello, province". A click flips the flag, saves it
 * with PraiaDAO in an AsyncTask, and updates the icon on the UI thread. The list is not re-sorted
 * until the fragment sets a new adapter.
 */
package com.brinozo.praiasdegalicia.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.cafedroidlitedao.exceptions.DatabaseException;
import com.brinozo.praiasdegalicia.R;
import com.brinozo.praiasdegalicia.activities.SelectorPraiaActivity;
import com.brinozo.praiasdegalicia.dao.PraiaDAO;
import com.brinozo.praiasdegalicia.entities.Praia;

import java.util.List;

public class PraiaListItemAdapter extends BaseAdapter {

	private List<Praia> praias;

	private SelectorPraiaActivity.PlaceholderFragment fragment;

	/**
	 * Static, so every new adapter overwrites the one inflater all instances share.
	 */
	private static LayoutInflater inflater = null;

	public PraiaListItemAdapter(SelectorPraiaActivity.PlaceholderFragment fragment, List<Praia> praias) {
		this.praias = praias;
		this.fragment = fragment;
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return praias.size();
	}

	@Override
	public Object getItem(int position) {
		return praias.get(position);
	}

	@Override
	public long getItemId(int position) {
		return praias.get(position).getId();
	}

	public static class ViewHolder {
		public TextView nome;
		public TextView concello;
		public ImageView favIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; convertView is not reused, so the holder set as tag
		// is only read here.
		final View vi = inflater.inflate(R.layout.praia_list_item, null);

		final ViewHolder holder = new ViewHolder();
		holder.nome = (TextView) vi.findViewById(R.id.praia_list_item_nome);
		holder.concello = (TextView) vi.findViewById(R.id.praia_list_item_concello);
		holder.favIcon = (ImageView) vi.findViewById(R.id.praia_list_item_fav);

		vi.setTag(holder);

		final Praia praia = praias.get(position);
		/*
		 * Setting all values in listview
		 */
		holder.nome.setText(praia.getNome());
		holder.concello.setText(praia.getNomeConcello() + ", " + praia.getNomeProvincia());

		// Only a value of 1 sets the active icon; null or 0 keeps the layout's default background.
		if (praia.getFavourite() != null) {
			if (praia.getFavourite().intValue() == 1) {
				holder.favIcon.setBackgroundResource(R.drawable.favactive);
			}
		}

		holder.favIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AsyncTask<Void, Void, Boolean>() {

					@Override
					protected Boolean doInBackground(Void... params) {
						// Null and 1 both become 0; only 0 becomes 1. The Praia in the list is
						// changed in memory before the save.
						if (praia.getFavourite() != null && praia.getFavourite().intValue() == 0) {
							praia.setFavourite(1);
						} else {
							praia.setFavourite(0);
						}

						// If the save fails, the trace is printed and the icon still follows the
						// in-memory value, which may differ from the stored row.
						try {
							PraiaDAO.getInstance().saveOrUpdate(praia);
						} catch (DatabaseException e) {
							e.printStackTrace();
						}

						return praia.getFavourite().intValue() == 1;
					}
					
					// Runs on the UI thread, so the icon is set here and not in doInBackground.
					protected void onPostExecute(Boolean result) {
						super.onPostExecute(result);
						
						if(result){
							holder.favIcon.setBackgroundResource(R.drawable.favactive);
						}else{
							holder.favIcon.setBackgroundResource(R.drawable.fav);
						}
					}

				}.execute();

			}
		});

		return vi;
	}
}
