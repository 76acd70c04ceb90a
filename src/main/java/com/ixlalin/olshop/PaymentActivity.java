/*
 * Lists the user's payments, parsed from the JSON array string passed as the payment extra. Each
 * element needs the keys jumlah, bank, nomor_rekening and nota. A parse error is only logged, and
 * the list shows the rows read before it.
 */
package com.ixlalin.olshop;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.ixlalin.olshop.adapter.PaymentAdapter;
import com.ixlalin.olshop.model.Payments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {
    ListView paymentLV;
    ArrayList<Payments> paymentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        paymentLV = (ListView) findViewById(R.id.paymentLV);
        try {
            // Nothing is fetched here; the starting intent supplies all the data.
            JSONArray jsonArray = new JSONArray(getIntent().getExtras().getString("payment"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                paymentList.add(new Payments(obj.getString("jumlah"), obj.getString("bank"),
                        obj.getString("nomor_rekening"), obj.getString("nota")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paymentLV.setAdapter(new PaymentAdapter(this, paymentList));
    }
}
