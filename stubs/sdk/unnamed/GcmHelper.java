// Stand-in for Google Cloud Messaging's GoogleCloudMessaging (play-services-gcm, not served).
// register answers with a registration id made from the app's package and the sender id, the same
// on every call; no Google server is called. Pushes reach the app as broadcasts to GCMReceiver.
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class GcmHelper {
    private static GcmHelper instance;

    private final String packageName;

    private GcmHelper(Context context) {
        this.packageName = context.getPackageName();
    }

    public static synchronized GcmHelper getInstance(Context context) {
        if (instance == null)
            instance = new GcmHelper(context);
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        return "gcm-" + packageName + "-" + senderIds[0];
    }
}
