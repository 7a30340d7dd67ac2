/*
 * Checked exception that carries only a caller-supplied message and has no cause.
 */
package com.brinozo.praiasdegalicia.utils.exceptions;

public class UserNotFoundException extends Exception {

    public UserNotFoundException(String s) {
        super(s);
    }
}
