package com.ixlalin.olshop.rajaongkir.requests;

public class WaybillRequest implements RORequest {
    String waybill;
    String courier;

    /**
     * courier is the code that the API takes: jne, pos, tiki, ...
     */
    public WaybillRequest(String waybill, String courier) {
        this.waybill = waybill;
        this.courier = courier;
    }

    public String getWaybill() {
        return waybill;
    }

    public String getCourier() {
        return courier;
    }
}
