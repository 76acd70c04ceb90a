/*
 * Shows cart entries as rows with name, stock and a formatted price, plus a quantity field that
 * strips non-digit characters as the user types. Each getView call inflates a fresh row from
 * model_cart and fills it from the Carts entry at that position.
 */
package com.ixlalin.olshop.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlalin.olshop.R;
import com.ixlalin.olshop.model.Carts;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartsAdapter extends BaseAdapter {
    ArrayList<Carts> list = new ArrayList<>();
    Context context;
    String tag_json_obj = "json_obj_req";
    ProgressDialog dialog;

    public CartsAdapter(Context context, ArrayList<Carts> list) {
        this.context = context;
        // Stores the caller's list reference, so later changes to it appear after the adapter is
        // notified.
        this.list = list;
        this.dialog = new ProgressDialog(context);
        this.dialog .setCancelable(false);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the Carts element.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item = new View(context);
        // A new row is inflated on every call with no parent, and the passed-in view is not
        // reused.
        item = inflater.inflate(R.layout.model_cart, null);

        final TextView namaTV = (TextView) item.findViewById(R.id.namaTV);
        TextView hargaTV = (TextView) item.findViewById(R.id.hargaTV);
        TextView stokTV = (TextView) item.findViewById(R.id.stokTV);
        final EditText qtyET = (EditText) item.findViewById(R.id.qtyET);

        namaTV.setText(list.get(position).getNama());
        stokTV.setText("Stock : " + list.get(position).getStok());
        // getHarga must hold a numeric string; null or non-numeric text makes parseDouble throw.
        Double harga = Double.parseDouble(list.get(position).getHarga());

        // With comma grouping in the default locale, 15000 formats as "Rp 15,000.00"; two decimals
        // always show.
        hargaTV.setText("Harga : " + new DecimalFormat("Rp ##,##0.00").format(harga));

        qtyET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (qtyET.getText().toString().length() > 0) {
                    // Example: typing "1a2" becomes "12".
                    String angka = qtyET.getText().toString().replaceAll("[^\\d]", "");
                    if (!angka.equals(qtyET.getText().toString())) {
                        // setText fires afterTextChanged again, but on that pass the text is
                        // already digits only, so the equals check above stops the loop.
                        qtyET.setText(angka);
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        return item;
    }

}
