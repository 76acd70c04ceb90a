package com.ixlalin.olshop.rajaongkir.requests;

/**
 * What a task is handed; each task accepts only its own kind.
 */
public interface RORequest {
}
