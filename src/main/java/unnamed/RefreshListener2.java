package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener of a SwipeRefreshLayout.
 */
public interface RefreshListener2 extends SwipeRefreshLayout.OnRefreshListener {
}
