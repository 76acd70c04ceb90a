/*
 * Feeds a list or grid view with one row per Products entry in the list given to the constructor.
 * getView inflates layout model_product for each row and sizes the image block to a square half
 * the screen width. It then fills in the name, the stock and the price formatted as currency, and
 * has Picasso load the product image URL into the thumbnail in the background. Positions serve as
 * both item and id, so callers find the product in their own list by position.
 */
package com.ixlalin.olshop.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlalin.olshop.R;
import com.ixlalin.olshop.model.Products;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter shows that
     * same list object and its later contents.
     */
    ArrayList<Products> list = new ArrayList<Products>();
    ProgressDialog dialog;

    String tag_json_obj = "json_obj_req";

    public ProductAdapter(Context context, ArrayList<Products> list) {
        this.context = context;
        this.list = list;

        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    /**
     * Returns the position boxed as an Integer, not the Products element at that position.
     */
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

        listViewItem = inflater.inflate(R.layout.model_product,null);

        TextView namaTextView = (TextView) listViewItem.findViewById(R.id.namaTV);
        TextView hargaTextView = (TextView) listViewItem.findViewById(R.id.hargaTV);
        TextView stokTextView = (TextView) listViewItem.findViewById(R.id.stokTV);

        LinearLayout baseLinearLayout = (LinearLayout) listViewItem.findViewById(R.id.baseLL);
        RelativeLayout baseRelativeLayout = (RelativeLayout) listViewItem.findViewById(R.id.baseRL);

        ImageView thumbnailImageView = (ImageView) listViewItem.findViewById(R.id.thumbnailIV);

        // Both sides use widthPixels / 2, so the tile is square; for example, a screen 1080 pixels
        // wide gives a 540 by 540 tile.
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        int height = context.getResources().getDisplayMetrics().widthPixels / 2;

        LinearLayout.LayoutParams baseLLparams = new LinearLayout.LayoutParams(width, height);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);

        baseRelativeLayout.setLayoutParams(baseLLparams);
        thumbnailImageView.setLayoutParams(imageParams);


        namaTextView.setText(list.get(position).getNama());

        // A null or empty price stays 0 and shows as Rp 0.00. Any other text must parse as a
        // double, or parseDouble throws NumberFormatException.
        double harga = 0d;
        if (list.get(position).getHarga() != null && list.get(position).getHarga().length() > 0) {
            harga = Double.parseDouble(list.get(position).getHarga());
        }
        stokTextView.setText("Stok : " + list.get(position).getTotalStock());
        // The pattern groups every three digits using the default locale's symbols, so 15000
        // becomes Rp 15,000.00 in an English locale.
        DecimalFormat formatter = new DecimalFormat("Rp ##,##0.00");

        //Set Values To ListView
        hargaTextView.setText(formatter.format(harga));
        // Picasso fetches and decodes the image away from the main thread, crops it to 200 by 200
        // pixels, and sets it on the square thumbnail once it is ready.
        Picasso.with(context)
                    .load(list.get(position).getUrl())
                .resize(200, 200)  // resizes the image to these dimensions (in pixel)
                .centerCrop()
                .into(thumbnailImageView);

        return listViewItem;
    }
}
