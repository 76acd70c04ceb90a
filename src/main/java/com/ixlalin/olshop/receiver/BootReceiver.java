/*
 * Starts NotificationServices for every broadcast it receives, without checking the intent's
 * action, so anything delivered here begins polling.
 */
package com.ixlalin.olshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlalin.olshop.service.NotificationServices;

public class BootReceiver extends BroadcastReceiver {

    static final String TAG = "BootCompletedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, NotificationServices.class));
    }
}
