package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.AuthorizationActivity;
import com.valvaren.mwb.activities.MainActivity;

/**
 * Sign-in and register buttons of the feed's authorize bar. Both open the authorization screen,
 * which offers sign-in and registration.
 */
public final class AuthClickListener implements View.OnClickListener {
    private MainActivity activity;

    public AuthClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(MainActivity.getContext(this.activity), AuthorizationActivity.class);
        this.activity.startActivity(intent);
    }
}
