/*
 * Lets the user search and filter a list of beaches, then opens the detail screen for the one
 * tapped. The activity only hosts PlaceholderFragment, which does all the work. The fragment keeps
 * a list of concello ids in filters, filled at first with every concello id. Each province
 * checkbox adds or removes that province's concello ids. Every change to the filters or the search
 * text, and every resume, asks PraiaDAO for a fresh result and sets a new PraiaListItemAdapter on
 * the ListView. A tapped beach is stored in the application context under "praia" before
 * MainActivity starts.
 */
package com.brinozo.praiasdegalicia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.brinozo.cafedroidlitedao.exceptions.DatabaseException;
import com.brinozo.praiasdegalicia.PraiasDeGaliciaApplication;
import com.brinozo.praiasdegalicia.R;
import com.brinozo.praiasdegalicia.adapters.PraiaListItemAdapter;
import com.brinozo.praiasdegalicia.dao.ConcelloDAO;
import com.brinozo.praiasdegalicia.dao.PraiaDAO;
import com.brinozo.praiasdegalicia.entities.Praia;
import com.brinozo.praiasdegalicia.utils.exceptions.ConfigurationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectorPraiaActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selector_praia);
		// On recreation the fragment manager restores the fragment it already holds, so a new one
		// is added only on first creation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Returning true lets the menu show; its items come from the fragment, which calls
	 * setHasOptionsMenu(true) in onCreateView.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated by the fragment.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		EditText textoProcura;
		ListView praiasListView;

		/**
		 * Concello ids that PraiaDAO uses for its IN clause; it may hold duplicates, because
		 * checking a box adds ids on top of the full set loaded in onCreateView.
		 */
		List<Long> filters = new ArrayList<Long>();

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.selector_praia, menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			boolean result = false;

			switch (item.getItemId()) {
			// The settings item only toggles the filter panel between GONE and VISIBLE; it does
			// not change the filters.
			case R.id.action_settings:
				View filtersView = getView().findViewById(R.id.filters_view);
				if (filtersView.getVisibility() == View.GONE) {
					filtersView.setVisibility(View.VISIBLE);
				} else {
					filtersView.setVisibility(View.GONE);
				}
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
			}

			return result;
		}

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_selector_praia, container, false);
			setHasOptionsMenu(true);
			textoProcura = (EditText) rootView.findViewById(R.id.texto_procura);
			textoProcura.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {

					// Re-queries on every keystroke with the current filters and the new text; an
					// empty string means no name condition.
					praiasListView.setAdapter(new PraiaListItemAdapter(PlaceholderFragment.this, PraiaDAO.getInstance().getPraiasConConcellosEProvincias(filters, s.toString())));
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}
			});

			CheckBox coruna = (CheckBox) rootView.findViewById(R.id.check_a_coruna);
			coruna.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					manageFilters(15, isChecked);
				}
			});

			CheckBox lugo = (CheckBox) rootView.findViewById(R.id.check_lugo);
			lugo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					manageFilters(27, isChecked);
				}
			});

			CheckBox pontevedra = (CheckBox) rootView.findViewById(R.id.check_pontevedra);
			pontevedra.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					manageFilters(36, isChecked);
				}
			});

			try {
				// Starts the filter with every concello id, so all beaches show before any box is
				// touched. The raw Collection cast means the element type is not checked here. On
				// either exception filters keeps whatever it already held.
				filters.addAll((Collection<? extends Long>) (Collection) ConcelloDAO.getInstance().getAllDistinctSomeField("id"));
			} catch (ConfigurationException e) {
			} catch (DatabaseException e) {
			}

			praiasListView = (ListView) rootView.findViewById(R.id.praias_listview);

			// The text is read again here, so a search already typed is kept when the view is
			// rebuilt.
			String texto = "";
			if (textoProcura != null && textoProcura.getText() != null) {
				texto = textoProcura.getText().toString();
			}

			praiasListView.setAdapter(new PraiaListItemAdapter(this, PraiaDAO.getInstance().getPraiasConConcellosEProvincias(filters, texto)));

			praiasListView.setOnItemClickListener(new ListView.OnItemClickListener() {

				/**
				 * A praia seleccionada gárdase no contexto da aplicación para acceder a ela na seguinte pantalla,
				 * onde se visualizarán os seus detalles.
				 */
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The item comes from the adapter's getItem, so it is a Praia built by
					// PraiaDAO.
					Praia p = (Praia) parent.getItemAtPosition(position);
					PraiasDeGaliciaApplication.putValueInContext("praia", p);
					Intent myIntent = new Intent(view.getContext(), MainActivity.class);
					// Request code 0; any change made on the next screen is picked up when
					// onResume rebuilds the list.
					startActivityForResult(myIntent, 0);
				}
			});
			return rootView;
		}

		/**
		 * provinceId is one of the ids PraiaDAO maps to a province name (15, 27, or any other for
		 * Pontevedra). removeAll drops every copy of each id. So unchecking A Coruña removes its
		 * concellos even if they were also loaded at start or added twice.
		 */
		private void manageFilters(int provinceId, boolean isChecked) {
			if (isChecked) {
				filters.addAll(ConcelloDAO.getInstance().getConcellosDaProvincia(provinceId));
			} else {
				filters.removeAll(ConcelloDAO.getInstance().getConcellosDaProvincia(provinceId));
			}
			String texto = "";
			if (textoProcura != null && textoProcura.getText() != null) {
				texto = textoProcura.getText().toString();
			}
			praiasListView.setAdapter(new PraiaListItemAdapter(PlaceholderFragment.this, PraiaDAO.getInstance().getPraiasConConcellosEProvincias(filters, texto)));
		}

		@Override
		public void onResume() {
			super.onResume();
			String texto = "";
			if (textoProcura != null && textoProcura.getText() != null) {
				texto = textoProcura.getText().toString();
			}
			praiasListView.setAdapter(new PraiaListItemAdapter(this, PraiaDAO.getInstance().getPraiasConConcellosEProvincias(filters, texto)));
		}

	}
}
