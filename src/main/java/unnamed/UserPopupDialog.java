/*
 * Shows a user's first name, last name and avatar, with a follow button that sends a follow
 * request through the owning activity. The avatar is the image in the user's set closest to a
 * square of the avatar dimension. The follow button is hidden when the follow type is "complete"
 * or "sended".
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.BaseActivity;
import com.valvaren.mwb.views.SmartImageView;

public final class UserPopupDialog extends Dialog {
	
	BaseActivity activity;
	User user;

	public UserPopupDialog(BaseActivity activity, User user) {
		super(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The dimension is read in pixels and truncated to int for both sides of the requested
		// size.
		final int avatarSize = (int) getContext().getResources().getDimension(R.dimen.settingsScreenAvatarSize);
		
		setContentView(R.layout.user_popup_dialog);
		((TextView) findViewById(R.id.firstName)).setText(user.firstName);
		((TextView) findViewById(R.id.lastName)).setText(user.lastName);
		((SmartImageView) findViewById(R.id.avatar)).setParent(activity);
		((SmartImageView) findViewById(R.id.avatar)).setImageURL(user.images.getClosestImage(new ImageSize(avatarSize, avatarSize)));
		
		View follow = findViewById(R.id.follow);
		if (user.getFollowType() != null && (user.getFollowType().equals("complete") || user.getFollowType().equals("sended"))) {
			// INVISIBLE keeps the button's space, so the rest of the layout does not shift.
			follow.setVisibility(View.INVISIBLE);
		} else {
			follow.setOnClickListener(new FollowClickListener(this));
		}
	}
	
}
