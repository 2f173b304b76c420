// Stand-in for com.facebook.widget.WebDialog of the Facebook Android SDK 3.x, used for app
// requests (invites). Facebook is not called: the dialog shows the request's title, and its
// recipient ("to") and message from the dialog's parameters; show() completes at once through the
// OnCompleteListener with a Bundle holding a request id ("request") and the recipient, the values
// a sent request reports.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
    private static long lastRequestId;

    private final Bundle parameters;
    private final OnCompleteListener listener;

    private WebDialog(Context context, Bundle parameters, OnCompleteListener listener) {
        super(context);
        this.parameters = parameters;
        this.listener = listener;
        setTitle(parameters.getString("title"));
        TextView text = new TextView(context);
        text.setId(android.R.id.message);
        text.setText(parameters.getString("to") + ": " + parameters.getString("message"));
        setContentView(text);
    }

    @Override
    public void show() {
        super.show();
        Bundle values = new Bundle();
        synchronized (WebDialog.class) {
            values.putString("request", String.valueOf(++lastRequestId));
        }
        values.putString("to", parameters.getString("to"));
        if (listener != null)
            listener.onComplete(values, null);
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class RequestsDialogBuilder {
        private final Context context;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.context = context;
            this.parameters = parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, parameters, listener);
        }
    }
}
