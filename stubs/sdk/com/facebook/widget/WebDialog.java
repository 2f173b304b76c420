// Stand-in for com.facebook.widget.WebDialog of the Facebook Android SDK 3.x, used for app
// requests (invites). No dialog is shown and Facebook is not called: show() completes at once
// through the OnCompleteListener with a Bundle holding a request id ("request") and the recipient
// ("to") from the dialog's parameters, the values a sent request reports.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
    private static long lastRequestId;

    private final Bundle parameters;
    private final OnCompleteListener listener;

    private WebDialog(Bundle parameters, OnCompleteListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    public void show() {
        Bundle values = new Bundle();
        synchronized (WebDialog.class) {
            values.putString("request", String.valueOf(++lastRequestId));
        }
        values.putString("to", parameters == null ? null : parameters.getString("to"));
        if (listener != null)
            listener.onComplete(values, null);
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class RequestsDialogBuilder {
        private final Bundle parameters;
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.parameters = parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(parameters, listener);
        }
    }
}
