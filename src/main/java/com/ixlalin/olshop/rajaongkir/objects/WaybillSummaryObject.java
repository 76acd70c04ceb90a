/*
 * Holds a waybill's summary as ten strings: courier code and name, waybill number, service code,
 * date, shipper and receiver names, origin, destination and status. The constructor fixes them and
 * getters only read them back.
 */
package com.ixlalin.olshop.rajaongkir.objects;

public class WaybillSummaryObject {
    String courier_code;
    String courier_name;
    String waybill_number;
    String service_code;
    String waybill_date;
    String shipper_name;
    String receiver_name;
    String origin;
    String destination;
    /**
     * A free-form string, separate from the boolean delivered flag that WaybillResponse keeps.
     */
    String status;

    /**
     * Ten string arguments in field order; a swapped pair still compiles, so callers must match
     * the order exactly.
     */
    public WaybillSummaryObject(String courier_code, String courier_name, String waybill_number, String service_code, String waybill_date, String shipper_name, String receiver_name, String origin, String destination, String status) {
        this.courier_code = courier_code;
        this.courier_name = courier_name;
        this.waybill_number = waybill_number;
        this.service_code = service_code;
        this.waybill_date = waybill_date;
        this.shipper_name = shipper_name;
        this.receiver_name = receiver_name;
        this.origin = origin;
        this.destination = destination;
        this.status = status;
    }

    public String getCourierCode() {
        return courier_code;
    }

    public String getCourierName() {
        return courier_name;
    }

    public String getWaybillNumber() {
        return waybill_number;
    }

    public String getServiceCode() {
        return service_code;
    }

    public String getWaybillDate() {
        return waybill_date;
    }

    public String getShipperName() {
        return shipper_name;
    }

    public String getReceiverName() {
        return receiver_name;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getStatus() {
        return status;
    }
}
