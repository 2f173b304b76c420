package unnamed;

import com.valvaren.mwb.activities.BaseActivity;

public final class ShowProgressRunnable implements Runnable {
    private BaseActivity activity;

    public ShowProgressRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public final void run() {
        // 0 is View.VISIBLE.
        BaseActivity.getProgressLabel(this.activity).setVisibility(0);
    }
}
