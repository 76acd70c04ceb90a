/*
 * Checked exception that carries only a message, a separate type so callers can catch it apart
 * from the invalid-request one.
 */
package com.ixlalin.olshop.rajaongkir.exceptions;

public class RONullRequestException extends Exception {
    public RONullRequestException(String message) {
        super(message);
    }
}
