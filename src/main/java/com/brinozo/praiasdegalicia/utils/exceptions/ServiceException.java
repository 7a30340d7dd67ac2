/*
 * Checked exception carrying both a caller-supplied message and the underlying cause.
 */
package com.brinozo.praiasdegalicia.utils.exceptions;

public class ServiceException extends Exception {

    public ServiceException(String s, Throwable e) {
        super(s, e);
    }
}
