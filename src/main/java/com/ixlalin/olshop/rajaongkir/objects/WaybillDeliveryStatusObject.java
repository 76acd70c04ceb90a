/*
 * Holds a waybill's delivery status together with the pod receiver, date and time, all as strings
 * set once by the constructor. Only getters read them back, so values stay exactly as passed, with
 * no parsing of dates or times.
 */
package com.ixlalin.olshop.rajaongkir.objects;

public class WaybillDeliveryStatusObject {
    String status;
    String pod_receiver;
    String pod_date;
    String pod_time;

    public WaybillDeliveryStatusObject(String status, String pod_receiver, String pod_date, String pod_time) {
        this.status = status;
        this.pod_receiver = pod_receiver;
        this.pod_date = pod_date;
        this.pod_time = pod_time;
    }

    public String getStatus() {
        return status;
    }

    public String getPodReceiver() {
        return pod_receiver;
    }

    public String getPodDate() {
        return pod_date;
    }

    public String getPodTime() {
        return pod_time;
    }
}
