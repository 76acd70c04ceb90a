/*
 * Marker interface with no methods, used as the common result type that tasks store and return.
 */
package com.ixlalin.olshop.rajaongkir.responses;

public interface ROResponse {
}
