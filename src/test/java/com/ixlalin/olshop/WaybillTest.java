/*
 * Tracks a waybill through GetWaybillTask against the server's POST .../waybill handler. track()
 * builds a RajaOngkir client with a given key, runs the task and idles the main looper until the
 * listener records which callback fired. Tests then read the task's response type and parsed
 * response. The server answers code 400 for an unknown key or for a waybill missing under that
 * courier, and 200 with the shipment as result otherwise.
 */
package com.ixlalin.olshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixlalin.olshop.rajaongkir.AccountType;
import com.ixlalin.olshop.rajaongkir.RajaOngkir;
import com.ixlalin.olshop.rajaongkir.enums.ResponseTypes;
import com.ixlalin.olshop.rajaongkir.exceptions.ROInvalidRequestException;
import com.ixlalin.olshop.rajaongkir.exceptions.RONullRequestException;
import com.ixlalin.olshop.rajaongkir.requests.RORequest;
import com.ixlalin.olshop.rajaongkir.requests.WaybillRequest;
import com.ixlalin.olshop.rajaongkir.responses.GeneralResponse;
import com.ixlalin.olshop.rajaongkir.responses.waybill.WaybillResponse;
import com.ixlalin.olshop.rajaongkir.tasks.GetWaybillTask;
import com.ixlalin.olshop.rajaongkir.tasks.ROTask;
import com.ixlalin.olshop.rajaongkir.tasks.ROTaskListener;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 12: tracking a waybill through GetWaybillTask against the RajaOngkir stand-in. */
public class WaybillTest extends AppTestBase {
    final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * This stays null until either listener method runs; track() waits on that, and the tests read
     * which callback ran.
     */
    String callback;

    final ROTaskListener listener = new ROTaskListener() {
        @Override
        public void didExecuted(ROTask task) {
            callback = "didExecuted";
        }

        @Override
        public void onError(ROTask task) {
            callback = "onError";
        }
    };

    GetWaybillTask track(String key, RORequest request) throws Exception {
        GetWaybillTask task = new GetWaybillTask(new RajaOngkir(activity, key, AccountType.STARTER), request, listener);
        // Waiting on the callback is needed because the task's result is delivered on the main
        // looper, which waitFor runs.
        task.execute();
        waitFor(() -> callback != null);
        return task;
    }

    @Test
    public void aKnownWaybillIsTracked() throws Exception {
        // A known key, with a waybill whose recorded courier matches, gets code 200 and the
        // shipment under result.
        GetWaybillTask task = track("rajaongkir-test-key", new WaybillRequest("SOCAG00183235715", "jne"));
        assertEquals("didExecuted", callback);
        assertEquals(ResponseTypes.SUCCESS, task.getResponseType());
        WaybillResponse response = (WaybillResponse) task.getResponse();
        assertTrue(response.isDelivered());
        assertEquals("DELIVERED", response.getSummary().getStatus());
        assertEquals("OLSHOP", response.getDetails().getShipperName());
        assertEquals("SITI", response.getDeliveryStatus().getPodReceiver());
        assertEquals(2, response.getManifests().size());
        assertEquals("SURABAYA", response.getManifests().get(1).getCityName());
    }

    @Test
    public void aResultWithoutItsPartsIsAParseError() throws Exception {
        // The answer for this waybill lacks parts that the waybill response needs when parsed, so
        // the task reports PARSE_ERROR through onError.
        GetWaybillTask task = track("rajaongkir-test-key", new WaybillRequest("SOCAG00000000002", "jne"));
        assertEquals("onError", callback);
        assertEquals(ResponseTypes.PARSE_ERROR, task.getResponseType());
    }

    @Test
    public void anUnknownKeyIsInvalidApi() throws Exception {
        // For an unknown key the server sets both the HTTP status and the body's status code to
        // 400. The task maps this to INVALID_API and keeps a GeneralResponse holding that code.
        GetWaybillTask task = track("no-such-key", new WaybillRequest("SOCAG00183235715", "jne"));
        assertEquals(ResponseTypes.INVALID_API, task.getResponseType());
        assertEquals(400, ((GeneralResponse) task.getResponse()).getCode());
    }

    @Test
    public void noServerIsAnInternetError() throws Exception {
        // Once the server is stopped, the connection fails, which the task reports as an internet
        // error rather than an API answer.
        server.stop();
        GetWaybillTask task = track("rajaongkir-test-key", new WaybillRequest("SOCAG00183235715", "jne"));
        assertEquals("onError", callback);
        assertEquals(ResponseTypes.INTERNET_ERROR, task.getResponseType());
    }

    @Test
    public void aMissingOrForeignRequestIsRefused() {
        RajaOngkir rajaOngkir = new RajaOngkir(activity, "rajaongkir-test-key", AccountType.STARTER);
        // A null request, or one that is not a WaybillRequest, throws from execute() itself, so no
        // callback runs and track() is not used.
        assertThrows(RONullRequestException.class, () -> new GetWaybillTask(rajaOngkir, null, listener).execute());
        assertThrows(ROInvalidRequestException.class, () -> new GetWaybillTask(rajaOngkir, new RORequest() {
        }, listener).execute());
    }
}
