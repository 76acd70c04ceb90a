/*
 * Shows each Orders entry as a row with name, quantity, variant and note, plus a checkbox bound to
 * the entry's checked flag. Toggling the checkbox writes straight back to the Orders object in the
 * held list, so the selection lives in that list rather than in the views.
 */
package com.ixlalin.olshop.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixlalin.olshop.R;
import com.ixlalin.olshop.model.Orders;

import java.util.ArrayList;

public class OrdersAdapter extends BaseAdapter {
    ArrayList<Orders> list = new ArrayList<>();
    Context context;
    String tag_json_obj = "json_obj_req";
    ProgressDialog dialog;


    public OrdersAdapter(Context context, ArrayList<Orders> list) {
        this.context = context;
        // Stores the caller's list reference, so the checked flags set here are visible through
        // the caller's list.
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
        // Returns the position boxed as an Integer, not the Orders element.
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
        // A fresh row is inflated on each call and the passed-in view is not reused.
        item = inflater.inflate(R.layout.model_order, null);

        TextView namaTV = (TextView) item.findViewById(R.id.namaTV);
        TextView jumlahTV = (TextView) item.findViewById(R.id.jumlahTV);
        TextView varianTV = (TextView) item.findViewById(R.id.varianTV);
        TextView keteranganTV = (TextView) item.findViewById(R.id.keteranganTV);
        final CheckBox mcheckBox = (CheckBox) item.findViewById(R.id.CB);

        namaTV.setText(list.get(position).getNama());
        jumlahTV.setText("Jumlah : " +list.get(position).getJumlah());
        varianTV.setText("Varian : " +list.get(position).getJenis());
        keteranganTV.setText("Keterangan : " +list.get(position).getKeterangan());

        // The saved flag is applied before the listener is attached, so restoring it doesn't call
        // the listener.
        if(list.get(position).getChecked()) {
            mcheckBox.setChecked(true);
        }else {
            mcheckBox.setChecked(false);
        }

        // position is final and captured, so each row's listener always updates the entry it was
        // built for.
        mcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    list.get(position).setChecked(true);
                } else {
                    list.get(position).setChecked(false);
                }
            }
        });

        return item;
    }

}
