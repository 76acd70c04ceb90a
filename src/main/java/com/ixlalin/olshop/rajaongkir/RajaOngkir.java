/*
 * Keeps the context, API key and account type used by RajaOngkir tasks, and maps the account type
 * to one of three base URLs.
 */
package com.ixlalin.olshop.rajaongkir;

import android.content.Context;

public class RajaOngkir {
    // indexed by AccountType.ordinal()
    private static final String[] BASE_URLS = {
            "http://api.rajaongkir.com/starter",
            "http://api.rajaongkir.com/basic",
            "http://pro.rajaongkir.com/api"
    };

    Context context;
    String apiKey;
    AccountType accountType;

    public RajaOngkir(Context context, String apiKey, AccountType accountType) {
        this.context = context;
        this.apiKey = apiKey;
        this.accountType = accountType;
    }

    public Context getContext() {
        return context;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getBaseUrl() {
        // With three URLs, an account type whose ordinal is 3 or more throws
        // ArrayIndexOutOfBoundsException.
        return BASE_URLS[accountType.ordinal()];
    }
}
