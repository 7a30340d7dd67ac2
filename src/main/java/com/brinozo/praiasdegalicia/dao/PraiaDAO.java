/*
 * Data access for beaches. It loads the table from two string resources and builds the joined,
 * filtered list the selector screen shows. Loading replaces the table unless it already holds at
 * least 600 rows. Queries join each beach to its concello to get the concello name and province.
 */
package com.brinozo.praiasdegalicia.dao;

import android.content.res.Resources;
import android.database.Cursor;

import com.brinozo.cafedroidlitedao.exceptions.DatabaseException;
import com.brinozo.praiasdegalicia.PraiasDeGaliciaApplication;
import com.brinozo.praiasdegalicia.R;
import com.brinozo.praiasdegalicia.entities.Praia;
import com.brinozo.praiasdegalicia.utils.StringUtils;
import com.brinozo.praiasdegalicia.utils.exceptions.ConfigurationException;

import java.util.ArrayList;
import java.util.List;

public class PraiaDAO extends BaseDAO<Praia> {

	private static PraiaDAO instance = null;

	public static PraiaDAO getInstance() {

		if (instance == null) {
			instance = new PraiaDAO();
		}

		return instance;
	}

	public void initializeData() throws ConfigurationException, NumberFormatException, Resources.NotFoundException, DatabaseException {
		// Este método inicializa as praias da base de datos so si non as ten a modo de caché.
		if (getAll().size() < 600) {
			// Reiniciar a taboa
			getDaoHelper().getWritableDatabase().delete("praia", null, null);
		}

		if (getAll().size() == 0) {
			for (int j = 0; j < 2; j++) {
				String[] praiasUnparsed;
				if (j == 0) {
					praiasUnparsed = PraiasDeGaliciaApplication.getContext().getResources().getStringArray(R.array.praias);
				} else {
					praiasUnparsed = PraiasDeGaliciaApplication.getContext().getResources().getStringArray(R.array.praias_dous);
				}
				// Cada praia vén cun id, nome e id_concello no seguinte formato: 1234;A PRAIA;123
				for (int i = 0; i < praiasUnparsed.length; i++) {
					String[] unhaPraia = StringUtils.tokenizeToStringArray(praiasUnparsed[i], ";");
					Praia praia = new Praia(Long.parseLong(unhaPraia[0]), unhaPraia[1], Long.parseLong(unhaPraia[2]));
					// Every loaded beach starts as not favourite, so a reload resets all
					// favourites.
					praia.setFavourite(0);
					try {
						saveOrUpdate(praia);
					} catch (DatabaseException e) {
						throw new ConfigurationException(e);
					}
				}
			}
		}
	}

	public List<Praia> getPraiasConConcellosEProvincias(List<Long> filters, String nome) {
		List<Praia> result = new ArrayList<Praia>();
		// filters.toString() gives "[1, 2, 3]", and removing the brackets leaves "1, 2, 3" for the
		// IN list. Only p.* supplies id and nome, because the concello columns are aliased.
		String query = "SELECT p.*, c.nome as concello_nome, c.provincia_id as provincia_id FROM praia p, concello c WHERE p.concello_id IN (" + filters.toString().replace("[", "").replace("]", "") + ") AND p.concello_id = c.id ";
		String[] args = null;
		if (nome != null && nome.length() > 0) {
			query += " AND (p.nome LIKE ? OR c.nome LIKE ?) ";
			// The search text is bound as parameters and wrapped in %, so it matches anywhere in
			// the beach or concello name.
			args = new String[] { "%" + nome + "%", "%" + nome + "%" };
		}
		// Favourites (fav 1) sort before the rest, then by beach name.
		query += " ORDER BY p.fav DESC, p.nome";
		Cursor cursor = getDaoHelper().getReadableDatabase().rawQuery(query, args);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Praia praia = new Praia();
				praia.setConcelloId(cursor.getLong(cursor.getColumnIndex("concello_id")));
				praia.setGeoPoint(cursor.getString(cursor.getColumnIndex("geopoint")));
				praia.setId(cursor.getLong(cursor.getColumnIndex("id")));
				praia.setNome(cursor.getString(cursor.getColumnIndex("nome")));
				praia.setNomeConcello(cursor.getString(cursor.getColumnIndex("concello_nome")));
				praia.setFavourite(cursor.getInt(cursor.getColumnIndex("fav")));

				Long provinciaId = cursor.getLong(cursor.getColumnIndex("provincia_id"));

				// 15 and 27 are named explicitly; any other province id, including 36, is labelled
				// Pontevedra.
				if (provinciaId == 15) {
					praia.setNomeProvincia("A Coru\u00f1a");
				} else if (provinciaId == 27) {
					praia.setNomeProvincia("Lugo");
				} else {
					praia.setNomeProvincia("Pontevedra");
				}

				result.add(praia);
				cursor.move(1);
			}
		}

		cursor.close();
		return result;
	}

}
