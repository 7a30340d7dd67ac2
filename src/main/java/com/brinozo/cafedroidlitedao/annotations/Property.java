/*
 * Runtime-visible annotation mapping a member to an SQLite column name, with a type defaulting to
 * INTEGER.
 */
package com.brinozo.cafedroidlitedao.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
	/**
	 * the SQLite column name 
	 */
	String columnName();
	
	SQLType type() default SQLType.INTEGER;
	
	public static enum SQLType {
		REAL, INTEGER;
	}
}
