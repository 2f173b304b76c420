/*
 * Logs each error reported through it under the "activity" category, tagged with the simple class
 * name of the activity it was built for.
 */
package unnamed;

import com.valvaren.mwb.activities.BaseActivity;

public final class ActivityErrorHandler implements ErrorHandler {
    private BaseActivity activity;

    public ActivityErrorHandler(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onError(Exception ex) {
        ErrorLogger.log("activity", this.activity.getClass().getSimpleName(), ex);
    }
}
