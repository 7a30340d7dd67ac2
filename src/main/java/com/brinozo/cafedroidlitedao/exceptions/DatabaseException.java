/*
 * Checked exception that holds only a message, handed unchanged to Exception.
 */
package com.brinozo.cafedroidlitedao.exceptions;

public class DatabaseException extends Exception {

	public DatabaseException(String error) {
		super(error);
	}

}
