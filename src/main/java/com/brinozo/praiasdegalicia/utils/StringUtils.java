package com.brinozo.praiasdegalicia.utils;

public class StringUtils {

	// Always splits on ";"; the separator argument is not used.
	public static String[] tokenizeToStringArray(String beach, String separators) {
		// split drops trailing empty fields, so "a;b;;" yields two tokens.
		return beach.split(";");
	}
}
