/*
 * Checked exception that carries the cause of a failed setup or data load.
 */
package com.brinozo.praiasdegalicia.utils.exceptions;

public class ConfigurationException extends Exception {

    /**
     * Wraps the failure that left the application badly configured.
     */
    public ConfigurationException(Throwable e) {
        super(e);
    }
}
