/*
 * Marks an entity's primary-key field; kept at runtime so reflection can map it to its column.
 */
package com.brinozo.cafedroidlitedao.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	/**
	 * the SQLite column name
	 */
	String column();

	/**
	 * true when SQLite assigns the key on insert
	 */
	boolean autoIncrement();
}
