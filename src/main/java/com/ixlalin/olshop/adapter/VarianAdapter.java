/*
 * Feeds a list view with one row per Varians entry. Each row inflates layout model_varian and is
 * filled with the variant name, its price formatted as currency and its stock. Positions serve as
 * both item and id.
 */
package com.ixlalin.olshop.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlalin.olshop.R;
import com.ixlalin.olshop.model.Varians;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VarianAdapter extends BaseAdapter {

    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the rows follow that
     * same list object.
     */
    ArrayList<Varians> list = new ArrayList<Varians>();
    ProgressDialog dialog;

    String tag_json_obj = "json_obj_req";

    public VarianAdapter(Context context, ArrayList<Varians> list) {
        this.context = context;
        this.list = list;

        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listViewItem = new View(context);

        listViewItem = inflater.inflate(R.layout.model_varian,null);

        TextView namaTextView = (TextView) listViewItem.findViewById(R.id.namaTV);
        TextView stokTextView = (TextView) listViewItem.findViewById(R.id.stokTV);
        TextView hargaTextView = (TextView) listViewItem.findViewById(R.id.hargaTV);

        namaTextView.setText(list.get(position).getNama());
        // A null or empty price shows as Rp 0.00. Other text goes through parseDouble, so a value
        // like 12500 shows as Rp 12,500.00 in an English locale.
        double harga = 0d;
        if (list.get(position).getHarga() != null && list.get(position).getHarga().length() > 0) {
            harga = Double.parseDouble(list.get(position).getHarga());
        }

        DecimalFormat formatter = new DecimalFormat("Rp ##,##0.00");
        hargaTextView.setText(formatter.format(harga));

        stokTextView.setText("Stock : " + list.get(position).getStock());

        return listViewItem;
    }
}
