/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.ixlalin.olshop.rajaongkir.exceptions;

public class ROInvalidRequestException extends Exception {
    public ROInvalidRequestException(String message) {
        super(message);
    }
}
