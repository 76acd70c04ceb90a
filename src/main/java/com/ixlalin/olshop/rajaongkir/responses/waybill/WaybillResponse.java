/*
 * Adds the parsed waybill tracking result to the code and description of a general response. That
 * result is a delivered flag, the summary, the details, the delivery status and the list of
 * manifest entries. Each part is set once by the constructor and read through getters.
 */
package com.ixlalin.olshop.rajaongkir.responses.waybill;

import com.ixlalin.olshop.rajaongkir.objects.WaybillDeliveryStatusObject;
import com.ixlalin.olshop.rajaongkir.objects.WaybillDetailObject;
import com.ixlalin.olshop.rajaongkir.objects.WaybillManifestObject;
import com.ixlalin.olshop.rajaongkir.objects.WaybillSummaryObject;
import com.ixlalin.olshop.rajaongkir.responses.GeneralResponse;

import java.util.List;

public class WaybillResponse extends GeneralResponse {
    /**
     * A boolean kept apart from the status strings inside the summary and delivery status objects.
     */
    boolean delivered;
    WaybillSummaryObject summary;
    WaybillDetailObject details;
    WaybillDeliveryStatusObject delivery_status;
    /**
     * Stored by reference, so later changes to the passed list show through getManifests.
     */
    List<WaybillManifestObject> manifests;

    public WaybillResponse(int code, String description, boolean delivered, WaybillSummaryObject summary,
                           WaybillDetailObject details, WaybillDeliveryStatusObject delivery_status,
                           List<WaybillManifestObject> manifests) {
        // Java requires the superclass call first, so code and description are stored before the
        // waybill parts.
        super(code, description);
        this.delivered = delivered;
        this.summary = summary;
        this.details = details;
        this.delivery_status = delivery_status;
        this.manifests = manifests;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public WaybillSummaryObject getSummary() {
        return summary;
    }

    public WaybillDetailObject getDetails() {
        return details;
    }

    public WaybillDeliveryStatusObject getDeliveryStatus() {
        return delivery_status;
    }

    public List<WaybillManifestObject> getManifests() {
        return manifests;
    }
}
