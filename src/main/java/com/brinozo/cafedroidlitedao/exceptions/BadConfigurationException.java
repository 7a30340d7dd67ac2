package com.brinozo.cafedroidlitedao.exceptions;

/**
 * This exception could happen when the developer makes a mistake configuring
 * an entity and the mistake could not be prevented from java code, for example
 * a missing getter for an annotated field or a class without the Entity
 * annotation.
 * 
 * @see Entity
 * @see Id
 */
public class BadConfigurationException extends Exception {

	/**
	 * Only the message is kept; no underlying cause is attached.
	 */
	public BadConfigurationException(String error) {
		super(error);
	}

}
