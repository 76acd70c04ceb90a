/*
 * Lists the user's notes (nota) from a JSON array string passed in the "nota" extra. Each element
 * becomes a Notas with its header fields and a list of Orders parsed from its nested "order"
 * value, and the list is shown through a NotaAdapter. The confirm view collects the nota number of
 * every checked entry into a JSON array; if there is at least one, it opens ConfirmActivity with
 * that array and finishes, otherwise it shows an alert. The action bar title is set on every
 * resume.
 */
package com.ixlalin.olshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlalin.olshop.adapter.NotaAdapter;
import com.ixlalin.olshop.adapter.OrdersAdapter;
import com.ixlalin.olshop.model.Notas;
import com.ixlalin.olshop.model.Orders;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotaActivity extends AppCompatActivity {
    ListView notaLV;
    Context context;
    String nota;
    TextView konfirmasiTV;
    /**
     * Keeps the JSON array's order and is the same list given to the adapter, so the confirm
     * handler reads the checked state of the very Notas objects the list shows.
     */
    ArrayList<Notas> notaList = new ArrayList<>();
    ArrayList<Notas> notaListTemp = new ArrayList<>();
    OrdersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nota);
        konfirmasiTV = (TextView) findViewById(R.id.konfirmasiTV);
        notaLV = (ListView) findViewById(R.id.notaLV);
        nota = getIntent().getExtras().getString("nota");
        context = NotaActivity.this;
        try{
            // Any JSONException here skips the rest of onCreate: no adapter is set and the confirm
            // view gets no click handler.
            JSONArray jsonArray = new JSONArray(nota);
            for(int i=0;i<jsonArray.length();i++){
                String no_nota = jsonArray.getJSONObject(i).getString("nomor_nota");
                String tanggal = jsonArray.getJSONObject(i).getString("tanggal");
                String total_harga = jsonArray.getJSONObject(i).getString("total_harga");
                String ongkir = jsonArray.getJSONObject(i).getString("ongkir");
                String total_bayar = jsonArray.getJSONObject(i).getString("total_bayar");
                String alamat_pengiriman = jsonArray.getJSONObject(i).getString("alamat_pengiriman");
                String nama_pengirim = jsonArray.getJSONObject(i).getString("nama_pengirim");
                String nomor_pengirim = jsonArray.getJSONObject(i).getString("nomor_pengirim");
                String nama_penerima = jsonArray.getJSONObject(i).getString("nama_penerima");
                String nomor_penerima = jsonArray.getJSONObject(i).getString("nomor_penerima");
                // "order" is read as a string and parsed again, so each note's items can arrive as
                // a nested array or as a string holding JSON.
                String order = jsonArray.getJSONObject(i).getString("order");
                JSONArray jsonArray1 = new JSONArray(order);
                ArrayList<Orders> productList = new ArrayList<>();
                for(int j=0;j<jsonArray1.length();j++){
                    String product_id = jsonArray1.getJSONObject(j).getString("id");
                    String nama_produk = jsonArray1.getJSONObject(j).getString("nama_produk");
                    String jumlah = jsonArray1.getJSONObject(j).getString("jumlah");
                    String nama_jenis = jsonArray1.getJSONObject(j).getString("nama_jenis");
                    String keterangan = jsonArray1.getJSONObject(j).getString("keterangan");
                    String berat = jsonArray1.getJSONObject(j).getString("berat");
                    String harga = jsonArray1.getJSONObject(j).getString("harga");
                    // The Orders constructor takes harga before berat, the reverse of the order in
                    // which they are read above.
                    productList.add(new Orders(product_id,nama_produk,jumlah,nama_jenis,keterangan,harga,berat));
                }
                Notas notas = new Notas(no_nota,tanggal,total_harga,ongkir,total_bayar,alamat_pengiriman,nama_pengirim,nomor_pengirim,nama_penerima,nomor_penerima,productList);
                notaList.add(notas);
            }
            notaLV.setAdapter(new NotaAdapter(context, notaList));
            konfirmasiTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click rebuilds the JSON array from scratch, so unchecking an entry and
                    // clicking again leaves it out.
                    notaListTemp.clear();
                    JSONArray jsonArray = new JSONArray();
                    for(int i=0;i<notaList.size();i++){
                        if(notaList.get(i).getChecked()){
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Only the nota number is sent on, under the key no_nota, which
                                // differs from the nomor_nota key it was read from.
                                jsonObject.put("no_nota",notaList.get(i).getNoNota());
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // With at least one checked note, ConfirmActivity is opened and this screen
                    // finishes, so going back from confirmation does not return here.
                    if(jsonArray.length()>0){
                        Intent intent = new Intent(getApplicationContext(),ConfirmActivity.class);
                        intent.putExtra("nota",jsonArray.toString());
                        startActivity(intent);
                        finish();
                    }
                    else{
                        // No note is checked, so the user is asked to pick an order and stays on
                        // this screen.
                        showAlert("Mohon pilih order !");

                    }
                }
            });

        }catch (JSONException e){
            e.printStackTrace();

        }
    }
    public void showAlert(String s) {
        new AlertDialog.Builder(context)
                .setMessage(s)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume reapplies it each time the screen comes back to the front.
        getSupportActionBar().setTitle("Nota Anda");

    }
}
