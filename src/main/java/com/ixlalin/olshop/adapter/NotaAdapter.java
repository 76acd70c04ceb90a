/*
 * Shows each Notas entry as a receipt row with three kinds of content. It has labelled header
 * fields, then the total, the shipping cost and their sum as currency. It ends with a checkbox
 * mirroring the entry's checked flag and a multi-line summary of its orders. Toggling the checkbox
 * writes straight back to the Notas object in the held list, so whoever holds that list can read
 * the selection.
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
import com.ixlalin.olshop.model.Notas;
import com.ixlalin.olshop.model.Orders;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class NotaAdapter extends BaseAdapter {
    ArrayList<Notas> list = new ArrayList<>();
    Context context;
    String tag_json_obj = "json_obj_req";
    ProgressDialog dialog;

    public NotaAdapter(Context context, ArrayList<Notas> list) {
        this.context = context;
        // Stores the caller's list reference, so checkbox changes made here are visible through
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
        // Returns the position boxed as an Integer, not the Notas element.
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
        item = inflater.inflate(R.layout.model_nota, null);

        TextView noNotaTV = (TextView) item.findViewById(R.id.noNotaTV);
        TextView tanggalTV = (TextView) item.findViewById(R.id.tanggalTV);
        TextView totalTV = (TextView) item.findViewById(R.id.totalTV);
        TextView ongkirTV = (TextView) item.findViewById(R.id.ongkirTV);
        TextView totalBayarTV = (TextView) item.findViewById(R.id.totalBayarTV);
        TextView alamatPengirimanTV = (TextView) item.findViewById(R.id.alamatPengirimanTV);
        TextView namaPengirimTV = (TextView) item.findViewById(R.id.namaPengirimTV);
        TextView hpPengirimTV = (TextView) item.findViewById(R.id.hpPengirimTV);
        TextView namaPenerimaTV = (TextView) item.findViewById(R.id.namaPenerimaTV);
        TextView telpTV = (TextView) item.findViewById(R.id.telpTV);
        TextView orderTV = (TextView) item.findViewById(R.id.orderTV);
        final CheckBox mcheckBox = (CheckBox) item.findViewById(R.id.CB);

        noNotaTV.setText("No. Nota : " +list.get(position).getNoNota());
        tanggalTV.setText("Tanggal : " +list.get(position).getTanggal());
        alamatPengirimanTV.setText("Alamat Pengiriman : " +list.get(position).getAlamatPengiriman());
        namaPenerimaTV.setText("Nama Penerima : " +list.get(position).getNamaPenerima());
        namaPengirimTV.setText("Nama Pengirim : " +list.get(position).getNamaPengirim());
        hpPengirimTV.setText("HP Pengirim : " +list.get(position).getHPPengirim());
        telpTV.setText("Telpon : " +list.get(position).getTelepon());

        // A null or empty total counts as 0; any other text must parse as a number or parseDouble
        // throws.
        double total = list.get(position).getTotal() != null && list.get(position).getTotal().length() > 0 ?
                Double.parseDouble(list.get(position).getTotal()) : 0;
        totalTV.setText("Total : "+ new DecimalFormat("Rp ##,##0.00").format(total));
        double ongkir = list.get(position).getOngkir() != null && list.get(position).getOngkir().length() > 0 ?
                Double.parseDouble(list.get(position).getOngkir()) : 0;
        ongkirTV.setText("Ongkos Kirim : "+ new DecimalFormat("Rp ##,##0.00").format(ongkir));

        // Example: total "150000" and ongkir "20000" give 170000, shown as "Rp 170,000.00" with
        // comma grouping.
        double totalBayar = ongkir + total;
        totalBayarTV.setText("Total Bayar : "+ new DecimalFormat("Rp ##,##0.00").format(totalBayar));

        // The initial state is set before the listener is attached, so restoring it doesn't call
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
        ArrayList<Orders> orderList = list.get(position).getOrderList();
        String orderData = "";
        // Entries are joined by newlines with none before the first. Two orders give two lines,
        // and an empty order list leaves the text empty.
        for (int i=0; i<orderList.size(); i++) {
            orderData = orderData + (i > 0 ? "\n" : "") + "No. Order : " + orderList.get(i).getId() + " ," + orderList.get(i).getNama() +", Jumlah : " + orderList.get(i).getJumlah() + ", Varian :" + orderList.get(i).getJenis();
        }

        orderTV.setText(orderData);

        return item;
    }

}
