/*
 * Subclasses implement generateResult to build the response from a JSON object. The constructor
 * sets only the client, request and listener, so a subclass must fill url, responseType and
 * response itself. Until it does, both getters return null.
 */
package com.ixlalin.olshop.rajaongkir.tasks;

import com.ixlalin.olshop.rajaongkir.RajaOngkir;
import com.ixlalin.olshop.rajaongkir.enums.ResponseTypes;
import com.ixlalin.olshop.rajaongkir.requests.RORequest;
import com.ixlalin.olshop.rajaongkir.responses.ROResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every task keeps: the client, its request and listener, the endpoint, and the outcome.
 */
public abstract class ROTaskBase implements ROTask {
    protected RajaOngkir rajaOngkir;
    protected RORequest request;
    protected ROTaskListener listener;
    protected String url;
    protected ResponseTypes responseType;
    protected ROResponse response;

    public ROTaskBase(RajaOngkir rajaOngkir, RORequest request, ROTaskListener listener) {
        this.rajaOngkir = rajaOngkir;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public ResponseTypes getResponseType() {
        return responseType;
    }

    @Override
    public ROResponse getResponse() {
        return response;
    }

    /**
     * Declared to throw JSONException for a missing or mistyped key, leaving the caller to handle
     * it.
     */
    protected abstract void generateResult(JSONObject result) throws JSONException;
}
