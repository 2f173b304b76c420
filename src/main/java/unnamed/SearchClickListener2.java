package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchClickListener2 implements View.OnClickListener {
    private MainActivity activity;

    public SearchClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Search has no login check. It opens directly and then closes the drawer.
        activity.startActivity(new Intent(MainActivity.getContext(activity), SearchActivity.class));
        MainActivity.closeDrawer(activity);
    }
}
