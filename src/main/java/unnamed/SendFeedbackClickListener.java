package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.FeedbackActivity;

/**
 * Sends the typed feedback with the rating, which also closes the screen.
 */
public final class SendFeedbackClickListener implements View.OnClickListener {
	
	private FeedbackActivity activity;

	public SendFeedbackClickListener(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	@Override
	public void onClick(View v) {
		FeedbackActivity.sendFeedback(activity);
	}
	
}
