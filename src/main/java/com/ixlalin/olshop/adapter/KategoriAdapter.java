/*
 * Binds a list of Kotas entries to single-line rows from model_kategori, showing only each entry's
 * name, with the position used as both item and id.
 */
package com.ixlalin.olshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlalin.olshop.R;
import com.ixlalin.olshop.model.Kotas;

import java.util.ArrayList;

public class KategoriAdapter extends BaseAdapter {
    ArrayList<Kotas> list = new ArrayList<>();
    Context context;

    public KategoriAdapter(Context context, ArrayList<Kotas> list) {
        this.context = context;
        // Stores the caller's list reference, so its changes show after the adapter is notified.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the Kotas element.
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
        item = inflater.inflate(R.layout.model_kategori, null);

        TextView namaTV = (TextView) item.findViewById(R.id.namaTV);

        namaTV.setText(list.get(position).getNama());

        return item;
    }
}
