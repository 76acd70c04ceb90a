/*
 * Receives a finished task, passing it back for its result lookup.
 */
package com.ixlalin.olshop.rajaongkir.tasks;

public interface ROTaskListener {
    public void didExecuted(ROTask task);
    public void onError(ROTask task);
}
