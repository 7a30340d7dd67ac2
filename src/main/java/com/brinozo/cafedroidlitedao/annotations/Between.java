/*
 * Runtime-visible annotation holding an int lower and upper limit, readable through reflection.
 */
package com.brinozo.cafedroidlitedao.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Between {
	/**
	 * The lower limit.
	 */
	int minValue();
	/**
	 * The upper limit.
	 */
	int maxValue();
}
