/*
 * Shows each Payments entry as a row with the formatted total, bank, account number and the
 * receipt numbers it covers. The receipt numbers come from parsing the entry's nota field as a
 * JSON array of objects on every getView call.
 */
package com.ixlalin.olshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlalin.olshop.R;
import com.ixlalin.olshop.model.Payments;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAdapter extends BaseAdapter {
    ArrayList<Payments> list = new ArrayList<>();
    Context context;

    public PaymentAdapter(Context context, ArrayList<Payments> list) {
        this.context = context;
        // Stores the caller's list reference rather than copying it.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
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
        item = inflater.inflate(R.layout.model_payment, null);

        TextView totalTV = (TextView) item.findViewById(R.id.totalTV);
        TextView bankTV = (TextView) item.findViewById(R.id.bankTV);
        TextView rekeningTV = (TextView) item.findViewById(R.id.rekeningTV);
        TextView notaTV = (TextView) item.findViewById(R.id.notaTV);
        // A null or empty total counts as 0; any other text must parse as a number or parseDouble
        // throws.
        double total = list.get(position).getTotal() != null && list.get(position).getTotal().length() > 0 ?
                Double.parseDouble(list.get(position).getTotal()) : 0;

        totalTV.setText("Total Bayar : "+ new DecimalFormat("Rp ##,##0.00").format(total));
        bankTV.setText("Bank : " + list.get(position).getBank());
        rekeningTV.setText("Nomor Rekening : " + list.get(position).getRekening());
        try {
            // Example: a nota of [{"no_nota":"N1"},{"no_nota":"N2"}] gives "No. Nota : N1\nNo.
            // Nota : N2\n". Every line ends with a newline, including the last.
            JSONArray arr = new JSONArray(list.get(position).getNota());
            String notaDetail = "";
            for (int i=0; i<arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                notaDetail = notaDetail + "No. Nota : " + obj.getString("no_nota") + "\n";
            }
            notaTV.setText(notaDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return item;
    }

}
