/*
 * Makes the activity's progress label visible when run; because it changes a view, it must run on
 * the UI thread.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.BaseActivity;

public final class ShowProgressRunnable implements Runnable {
    private BaseActivity activity;

    public ShowProgressRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public final void run() {
        BaseActivity.getProgressLabel(this.activity).setVisibility(View.VISIBLE);
    }
}
