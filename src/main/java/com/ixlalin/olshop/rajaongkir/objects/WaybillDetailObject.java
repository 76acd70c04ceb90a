/*
 * Holds the details of one waybill as sixteen strings. They cover its number, date, time, weight,
 * origin and destination, plus a name, three address lines and a city for both the shipper and the
 * receiver. The constructor sets them once and getters only read them; nothing is parsed, so
 * weight and date keep whatever text the source gave.
 */
package com.ixlalin.olshop.rajaongkir.objects;

public class WaybillDetailObject {
    String waybill_number;
    String waybill_date;
    String waybill_time;
    /**
     * Kept as text; any conversion to a number or unit is left to the reader.
     */
    String weight;
    String origin;
    String destination;
    String shipper_name;
    /**
     * Each party's address is split over three separate fields, kept in order 1 to 3 for both
     * shipper and receiver.
     */
    String shipper_address1;
    String shipper_address2;
    String shipper_address3;
    String shipper_city;
    String receiver_name;
    String receiver_address1;
    String receiver_address2;
    String receiver_address3;
    String receiver_city;

    /**
     * All sixteen arguments are strings, so two swapped arguments still compile. Calls must follow
     * the field order: the six waybill fields, then the five shipper fields, then the five
     * receiver fields.
     */
    public WaybillDetailObject(String waybill_number, String waybill_date, String waybill_time, String weight, String origin, String destination, String shipper_name, String shipper_address1, String shipper_address2, String shipper_address3, String shipper_city, String receiver_name, String receiver_address1, String receiver_address2, String receiver_address3, String receiver_city) {
        this.waybill_number = waybill_number;
        this.waybill_date = waybill_date;
        this.waybill_time = waybill_time;
        this.weight = weight;
        this.origin = origin;
        this.destination = destination;
        this.shipper_name = shipper_name;
        this.shipper_address1 = shipper_address1;
        this.shipper_address2 = shipper_address2;
        this.shipper_address3 = shipper_address3;
        this.shipper_city = shipper_city;
        this.receiver_name = receiver_name;
        this.receiver_address1 = receiver_address1;
        this.receiver_address2 = receiver_address2;
        this.receiver_address3 = receiver_address3;
        this.receiver_city = receiver_city;
    }

    public String getWaybillNumber() {
        return waybill_number;
    }

    public String getWaybillDate() {
        return waybill_date;
    }

    public String getWaybillTime() {
        return waybill_time;
    }

    public String getWeight() {
        return weight;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getShipperName() {
        return shipper_name;
    }

    /**
     * Getter names drop the field underscores, so shipper_address1 is read through
     * getShipperAddress1.
     */
    public String getShipperAddress1() {
        return shipper_address1;
    }

    public String getShipperAddress2() {
        return shipper_address2;
    }

    public String getShipperAddress3() {
        return shipper_address3;
    }

    public String getShipperCity() {
        return shipper_city;
    }

    public String getReceiverName() {
        return receiver_name;
    }

    public String getReceiverAddress1() {
        return receiver_address1;
    }

    public String getReceiverAddress2() {
        return receiver_address2;
    }

    public String getReceiverAddress3() {
        return receiver_address3;
    }

    public String getReceiverCity() {
        return receiver_city;
    }
}
