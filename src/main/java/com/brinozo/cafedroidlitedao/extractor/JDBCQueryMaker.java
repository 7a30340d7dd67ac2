package com.brinozo.cafedroidlitedao.extractor;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Build;

import com.brinozo.cafedroidlitedao.annotations.Entity;
import com.brinozo.cafedroidlitedao.annotations.Id;
import com.brinozo.cafedroidlitedao.annotations.Property;
import com.brinozo.cafedroidlitedao.exceptions.BadConfigurationException;
import com.brinozo.cafedroidlitedao.exceptions.BadInvocationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Given an object, this class produces a query String using the column names
 * and Entity names specified in the given Value Objects.
 * 
 * @see Id
 * @see Entity
 * @see BadInvocationException
 * @see BadConfigurationException
 */
@SuppressLint("DefaultLocale")
public class JDBCQueryMaker {

	/**
	 * <p>
	 * Builds the query with the properties set in the value object, you can
	 * specify if the matching is exact or close.
	 * </p>
	 * <p>
	 * <strong> You should know this: only the non null properties are used,
	 * joined with the given restriction. Strings are compared with LIKE; the
	 * exact matching compares the whole value, while the inexact matching
	 * surrounds the value with '%'.</strong>
	 * </p>
	 * <p>
	 * <strong> This method does not support byte[] (Blobs) matching. </strong>
	 * </p>
	 * 
	 * @param valueObject
	 *            the object to get the query and tables
	 * @param restriction
	 *            the operation of the query: AND/OR
	 * @param exactMatching
	 *            use exact matching or window matching
	 * 
	 * @return the query
	 * @throws BadConfigurationException
	 *             if the model is not well configured
	 * @throws BadInvocationException
	 *             if some issue happens getting the values from the value
	 *             object using reflection
	 */
	public static String extractTablesAndColumnsForQueryObject(
			Object valueObject, Restriction restriction, boolean exactMatching)
			throws BadConfigurationException, BadInvocationException {
		// Select mode: properties whose getter returns null are left out, so an all-null object
		// gives a bare SELECT with no WHERE.
		return JDBCQueryMaker.extractTablesAndColumnsObject(
				valueObject, false, true, restriction, exactMatching);
	}

	/**
	 * <p>
	 * Extracts the insert query for the object. Any number of byte[] can be
	 * used in this operation because all the byte[] values are written as
	 * <tt>?</tt> placeholders.
	 * </p>
	 * <p>
	 * <strong>Use wrapped values if you need to introduce null values, use
	 * primitive values to set not null values.</strong>
	 * </p>
	 * 
	 * @param valueObject
	 *            the object to obtain the value properties
	 * @return the insert query, or an update query if an auto increment id is
	 *         already set
	 * @throws BadConfigurationException
	 * 
	 *             if and only if the class is bad annotated
	 * @throws BadInvocationException 
	 * 			  if and only if there has been some issue when
	 * invocating the methods of the value object
	 */

	public static String extractTablesAndColumnsForInsertObject(
			Object valueObject) throws BadConfigurationException,
			BadInvocationException {

		// Insert mode; an auto-increment id that already holds a value turns the result into an
		// UPDATE.
		return JDBCQueryMaker.extractTablesAndColumnsObject(
				valueObject, false, false, Restriction.VOID, false);
	}

	/**
	 * <p>
	 * Extracts the update query for the object. Any number of byte[] can be
	 * used in this operation because all the byte[] values are written as
	 * <tt>?</tt> placeholders.
	 * </p>
	 * <p>
	 * <strong>Use wrapped values if you need to introduce null values, use
	 * primitive values to set not null values.</strong>
	 * </p>
	 * 
	 * @param valueObject
	 *            the object to obtain the value properties
	 * @return the update query
	 * @throws BadConfigurationException
	 * 
	 *             if and only if the class is bad annotated
	 * @throws BadInvocationException 
	 * 						if and only if there has been some issue when
	 * invocating the methods of the value object
	 */

	public static String extractTablesAndColumnsForUpdateObject(
			Object valueObject) throws BadConfigurationException,
			BadInvocationException {

		// Update mode: a non auto-increment id goes to the WHERE clause instead of the SET list.
		return JDBCQueryMaker.extractTablesAndColumnsObject(
				valueObject, true, false, Restriction.VOID, false);
	}

	// EXTRA METHODS TO REFLECT---------------------------------------------

	private static Method getSetter(Field field) throws SecurityException,
			NoSuchMethodException {
		// Upper-cases the first letter, e.g. field "name" becomes setName, which must take exactly
		// the field's declared type.
		String setterName = field.getName();
		setterName = setterName.substring(0, 1).toUpperCase() + setterName.substring(1);
		return field.getDeclaringClass().getMethod("set" + setterName, field.getType());
	}

	/**
	 * The getter must be public and named "get" plus the capitalised field name; a boolean field
	 * "active" needs getActive, not isActive.
	 */
	private static Method getGetter(Field field) throws SecurityException,
			NoSuchMethodException {
		String getterName = field.getName();
		getterName = getterName.substring(0, 1).toUpperCase() + getterName.substring(1);
		return field.getDeclaringClass().getMethod("get" + getterName);
	}

	/**
	 * Builds a query for given Id. This is very useful when you just want to
	 * recover the Object by its id value.
	 * 
	 * @param object
	 *            the object to recover by id
	 * @return the query to do the select
	 * @throws BadConfigurationException
	 *             if the object is bad configured
	 * @throws BadInvocationException if
	 *             some issue occurs getting the values from the object.
	 */
	public static String queryForId(Object object)
			throws BadConfigurationException, BadInvocationException {
		// Only @Id fields declared on the object's own class are used, compared exactly and joined
		// with AND.
		String query;
		Class c = object.getClass();
		List<String> columns = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();

		Field[] fields = c.getDeclaredFields();
		for (Field f : fields) {
			Annotation[] an = f.getAnnotations();
			for (Annotation a : an) {
				if (a instanceof Id) {
					columns.add(((Id) a).column());
					String propertyName = f.getName();
					propertyName = propertyName.substring(0, 1).toUpperCase()
							+ propertyName.substring(1);
					try {
						Method getter = c.getMethod("get" + propertyName);
						Object value = getter.invoke(object);
						values.add(value);
					} catch (SecurityException e) {
						throw new BadConfigurationException(
								"There is no getter method for property: "
										+ propertyName);
					} catch (NoSuchMethodException e) {
						throw new BadConfigurationException(
								"There is no getter method for property: "
										+ propertyName);
					} catch (IllegalArgumentException e) {
						throw new BadInvocationException(
								"Getter for property: " + propertyName
										+ " has not appropiated arguments.");
					} catch (IllegalAccessException e) {
						throw new BadInvocationException("Getter for property: "
								+ propertyName + " is not accesible.");
					} catch (InvocationTargetException e) {
						throw new BadInvocationException("Getter for property: "
								+ propertyName + " gave an exception while accesed.");
					}

				}
			}
		}
		// Without an Entity annotation the table name stays empty instead of failing, unlike
		// classToTable.
		String tableName = "";
		Annotation[] annotations = c.getAnnotations();
		for (Annotation a : annotations) {
			if (a instanceof Entity) {
				tableName = ((Entity) a).tableName();
			}
		}
		query = buildQuery(tableName, columns, values, Restriction.AND, true);

		return query;

	}
	
	/**
	 * <p>
	 * Builds a modelObject assuming that the modelObject has a default
	 * constructor and has getter and setters (using java beans standard)
	 * </p>
	 * 
	 * @param c
	 *            the cursor
	 * @param modelObject
	 *            the model to set the values recovered in the cursor.
	 * @return the modelObject filled with the cursor values
	 * @throws InstantiationException 
	 * 					if the object could not be invoked
	 * @throws IllegalAccessException 
	 * 					if the object could not be accesed
	 * @throws IllegalArgumentException
	 * 					if the arguments are wrong
	 * @throws SecurityException 
	 * 					if there is some security constraint
	 * @throws InvocationTargetException
	 * 					if there is an exception while invoking methods
	 * @throws NoSuchMethodException
	 * 					if there is no such method specified
	 * @throws BadConfigurationException
	 * 					if the setter or investigated field is not 
	 * 					configured well.	
	 */
	@SuppressWarnings("unchecked")
	public static Object getObjectFromCursor(Cursor c, Object modelObject)
			throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, SecurityException,
			InvocationTargetException, NoSuchMethodException,
			BadConfigurationException {
		// Only the class of modelObject is used; a fresh instance is made, which needs an
		// accessible no-argument constructor.
		Class clazz = modelObject.getClass();
		Object resultingObjectFromCursor = clazz.newInstance();

		for (Field field : clazz.getDeclaredFields()) {
			if (isParseable(field)) {
				if (shouldGetBoolean(field)) {
					// Booleans are stored as INTEGER, and any stored value other than 1 reads as
					// false.
					Boolean valueFromCursor = c
							.getInt(c.getColumnIndex(propertyToColumn(field))) == 1;
					getSetter(field).invoke(resultingObjectFromCursor, valueFromCursor);
				}

				// byte[] fields are filled with the blob of their column
				if (shouldGetBlob(field)) {
					// The explicit Object[] passes the blob to the setter as a single argument.
					getSetter(field).invoke(
							resultingObjectFromCursor,
							new Object[] { c.getBlob(c
									.getColumnIndex(propertyToColumn(field))) });
				}

				// Cursor.getType exists only from Honeycomb (API 11); on older devices Number
				// fields are always read as int (or null), dropping any fraction.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// FLOAT columns reach the setter as a Double, NULL as null and all others as an
					// int, so the setter must accept a Number.
					if (c.getType(c.getColumnIndex(propertyToColumn(field))) == Cursor.FIELD_TYPE_FLOAT
							&& shouldGetNumber(field)) {
						getSetter(field).invoke(
								resultingObjectFromCursor,
								c.getDouble(c.getColumnIndex(propertyToColumn(field))));
					} else {
						if (shouldGetNumber(field)) {
							getSetter(field).invoke(
									resultingObjectFromCursor,
									c.isNull(c.getColumnIndex(propertyToColumn(field))) ? null
											: c.getInt(c.getColumnIndex(propertyToColumn(field))));
						}
					}
				} else {
					if (shouldGetNumber(field)) {
						getSetter(field).invoke(
								resultingObjectFromCursor,
								c.isNull(c.getColumnIndex(propertyToColumn(field))) ? null
										: c.getInt(c.getColumnIndex(propertyToColumn(field))));
					}
				}

				// A field named "id", whatever its annotation, and every Long field are read as a
				// long; their setters must accept that long.
				if (field.getName().equals("id") || shouldGetLong(field)) {
					getSetter(field).invoke(resultingObjectFromCursor,
							c.isNull(c.getColumnIndex(propertyToColumn(field))) ? null
									: c.getLong(c.getColumnIndex(propertyToColumn(field))));
				}

				if (shouldGetString(field)) {
					getSetter(field).invoke(resultingObjectFromCursor,
							c.getString(c.getColumnIndex(propertyToColumn(field))));
				}

			}
		}

		return resultingObjectFromCursor;
	}

	// AUXILIARY METHODS FOR BUILD THE QUERY

	@SuppressWarnings("unchecked")
	private static String extractTablesAndColumnsObject(Object valueObject,
			boolean isUpdate, boolean isSelect, Restriction restriction,
			boolean fullEquality) throws BadConfigurationException,
			BadInvocationException {
		// columns and values must stay index-aligned: every branch that leaves out a value also
		// removes its column.
		String query = null;
		Class c = valueObject.getClass();
		List<String> columns = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		String idProperty = null;
		Object idValue = null;

		Field[] fields = c.getDeclaredFields();
		for (Field f : fields) {
			Annotation[] an = f.getAnnotations();
			for (Annotation a : an) {
				/*
				 * As the annotation interface does not implement any common
				 * interface to use, we must check if it is an Property or not
				 */
				if (a instanceof Property || a instanceof Id) {
					if (a instanceof Property) {
						columns.add(((Property) a).columnName());
					} else {
						columns.add(((Id) a).column());
					}
					String propertyName = f.getName();
					propertyName = propertyName.substring(0, 1).toUpperCase()
							+ propertyName.substring(1);
					try {
						Method getter = c.getMethod("get" + propertyName);
						Object value = getter.invoke(valueObject);

						// Outside select mode the id gets special handling: it is either left out,
						// sent to the WHERE clause, or inserted.
						if (!isSelect && a instanceof Id) {
							if (((Id) a).autoIncrement()) {
								// an auto increment id that is already set turns the insert into an update
								if (value != null) {
									isUpdate = true;
									// remove(Object) drops the column by name, not by index, so
									// the id is neither inserted nor set.
									columns.remove(((Id) a).column());
									idProperty = ((Id) a).column();
									idValue = value;
								} else {
									// A null auto-increment id is left out so SQLite assigns the
									// key.
									columns.remove(((Id) a).column());
								}
							} else {
								// A non auto-increment id must be set for both insert and update.
								if (value == null) {
									throw new BadConfigurationException(
											"Identificator has NULL value and it is not annotated as auto increment");
								}
								if (!isUpdate) {
									values.add(value);
								} else {
									columns.remove(((Id) a).column());
									idProperty = ((Id) a).column();
									idValue = value;
								}
							}
						} else {
							values.add(value);
						}

						// Primitive fields are never null, so they always filter; an int left at 0
						// adds "col = 0".
						if (isSelect) {
							if (value == null) {
								// Select mode always goes through the plain add above, so the last
								// entries are this property's.
								values.remove(values.size() - 1);
								columns.remove(columns.size() - 1);
							}
						}

					} catch (SecurityException e) {
						throw new BadConfigurationException(
								"There is no getter method for property: "
										+ propertyName);
					} catch (NoSuchMethodException e) {
						throw new BadConfigurationException(
								"There is no getter method for property: "
										+ propertyName);
					} catch (IllegalArgumentException e) {
						throw new BadInvocationException(
								"Getter for property: " + propertyName
										+ " has not appropiated arguments.");
					} catch (IllegalAccessException e) {
						throw new BadInvocationException("Getter for property: "
								+ propertyName + " is not accesible.");
					} catch (InvocationTargetException e) {
						throw new BadInvocationException("Getter for property: "
								+ propertyName + " gave an exception while accesed.");
					}

				}
			}
		}
		String idEntity = "";
		for (Annotation a : c.getAnnotations()) {
			if (a instanceof Entity) {
				idEntity = ((Entity) a).tableName();
			}
		}
		// isUpdate may have been switched on by an auto-increment id holding a value, so it is
		// checked before the insert branch.
		if (!isSelect && isUpdate) {
			query = buildUpdateQuery(idEntity, columns, values, idProperty,
					idValue);
		} else if (!isSelect) {
			query = buildInsertQuery(idEntity, columns, values);
		} else if (isSelect) {
			query = buildQuery(idEntity, columns, values, restriction,
					fullEquality);
		} else {
			throw new BadInvocationException(
					"Extractor could not find a correct "
							+ "way to do the query");
		}
		return query;
	}

	// AUXILIARY METHOD THAT GETS ONLY THE BYTE[] FOR THE ATTACHMENT-----------------------------

	/**
	 * Gets the byte[] for a valueObject. It does not matter which field will
	 * have the attachment, because only will be used the first one that
	 * matches the criteria.
	 * 
	 * @param valueObject
	 *            the object containing the attachment
	 * @return the attachment information using a byte[]
	 */
	public static byte[] getAttachmentForObject(Object valueObject)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		// Only @Property fields count, and getDeclaredFields has no guaranteed order. Returns null
		// when there is no byte[] property or its getter returns null.
		Class c = valueObject.getClass();
		Field[] fields = c.getDeclaredFields();
		byte[] value = null;
		for (Field f : fields) {
			Annotation[] an = f.getAnnotations();
			for (Annotation a : an) {

				/*
				 * As the annotation interface does not implement any common
				 * interface to use, we must check if it is an Property or not
				 */
				if (a instanceof Property) {
					/*
					 * The first byte[] property is returned. If there isnt any
					 * then we return null.
					 */
					if (f.getType().getName().endsWith("[B")) {
						Method getter = getGetter(f);
						value = (byte[]) getter.invoke(valueObject);
						return value;
					}

				}
			}
		}
		return value;
	}

	/**
	 * Every term is followed by the restriction keyword and then closed with a neutral term. For
	 * example, with AND: "SELECT * FROM t WHERE name LIKE '%bo%' AND age = 3 AND  1=1".
	 */
	private static String buildQuery(String entity, List<String> columns,
			List<Object> values, Restriction restriction, boolean fullEquality) {
		StringBuilder sb = new StringBuilder("SELECT * FROM ");
		sb.append(entity);
		// With no values there is no WHERE clause, so every row is returned.
		if (values.size() != 0) {
			sb.append(" WHERE ");
			for (int i = 0; i < columns.size(); i++) {
				sb.append(columns.get(i));
				sb.append(" " + getComparatorFor(values.get(i)) + " ");
				sb.append(transformObjectQuery(values.get(i), fullEquality));
				sb.append(" " + restriction.getCondition() + " ");
			}
			if (restriction.getCondition().equals(Restriction.AND.getCondition())) {
				sb.append(" 1=1");
			} else {
				sb.append(" 0=1");
			}
			return sb.toString();
		} else {
			return sb.toString();
		}
	}

	/**
	 * Produces e.g. "UPDATE t SET a='x',b=1 WHERE id=5"; columns and values must be index-aligned.
	 */
	private static String buildUpdateQuery(String tableName,
			List<String> columns, List<Object> values, String idProperty,
			Object idValue) {
		StringBuilder sb = new StringBuilder("UPDATE ");
		sb.append(tableName);
		sb.append(" SET ");
		for (int i = 0; i < columns.size(); i++) {
			sb.append(columns.get(i));
			sb.append("=");
			sb.append(transformObject(values.get(i)));
			sb.append(",");
		}
		// The last comma is the separator after the final column; when no columns were added there
		// is none to drop.
		if (sb.indexOf(",") != -1) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append(" WHERE ");
		sb.append(idProperty);
		sb.append("=");
		sb.append(transformObject(idValue));
		return sb.toString();
	}

	/**
	 * Produces e.g. "INSERT INTO t(a,b) VALUES ('x',1)". Column and value order follow
	 * getDeclaredFields.
	 */
	private static String buildInsertQuery(String idEntity,
			List<String> columns, List<Object> values) {
		StringBuilder sb = new StringBuilder("INSERT INTO ");
		sb.append(idEntity);
		sb.append("(");
		for (String column : columns) {
			sb.append(column + ",");
		}
		// Drops the separator after the last column, before " VALUES (" is appended.
		if (sb.indexOf(",") != -1) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append(") VALUES (");
		for (Object o : values) {
			sb.append(transformObject(o) + ",");
		}
		if (sb.indexOf(",") != -1) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Produces e.g. "CREATE TABLE t(id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT);". SQLite
	 * accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so that id should be a Long.
	 */
	private static String buildCreationQuery(Class clazz)
			throws BadConfigurationException {
		StringBuilder sb = new StringBuilder("CREATE TABLE ");
		sb.append(classToTable(clazz));
		sb.append("(");

		for (Field field : clazz.getDeclaredFields()) {
			if (isParseable(field)) {
				sb.append(propertyToColumn(field));
				sb.append(" ");
				sb.append(javaTypeToSQLType(field));
				if (isId(field)) {
					sb.append(" PRIMARY KEY ");
					if (isAutoIncrement(field)) {
						sb.append(" AUTOINCREMENT ");
					}
				}
				sb.append(",");
			}
		}

		if (sb.indexOf(",") != -1) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}

		sb.append(");");

		return sb.toString();
	}

	/**
	 * Fields with neither Property nor Id are never mapped, read or created as columns.
	 */
	private static boolean isParseable(Field field) {
		boolean is = false;
		for (Annotation annotation : field.getAnnotations()) {
			if (annotation instanceof Property || annotation instanceof Id) {
				is = true;
				break;
			}
		}
		return is;
	}

	private static boolean isId(Field field) {
		boolean is = false;
		for (Annotation annotation : field.getAnnotations()) {
			if (annotation instanceof Id) {
				is = true;
				break;
			}
		}
		return is;
	}

	private static boolean isAutoIncrement(Field field) {
		boolean is = false;
		for (Annotation annotation : field.getAnnotations()) {
			if (annotation instanceof Id && ((Id) annotation).autoIncrement()) {
				is = true;
				break;
			}
		}
		return is;
	}

	private static String propertyToColumn(Field field)
			throws BadConfigurationException {
		// The first Property or Id annotation found decides the column name.
		for (Annotation annotation : field.getAnnotations()) {
			if (annotation instanceof Property || annotation instanceof Id) {
				return (annotation instanceof Property ? ((Property) annotation)
						.columnName() : ((Id) annotation).column());
			}
		}
		throw new BadConfigurationException(
				"The field : "
						+ field.getName()
						+ " is annotated as a property and does not have an appropiate columnName");
	}

	/**
	 * The type is chosen by the suffix of the type name: java.lang.Long and Boolean map to
	 * INTEGER, byte[] ("[B") to BLOB, and anything unmatched to TEXT. Number fields read the type
	 * from their Property annotation.
	 */
	private static String javaTypeToSQLType(Field field) {
		if (field.getType().getName().endsWith("Long")
				|| (field.getType().getName().endsWith("Number")
						&& field.getAnnotation(Property.class).type() != null && (field
						.getAnnotation(Property.class).type() == Property.SQLType.INTEGER))) {
			return "INTEGER";
		}
		if (field.getType().getName().endsWith("Boolean")) {
			return "INTEGER";
		}
		if (field.getType().getName().endsWith("[B")) {
			return "BLOB";
		}
		if (field.getType().getName().endsWith("Number")
				&& (field.getAnnotation(Property.class).type() != null || (field
						.getAnnotation(Property.class).type() == Property.SQLType.REAL))) {
			return "REAL";
		}
		return "TEXT";

	}

	/**
	 * Single quotes are doubled, so O'Brien becomes 'O''Brien', or '%O''Brien%' for window
	 * matching. A byte[] becomes a ? placeholder for the caller to bind.
	 */
	private static String transformObjectQuery(Object o, boolean fullEquality) {
		if (o == null) {
			return "NULL";
		}
		if (o instanceof String && fullEquality) {
			return "'" + ((String) o).replace("'", "''") + "'";
		}
		if (o instanceof String && !fullEquality) {
			return "'%" + ((String) o).replace("'", "''") + "%'";
		}
		if (o.getClass().getName().endsWith("[B")) {
			return "?";
		}
		return o + "";
	}

	/**
	 * Booleans become 1 or 0 to match the INTEGER column that getObjectFromCursor reads back with
	 * == 1.
	 */
	private static String transformObject(Object o) {
		if (o == null) {
			return "NULL";
		}
		if (o instanceof String) {
			return "'" + ((String) o).replace("'", "''") + "'";
		}
		if (o.getClass().getName().endsWith("[B")) {
			return "?";
		}
		if (o instanceof Boolean) {
			return (Boolean) o ? "1" : "0";
		}
		return o + "";
	}

	/**
	 * Strings always use LIKE, even for exact matching; everything else, including null, uses "=".
	 */
	private static String getComparatorFor(Object o) {
		if (o instanceof String) {
			return "LIKE";
		}
		return "=";
	}

	/**
	 * Throws when the Entity annotation is missing, unlike extractTable, which returns an empty
	 * name.
	 */
	@SuppressWarnings("unchecked")
	private static String classToTable(Class c)
			throws BadConfigurationException {
		for (Annotation a : c.getAnnotations()) {
			if (a instanceof Entity) {
				return ((Entity) a).tableName();
			}
		}
		throw new BadConfigurationException(
				"Passed a class as argument that has not Entity annotation: "
						+ c.getName());
	}

	/**
	 * Gets a list of tables for a list of classes.
	 * 
	 * @param classList
	 *            the class list
	 * @return the table list for the class list
	 * 
	 * @throws BadConfigurationException
	 *             if the class is bad configured (not annotated..)
	 */
	@SuppressWarnings("unchecked")
	public static List<String> classesToTables(List<Class> classList)
			throws BadConfigurationException {
		// Keeps the order of classList and stops at the first class without an Entity annotation.
		List<String> tables = new ArrayList<String>();
		for (Class clazz : classList) {
			tables.add(classToTable(clazz));
		}
		return tables;
	}

	/**
	 * Returns the string to execute to create the table of the given class.
	 * 
	 * @param classType
	 *            the class to create the table
	 * @return the CREATE TABLE sentence
	 * @throws BadConfigurationException
	 *             if the value objects were bad configured
	 */
	@SuppressWarnings("unchecked")
	public static String extractCreationSentence(Class classType)
			throws BadConfigurationException {

		return buildCreationQuery(classType);

	}
	

	// AUXILIARY GETTER VALIDATORS FOR FIELDS---------------------------------------
	
	private static boolean shouldGetNumber(Field f) {
		// Compares the end of the class name, so java.lang.Number matches but java.lang.Integer
		// does not.
		return f.getType().getName().endsWith("Number");
	}
	
	
	private static boolean shouldGetShort(Field f) {
		return f.getType().getName().endsWith("Short");
	}
	
	
	private static boolean shouldGetLong(Field f) {
		return f.getType().getName().endsWith("Long");
	}
	
	
	private static boolean shouldGetDouble(Field f) {
		return f.getType().getName().endsWith("Double");
	}
	
	
	private static boolean shouldGetFloat(Field f) {
		return f.getType().getName().endsWith("Float");
	}
	
	private static boolean shouldGetBoolean(Field f) {
		return f.getType().getName().endsWith("Boolean");
	}
	
	
	private static boolean shouldGetString(Field f) {
		return f.getType().getName().endsWith("String");
	}
	
	private static boolean shouldGetBlob(Field f) {
		// "[B" is the JVM name of byte[].
		return f.getType().getName().endsWith("[B");
	}
	
	// OTHER AUXILIARY METHODS-----------------------------------------------
	
	/**
	 * Returns the table that contains the value object
	 * @param valueObject the value object to get the table
	 * @return the table
	 */
	public static String extractTable(Object valueObject) {
		// Returns an empty string when the class has no Entity annotation.
		String table = "";
		for (Annotation a: valueObject.getClass().getAnnotations()) {
			if (a instanceof Entity) {
				table = ((Entity) a).tableName();
			}
		}
		return table;
	}
}
