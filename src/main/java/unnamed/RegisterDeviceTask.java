/*
 * Registers the device for Google Cloud Messaging on a background thread. It creates the
 * activity's GCM instance if there is none, registers to get an id, and stores the id on the
 * activity. It then passes the id to sendRegistrationId and persists it; an IOException at any
 * step skips the steps after it.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import com.valvaren.mwb.activities.BaseActivity;

import java.io.IOException;

public final class RegisterDeviceTask extends AsyncTask {
    private BaseActivity activity;

    public RegisterDeviceTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    private Void registerDevice() {
        try {
            if (BaseActivity.getGcm(this.activity) == null) {
                BaseActivity.setGcm(this.activity, GoogleCloudMessaging.getInstance(this.activity));
            }
            String registrationId = BaseActivity.getGcm(this.activity).register("YOUR_GCM_SENDER_ID");
            BaseActivity.setRegistrationId(this.activity, registrationId);
            BaseActivity.sendRegistrationId(this.activity);
            // Persists the id read back from the activity, which is the one just set.
            BaseActivity.storeRegistrationId(this.activity, this.activity, BaseActivity.getRegistrationId(this.activity));
        } catch (IOException e) {
            // Not registered: the next screen that starts without an id tries again.
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return registerDevice();
    }
}
