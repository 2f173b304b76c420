/*
 * Opens the device's web browser, with no page, when a view is clicked. It asks the package
 * manager which activity would handle a plain web link, then starts that activity through an
 * explicit main intent.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class BrowserLaunchClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public BrowserLaunchClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        PackageManager packageManager = activity.getPackageManager();
        // Find the default browser and open its main screen.
        ActivityInfo activityInfo = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")).resolveActivityInfo(packageManager, 0);
        // No browser is found: there is nothing to open.
        if (activityInfo == null)
            return;
        // ACTION_MAIN with an explicit package and class starts the resolved activity itself; the
        // probe URL is not passed on, so no page is loaded.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(activityInfo.packageName, activityInfo.name);
        activity.startActivity(intent);
    }
}
