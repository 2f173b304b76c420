/*
 * Back button of the feedback screen. No result is set before finish, so a caller waiting for one
 * receives RESULT_CANCELED.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.FeedbackActivity;

/**
 * Closes the feedback screen without sending anything.
 */
public final class FeedbackBackClickListener implements View.OnClickListener {
	
	private FeedbackActivity activity;

	public FeedbackBackClickListener(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
