/*
 * Abstract SQLiteOpenHelper that stores and loads arbitrary objects: JDBCQueryMaker generates the
 * SQL and this class runs it on the helper's readable or writable database. The constructor
 * resolves class names to Class objects, onCreate issues one creation statement per class, and
 * onUpgrade drops and recreates those tables. saveOrUpdate checks exists first, then inserts or
 * updates. The query methods rebuild objects from cursor rows. Checked and reflection failures are
 * printed and rethrown as DatabaseException, and isDebugEnabled gates logging of the generated
 * SQL.
 */
package com.brinozo.cafedroidlitedao.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brinozo.cafedroidlitedao.exceptions.BadConfigurationException;
import com.brinozo.cafedroidlitedao.exceptions.BadInvocationException;
import com.brinozo.cafedroidlitedao.exceptions.DatabaseException;
import com.brinozo.cafedroidlitedao.extractor.JDBCQueryMaker;
import com.brinozo.cafedroidlitedao.extractor.Restriction;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public abstract class DaoHelper extends SQLiteOpenHelper {
	/**
	 * Mapped classes in the order their names were given; onCreate follows this order. getClasses
	 * hands out this same list, not a copy.
	 */
	private List<Class> classes;
	/**
	 * Only read here, never assigned, so it stays false unless a subclass sets it.
	 */
	protected boolean isDebugEnabled;
	
	/**
	 * Resolves class names only; no table is touched until SQLiteOpenHelper opens the database and
	 * calls onCreate. A null classes array throws an uncaught NullPointerException in the loop.
	 */
	public DaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version, String [] classes) throws BadConfigurationException {
		super(context, name, factory, version);
		try {
			this.setClasses(classesFromStrings(classes));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// The first name that Class.forName cannot resolve aborts construction, so no helper
			// exists with a partial class list.
			throw new BadConfigurationException("A classname was given for mapping and that class does not exists. Please check BaseDao configuration.");
		}
	}
	
	public abstract void setDebugEnabled(boolean isDebugEnabled);
	
	/**
	 * Runs one existence query first, then either update or an INSERT built from o. Every failure
	 * surfaces as DatabaseException carrying only the original message text.
	 */
	public void saveOrUpdate(Object o) throws DatabaseException {
		if(exists(o)){
			update(o);
		} else {
			try {
				String insert = JDBCQueryMaker.extractTablesAndColumnsForInsertObject(o);
				// Detects a placeholder standing as a whole value: for "INSERT INTO t (a,b) VALUES
				// (1,?)" the ",?)" test matches and the bound branch runs.
				if(insert.contains("(?)") || insert.contains("(?,") || 
						insert.contains(",?,") || insert.contains(",?)")) { // only when there are question mark attachments
					List<Object> attachments = new ArrayList<Object>();
					// The list holds exactly one value, so the statement always receives a single
					// bind argument.
					attachments.add(JDBCQueryMaker.getAttachmentForObject(o));
					this.getWritableDatabase().execSQL(insert, attachments.toArray());
					if(this.isDebugEnabled){
						Log.i(getClass().getName(),insert);
					}
				} else {
					// standard insertion without attachment requirements
					if(this.isDebugEnabled){
						Log.i(getClass().getName(),insert);
					}
					this.getWritableDatabase().execSQL(insert);
				}
			} catch (SQLiteConstraintException scex) {
				// the insertion failed because the object already exists,
				// or because of another constraint: that one is an error.
				if(!exists(o)){
					throw new DatabaseException("Error while trying to save object " + 
							scex.getMessage());
				}
				// The re-check found the row, so the failed insert becomes an update. This catch
				// must stay above the SQLException one, because SQLiteConstraintException is its
				// subclass and Java rejects the broader catch first.
				update(o);
			} catch (SQLException ex) {
				ex.printStackTrace();
				throw new DatabaseException("Error while trying to save object " + 
						ex.getMessage());
			} catch (BadConfigurationException ex) {
				ex.printStackTrace();
				throw new DatabaseException("Error while trying to save object " + 
						ex.getMessage());
			} catch (BadInvocationException ex) {
				ex.printStackTrace();
				throw new DatabaseException("Error while trying to save object " + 
						ex.getMessage());
			} catch (SecurityException e) {
				e.printStackTrace();
				throw new DatabaseException("Error while trying to save object " + 
						e.getMessage());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				throw new DatabaseException("Error while trying to save object " + 
						e.getMessage());
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				throw new DatabaseException("Error while trying to save object " + 
						e.getMessage());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new DatabaseException("Error while trying to save object " + 
						e.getMessage());
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				throw new DatabaseException("Error while trying to save object " + 
						e.getMessage());
			}
		}
	}
	
	/**
	 * Deletes by a column named id and uses o only to find the table. The removed-row count is
	 * discarded, so a missing id passes silently. A null id throws NullPointerException at
	 * toString.
	 */
	public void delete(Long id, Object o) throws DatabaseException {
		this.getWritableDatabase().delete(JDBCQueryMaker.extractTable(o), "id = ?", new String[]{ id.toString() });
	}
	
	/**
	 * True when the query built by queryForId returns at least one row. Unchecked SQLite errors
	 * from rawQuery are not caught, so they reach the caller unwrapped.
	 */
	public boolean exists(Object o) throws DatabaseException {
		boolean exists = false;
		Cursor rawQuery = null;
		try {
			String query = JDBCQueryMaker.queryForId(o);
			if(this.isDebugEnabled){
				Log.i(getClass().getName(),query);
			}
			// Opening the database can create it and trigger onCreate on first use. No bind
			// arguments are passed, so values must already be inlined in the query text.
			rawQuery = this.getReadableDatabase().rawQuery(query, null);
			if(rawQuery.getCount() > 0) {
				exists = true;
			}
		} catch (BadConfigurationException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					ex.getMessage());
		} catch (BadInvocationException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					ex.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					e.getMessage());
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					e.getMessage());
		} finally {
			// Runs on every path, including the wrapped exceptions, so the cursor is closed even
			// on failure.
			if(rawQuery != null){
				rawQuery.close();
			}
		}
		return exists;
	}
	
	/**
	 * Same shape as the insert branch of saveOrUpdate: build, bind at most one attachment,
	 * execute. It does not check that the row exists; callers decide that beforehand.
	 */
	private void update(Object o) 
			throws DatabaseException {
		try {
			String update = JDBCQueryMaker.extractTablesAndColumnsForUpdateObject(o);
			// The patterns differ from the insert test: "=?" matches "UPDATE t SET a=? WHERE
			// id=3", and "?," also covers "(?,". Only this branch is logged; the plain branch runs
			// without logging.
			if(update.contains("(?)") || update.contains("?,") || 
					update.contains(",?,") || update.contains("=?")) { // only if there are question mark attachments
				List<Object> attachments = new ArrayList<Object>();
				attachments.add(JDBCQueryMaker.getAttachmentForObject(o));
				if(this.isDebugEnabled){
					Log.i(getClass().getName(),update);
				}
				this.getWritableDatabase().execSQL(update, attachments.toArray());
			} else {
				// standard update without attachment requirements
				this.getWritableDatabase().execSQL(update);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to save object " + 
					ex.getMessage());
		} catch (BadConfigurationException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to save object " + 
					ex.getMessage());
		} catch (BadInvocationException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to save object " + 
					ex.getMessage());
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to save object " + 
					e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to save object " + 
					e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to save object " + 
					e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to save object " + 
					e.getMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to save object " + 
					e.getMessage());
		}
	}

	/**
	 * Builds a SELECT from the template o, the Restriction and exactMatching. Each row becomes an
	 * object in cursor order, and no rows gives an empty list, never null.
	 */
	public List<Object> getResults(Object o, Restriction r, boolean exactMatching) 
			throws DatabaseException{
		List<Object> results = new ArrayList<Object>();
		
		Cursor rawQuery = null;
		try {
			String query = JDBCQueryMaker.extractTablesAndColumnsForQueryObject(o,r,exactMatching);
			if(this.isDebugEnabled){
				Log.i(getClass().getName(),query);
			}
			rawQuery = this.getReadableDatabase().rawQuery(query, null);
			if(rawQuery.getCount() > 0) {
				// A cursor starts before its first row, so this is needed before reading. move(1)
				// then steps one row until isAfterLast, so three rows give three passes.
				rawQuery.moveToFirst();
				while(!rawQuery.isAfterLast()) {
					results.add(JDBCQueryMaker.getObjectFromCursor(rawQuery, o));
					rawQuery.move(1);
				}
				
			}
		} catch (BadConfigurationException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve objects " + 
					ex.getMessage());
		} catch (BadInvocationException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve objects " + 
					ex.getMessage());
		} catch (IllegalArgumentException e){
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve objects " + 
					e.getMessage());
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve objects " + 
					e.getMessage());
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve objects " + 
					e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve objects " + 
					e.getMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve objects " + 
					e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve objects " + 
					e.getMessage());
		} finally {
			if(rawQuery != null) {
				rawQuery.close();
			}
		}
		return results;
	}

	/**
	 * Runs the same query as getResults but maps only the first row. No row gives null, and extra
	 * rows are ignored without any sign to the caller.
	 */
	public Object getUniqueResult(Object o, Restriction r, boolean exactMatching) 
			throws DatabaseException{
		Object result = null;
		Cursor rawQuery = null;
		try {
			String query = JDBCQueryMaker.extractTablesAndColumnsForQueryObject(o,r,exactMatching);
			if(this.isDebugEnabled){
				Log.i(getClass().getName(),query);
			}
			rawQuery = this.getReadableDatabase().rawQuery(query, null);
			if(rawQuery.getCount() > 0) {
				rawQuery.moveToFirst();
				result = JDBCQueryMaker.getObjectFromCursor(rawQuery, o);
			}
		} catch (BadConfigurationException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					ex.getMessage());
		} catch (BadInvocationException ex) {
			ex.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					ex.getMessage());
		} catch (IllegalArgumentException e){
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					e.getMessage());
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					e.getMessage());
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					e.getMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new DatabaseException("Error while trying to retrieve object " + 
					e.getMessage());
		} finally {
			if(rawQuery != null) {
				rawQuery.close();
			}
		}
		return result;
	}
	
	/**
	 * Resolves names in order with Class.forName, which also initialises each class. The first
	 * unknown name throws, and the classes already resolved are discarded.
	 */
	public List<Class> classesFromStrings(String[] classes) throws ClassNotFoundException {
		List<Class> _classes = new ArrayList<Class>();
		for(String s: classes) {
			_classes.add(Class.forName(s));
		}
		return _classes;
	}

	public List<Class> getClasses() {
		return classes;
	}

	public void setClasses(List<Class> classes) {
		this.classes = classes;
	}
	
	/**
	 * SQLiteOpenHelper calls this when the database is first created, and onUpgrade calls it too.
	 * A failing statement stops the loop, so later classes get no table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for(Class c: getClasses()){
			try {
				db.execSQL(JDBCQueryMaker.extractCreationSentence(c));
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			} catch (BadConfigurationException e) {
				e.printStackTrace();
				// BadConfigurationException is checked and this override cannot declare it, so it
				// is rethrown as the unchecked SQLException with the same message.
				throw new SQLException(e.getMessage());
			}
		}
	}
	
	/**
	 * Ignores both version numbers: any version change drops every table named by classesToTables
	 * for the current class list and recreates them, losing all stored rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// IF EXISTS keeps the drop from failing when a table was never created.
			for(String table: JDBCQueryMaker.classesToTables(classes)){
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
			onCreate(db);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (BadConfigurationException e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage());
		}
	}
}
