/*
 * Data access for concellos: fills the table once from a string resource and lists concello ids by
 * province. One lazily created instance serves all callers, and the fragment uses these ids as
 * beach filters.
 */
package com.brinozo.praiasdegalicia.dao;

import android.content.res.Resources;
import android.database.Cursor;

import com.brinozo.cafedroidlitedao.exceptions.DatabaseException;
import com.brinozo.praiasdegalicia.PraiasDeGaliciaApplication;
import com.brinozo.praiasdegalicia.R;
import com.brinozo.praiasdegalicia.entities.Concello;
import com.brinozo.praiasdegalicia.utils.StringUtils;
import com.brinozo.praiasdegalicia.utils.exceptions.ConfigurationException;

import java.util.ArrayList;
import java.util.List;

public class ConcelloDAO extends BaseDAO<Concello> {

	private static ConcelloDAO instance = null;

	/**
	 * Lazy singleton without synchronization; it assumes calls come from a single thread.
	 */
	public static ConcelloDAO getInstance() {

		if (instance == null) {
			instance = new ConcelloDAO();
		}

		return instance;
	}

	public void initializeData() throws ConfigurationException, NumberFormatException, Resources.NotFoundException, DatabaseException {
		// Este método inicializa os concellos da base de datos so si non os ten a modo de caché.
		if (getAll().size() == 0) {
			String[] concellosUnparsed = PraiasDeGaliciaApplication.getContext().getResources().getStringArray(R.array.concellos);
			// Cada concello vén un id, nome e id_provincia no seguinte formato: 123;FINISTERRAE;15

			for (int i = 0; i < concellosUnparsed.length; i++) {
				// Expects exactly three fields. A non-numeric id throws NumberFormatException, and
				// fewer tokens throw ArrayIndexOutOfBoundsException.
				String[] unConcello = StringUtils.tokenizeToStringArray(concellosUnparsed[i], ";");
				Concello concello = new Concello(Long.parseLong(unConcello[0]), unConcello[1], Long.parseLong(unConcello[2]));
				try {
					saveOrUpdate(concello);
				} catch (DatabaseException e) {
					// Wrapped so that a failed insert stops initialization with a
					// ConfigurationException.
					throw new ConfigurationException(e);
				}
			}
		}
	}

	public List<Long> getConcellosDaProvincia(int provinceId) {
		List<Long> result = new ArrayList<Long>();
		String query = "SELECT id FROM concello WHERE provincia_id = " + provinceId;
		Cursor cursor = getDaoHelper().getReadableDatabase().rawQuery(query, null);
		// A fresh cursor on an empty result already reports isAfterLast, so an empty list is
		// returned.
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				result.add(cursor.getLong(0));
				cursor.move(1);
			}
		}
		cursor.close();

		return result;
	}

}
