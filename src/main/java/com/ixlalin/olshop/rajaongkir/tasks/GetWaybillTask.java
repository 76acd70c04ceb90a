/*
 * Looks up a shipment's tracking record by posting its waybill number and courier to the
 * "/waybill" endpoint, then parses the JSON reply into the inherited response and responseType
 * fields. execute checks the request on the caller's thread, then does the HTTP call and parsing
 * on a background AsyncTask. When that work ends, the listener is called on the UI thread, through
 * the context cast to Activity. didExecuted fires once a reply is parsed, whatever its status
 * code, and onError fires on a parse or network failure. generateResult first stores a
 * GeneralResponse and replaces it with a WaybillResponse only for status 200.
 */
package com.ixlalin.olshop.rajaongkir.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixlalin.olshop.rajaongkir.RajaOngkir;
import com.ixlalin.olshop.rajaongkir.enums.ResponseTypes;
import com.ixlalin.olshop.rajaongkir.exceptions.ROInvalidRequestException;
import com.ixlalin.olshop.rajaongkir.exceptions.RONullRequestException;
import com.ixlalin.olshop.rajaongkir.objects.WaybillDeliveryStatusObject;
import com.ixlalin.olshop.rajaongkir.objects.WaybillDetailObject;
import com.ixlalin.olshop.rajaongkir.objects.WaybillManifestObject;
import com.ixlalin.olshop.rajaongkir.objects.WaybillSummaryObject;
import com.ixlalin.olshop.rajaongkir.requests.RORequest;
import com.ixlalin.olshop.rajaongkir.requests.WaybillRequest;
import com.ixlalin.olshop.rajaongkir.responses.GeneralResponse;
import com.ixlalin.olshop.rajaongkir.responses.waybill.WaybillResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWaybillTask extends ROTaskBase {

    /**
     * Only the endpoint URL is fixed here; the request's type is not checked until execute.
     */
    public GetWaybillTask(RajaOngkir rajaOngkir, RORequest request, ROTaskListener listener){
        super(rajaOngkir, request, listener);
        this.url = rajaOngkir.getBaseUrl()+"/waybill";
    }

    @Override
    public void execute() throws RONullRequestException,ROInvalidRequestException {
        // Both checks throw before any thread starts, so a bad request never reaches the network
        // or the listener.
        if(request==null){
            throw new RONullRequestException("Raja Ongkir request is null!");
        }else if(!(request instanceof WaybillRequest)){
            throw new ROInvalidRequestException("Raja Ongkir request is invalid!");
        }

        // A final local copy of the field, cast to its checked type, lets the anonymous AsyncTask
        // read the waybill and courier.
        final WaybillRequest request= (WaybillRequest) this.request;

        AsyncTask<Object, Object, Void> task = new AsyncTask<Object, Object, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                try {
                    OkHttpClient client = new OkHttpClient();

                    // The courier is sent as its toString form next to the raw waybill number.
                    FormBody formBody = new FormBody.Builder()
                            .add("waybill",request.getWaybill())
                            .add("courier",request.getCourier().toString())
                            .build();

                    // The API key travels in the "key" header with the form-encoded content type
                    // from ROTask.
                    Request okHttpRequest = new Request.Builder()
                            .url(url)
                            .post(formBody)
                            .addHeader(KEY, rajaOngkir.getApiKey())
                            .addHeader(CONTENT_TYPE,FORM_ENCODED)
                            .build();

                    // An HTTP error status does not throw here; its body is still parsed, and the
                    // status code is read from the JSON.
                    Response raw = client.newCall(okHttpRequest).execute();

                    try {
                        // A JSONException from reading the body or from generateResult lands in
                        // the catch below. By then response may already hold the GeneralResponse
                        // that generateResult set before failing.
                        JSONObject result = new JSONObject(raw.body().string());
                        generateResult(result);
                    }catch (JSONException e){
                        responseType = ResponseTypes.PARSE_ERROR;
                        if(listener!=null){
                            ((Activity)rajaOngkir.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(GetWaybillTask.this);
                                }
                            });
                        }
                        // Returning here keeps didExecuted from also firing after onError.
                        return null;
                    }
                    // This is also reached for codes 400 and others, so the listener must check
                    // getResponseType to tell success from an API error.
                    if(listener!=null){
                        ((Activity)rajaOngkir.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.didExecuted(GetWaybillTask.this);
                            }
                        });
                    }
                }catch(IOException e){
                    // Covers failures of both the call and the reading of the body.
                    responseType = ResponseTypes.INTERNET_ERROR;
                    if (listener != null) {
                        ((Activity)rajaOngkir.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(GetWaybillTask.this);
                            }
                        });
                    }
                }
                return null;
            }
        };

        // Returns at once, and results arrive later only through the listener.
        task.execute();
    }

    @Override
    protected void generateResult(JSONObject result)throws JSONException
    {
        // The expected path is rajaongkir.status.code and description; any missing key throws a
        // JSONException to the caller.
        JSONObject rajaongkir = result.getJSONObject("rajaongkir");
        JSONObject status = rajaongkir.getJSONObject("status");
        int code = status.getInt("code");
        String description = status.getString("description");
        // Set before the code check so that non-200 replies still expose their code and
        // description.
        response = new GeneralResponse(code, description);

        // For example, code 200 gives SUCCESS and a full WaybillResponse, 400 gives INVALID_API,
        // and 500 gives UNKNOWN_ERROR with only the GeneralResponse.
        if(code==200){
            responseType = ResponseTypes.SUCCESS;

            // A missing or null "result", summary, details, delivery_status or manifest throws a
            // JSONException.
            JSONObject waybillResult = rajaongkir.getJSONObject("result");
            // optBoolean yields false when "delivered" is absent or not a boolean.
            boolean delivered = waybillResult.optBoolean("delivered");
            JSONObject summary = waybillResult.getJSONObject("summary");
            JSONObject details = waybillResult.getJSONObject("details");
            JSONObject delivery_status = waybillResult.getJSONObject("delivery_status");
            JSONArray manifest = waybillResult.getJSONArray("manifest");

            // optString yields an empty string for any absent field, so the value objects get no
            // nulls from missing keys.
            WaybillSummaryObject summaryObject = new WaybillSummaryObject(
                    summary.optString("courier_code"),
                    summary.optString("courier_name"),
                    summary.optString("waybill_number"),
                    summary.optString("service_code"),
                    summary.optString("waybill_date"),
                    summary.optString("shipper_name"),
                    summary.optString("receiver_name"),
                    summary.optString("origin"),
                    summary.optString("destination"),
                    summary.optString("status")
            );

            WaybillDetailObject detailObject = new WaybillDetailObject(
                    details.optString("waybill_number"),
                    details.optString("waybill_date"),
                    details.optString("waybill_time"),
                    details.optString("weight"),
                    details.optString("origin"),
                    details.optString("destination"),
                    details.optString("shippper_name"),
                    details.optString("shipper_address1"),
                    details.optString("shipper_address2"),
                    details.optString("shipper_address3"),
                    details.optString("shipper_city"),
                    details.optString("receiver_name"),
                    details.optString("receiver_address1"),
                    details.optString("receiver_address2"),
                    details.optString("receiver_address3"),
                    details.optString("receiver_city")
            );

            WaybillDeliveryStatusObject deliveryStatusObject = new WaybillDeliveryStatusObject(
                    delivery_status.optString("status"),
                    delivery_status.optString("pod_receiver"),
                    delivery_status.optString("pod_date"),
                    delivery_status.optString("pod_time")
            );

            // Entries keep the array's order, and an empty manifest array gives an empty list.
            List<WaybillManifestObject> manifests = new ArrayList<>();
            for(int i=0;i<manifest.length();i++){
                JSONObject manifestObj = manifest.getJSONObject(i);
                manifests.add(new WaybillManifestObject(
                        manifestObj.optString("manifest_code"),
                        manifestObj.optString("manifest_description"),
                        manifestObj.optString("manifest_date"),
                        manifestObj.optString("manifest_time"),
                        manifestObj.optString("city_name")
                ));
            }

            // The full response replaces the GeneralResponse only after every section has parsed.
            response = new WaybillResponse(
                    code,
                    description,
                    delivered,
                    summaryObject,
                    detailObject,
                    deliveryStatusObject,
                    manifests
            );

        }else if(code==400){
            responseType = ResponseTypes.INVALID_API;
        }else{
            responseType = ResponseTypes.UNKNOWN_ERROR;
        }
    }
}
