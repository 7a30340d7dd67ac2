package com.brinozo.cafedroidlitedao.exceptions;

/**
 * This class should never be thrown in ideal conditions, so, before emiting it,
 * some extra information should be given.
 *
 */
public class BadInvocationException extends Exception {

	/**
	 * Only the message is kept, so the reflection exception that led here is dropped.
	 */
	public BadInvocationException(String error) {
		super(error);
	}
}
