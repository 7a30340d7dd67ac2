/*
 * Checked exception that wraps an underlying cause, taking its message from that cause.
 */
package com.brinozo.praiasdegalicia.utils.exceptions;

public class ReflectionException extends Exception {

    public ReflectionException(Throwable e) {
        super(e);
    }

}
