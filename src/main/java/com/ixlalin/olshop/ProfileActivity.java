/*
 * Fills the shop's contact screen straight from intent extras: name, address, phone numbers,
 * email, two bank accounts, news and ordering instructions. Most fields get a fixed label in
 * front. Nothing is fetched or parsed, and string concatenation turns a missing extra into the
 * word null wherever it is joined to a label.
 */
package com.ixlalin.olshop;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The intent must carry extras; each bank line is built as bank, account number, then a.n.
        // and the holder name.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.namaTV)).setText(extras.getString("nama"));
        ((TextView) findViewById(R.id.alamatTV)).setText("Alamat : " + extras.getString("alamat"));
        ((TextView) findViewById(R.id.telpTV)).setText("Telpon : " + extras.getString("telp") + "\nHP : " + extras.getString("hp")
                + "\nPIN BB : " + extras.getString("pin"));
        ((TextView) findViewById(R.id.emailTV)).setText("Email : " + extras.getString("email"));
        ((TextView) findViewById(R.id.bankTV)).setText(extras.getString("bank1") + " " + extras.getString("bank1_nomor") + " a.n. " + extras.getString("bank1_nama")
                + "\n" + extras.getString("bank2") + " " + extras.getString("bank2_nomor") + " a.n. " + extras.getString("bank2_nama"));
        ((TextView) findViewById(R.id.newsTV)).setText(extras.getString("news"));
        ((TextView) findViewById(R.id.caraOrderTV)).setText("Cara Order : " + extras.getString("cara_order"));
    }
}
