/*
 * Pairs a numeric status code with its description; response types such as WaybillResponse extend
 * it to inherit both.
 */
package com.ixlalin.olshop.rajaongkir.responses;

public class GeneralResponse implements ROResponse {
    int code;
    String description;

    public GeneralResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
