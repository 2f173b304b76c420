/*
 * Forwards every broadcast it receives to the Model service by retargeting the same intent, extras
 * included, at that component and starting it. It is skipped only when the NOTIFICATIONENABLED
 * preference is false, and an unset preference counts as true.
 */
package com.valvaren.mwb;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvaren.mwb.model.Model;

public class GCMReceiver extends BroadcastReceiver {

    public GCMReceiver() {
        Log.v("GCMReceiver", "CREATED");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("GCMReceiver", "RECEIVED");
        ComponentName comp = new ComponentName(context.getPackageName(), Model.class.getName());
        if (context.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("NOTIFICATIONENABLED", true))
            context.startService(intent.setComponent(comp));
    }
}
