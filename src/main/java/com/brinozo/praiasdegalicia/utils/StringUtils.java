package com.brinozo.praiasdegalicia.utils;

public class StringUtils {

	// Always splits on ";"; the separator argument is not used.
	public static String[] tokenizeToStringArray(String str, String separators) {
		// split drops trailing empty fields, so "a;b;;" yields two tokens.
		return str.split(";");
	}
}
