/*
 * Generic data access for one entity type. The type is recovered at runtime from the subclass's
 * generic superclass, so each concrete DAO must extend BaseDAO directly with a concrete type
 * argument. Each method builds an example entity and hands it to ContextDAO; only the fields set
 * on the example restrict the query, so a fresh, empty example matches every row.
 */
package com.brinozo.praiasdegalicia.dao;

import android.database.Cursor;
import android.database.SQLException;

import com.brinozo.cafedroidlitedao.exceptions.BadConfigurationException;
import com.brinozo.cafedroidlitedao.exceptions.DatabaseException;
import com.brinozo.cafedroidlitedao.extractor.JDBCQueryMaker;
import com.brinozo.cafedroidlitedao.extractor.Restriction;
import com.brinozo.praiasdegalicia.entities.BaseEntity;
import com.brinozo.praiasdegalicia.utils.exceptions.ConfigurationException;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * CRUD for the entity T named by the subclass, through the shared ContextDAO.
 */
public abstract class BaseDAO<T extends BaseEntity> {

	/**
	 * Looked up on every call, so the DAO singletons keep no helper of their own.
	 */
	public ContextDAO getDaoHelper() {
		try {
			return ContextDAO.getInstance();
		} catch (BadConfigurationException e) {
			// The checked configuration failure is rethrown as an unchecked one, so callers of
			// every DAO method need not declare it.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A new, empty T: the example that selects every row, or the one that getUniqueResult fills.
	 */
	@SuppressWarnings("unchecked")
	private T newEntity() throws ConfigurationException {
		try {
			// Takes the first actual type argument of the direct superclass. T needs an accessible
			// no-argument constructor; if it has none, newInstance fails and the failure comes
			// back as a ConfigurationException.
			return ((Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
		} catch (InstantiationException e) {
			throw new ConfigurationException(e);
		} catch (IllegalAccessException e) {
			throw new ConfigurationException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public List<T> getAll() throws ConfigurationException, DatabaseException {
		// The helper returns List<Object>; the double cast through List<?> lets the list be seen
		// as List<T>, which holds because the example passed in is a T.
		return (List<T>) (List<?>) getDaoHelper().getResults(newEntity(), Restriction.AND, true);
	}

	public void saveOrUpdate(T entity) throws DatabaseException {
		getDaoHelper().saveOrUpdate(entity);
	}

	/**
	 * Returns null when no row has that id.
	 */
	@SuppressWarnings("unchecked")
	public T getUniqueResult(Long id) throws ConfigurationException, DatabaseException {
		T example = newEntity();
		// Only the id is set, so the example matches on the id alone, with exact matching.
		example.setId(id);
		return (T) getDaoHelper().getUniqueResult(example, Restriction.AND, true);
	}

	/**
	 * The distinct values of one column of T's table. INTEGER values come as Long, any other as
	 * String.
	 */
	public List<Object> getAllDistinctSomeField(String column) throws ConfigurationException, DatabaseException {
		List<Object> result = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			cursor = getDaoHelper().getReadableDatabase().rawQuery(
					"SELECT DISTINCT " + column + " FROM " + JDBCQueryMaker.extractTable(newEntity()), null);
			while (cursor.moveToNext()) {
				// Integer columns keep their numeric type; every other storage class, including
				// NULL, is read through getString.
				if (cursor.getType(0) == Cursor.FIELD_TYPE_INTEGER) {
					result.add(cursor.getLong(0));
				} else {
					result.add(cursor.getString(0));
				}
			}
		} catch (SQLException e) {
			throw new DatabaseException("Error while trying to retrieve values " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
}
