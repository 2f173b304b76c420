package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer listener that only cares about one moment: onCallback() runs each time the drawer has
 * opened.
 */
public interface SimpleCallback extends DrawerLayout.DrawerListener {

	void onCallback();

	@Override
	default void onDrawerOpened(View drawerView) {
		onCallback();
	}

	@Override
	default void onDrawerClosed(View drawerView) {
	}

	@Override
	default void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	default void onDrawerStateChanged(int newState) {
	}

}
