// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging, Google Cloud Messaging
// (play-services-gcm, not served). register answers with a registration id made from the app's
// package and the sender id, the same on every call; no Google server is called. Pushes reach the
// app as broadcasts to GCMReceiver.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public final class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    private final String packageName;

    private GoogleCloudMessaging(Context context) {
        this.packageName = context.getPackageName();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null)
            instance = new GoogleCloudMessaging(context);
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        return "gcm-" + packageName + "-" + senderIds[0];
    }
}
