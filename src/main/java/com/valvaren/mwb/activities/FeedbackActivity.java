/*
 * Collects free-text feedback and sends it along with a rating passed in by the launching intent.
 * onCreate binds the back and send buttons to listener objects and keeps the text field. The
 * static sendFeedback reads the RATING_VALUE extra and the field text, posts them as one
 * SendFeedback message and finishes the screen.
 */
package com.valvaren.mwb.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.valvaren.mwb.R;

import unnamed.FeedbackBackClickListener;
import unnamed.SendFeedbackClickListener;
import unnamed.ServiceAction;

public class FeedbackActivity extends BaseActivity {
    private EditText feedbackField;

    // Sends the entered text together with the rating passed in the intent, then closes the screen
    public static void sendFeedback(FeedbackActivity activity) {
        // The launching intent must carry extras, and a missing RATING_VALUE key reads as 0.
        int rating = activity.getIntent().getExtras().getInt("RATING_VALUE");
        String text = activity.feedbackField.getText().toString();
        // Payload order is the text first, then the rating boxed as an Integer.
        activity.sendMessage(ServiceAction.SendFeedback, new Object[]{text, Integer.valueOf(rating)});
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        findViewById(R.id.headerBack).setOnClickListener(new FeedbackBackClickListener(this));
        findViewById(R.id.sendFeedback).setOnClickListener(new SendFeedbackClickListener(this));

        feedbackField = (EditText) findViewById(R.id.feedbackField);
    }

    @Override
    final void onEvent(ServiceAction action, Object data) {

    }
}
