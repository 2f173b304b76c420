/*
 * Butter Knife click binding for RestorePasswordActivity that passes the clicked view on to
 * myClick. DebouncingOnClickListener drops quick repeat clicks before doClick runs, and the
 * injector argument is not kept.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.valvaren.mwb.activities.RestorePasswordActivity;
import com.valvaren.mwb.activities.RestorePasswordActivity$$ViewInjector;

public final class RestorePasswordFourthClickListener extends DebouncingOnClickListener {
  private RestorePasswordActivity activity;

  public RestorePasswordFourthClickListener(RestorePasswordActivity$$ViewInjector injector, RestorePasswordActivity targetParam) {
    activity = targetParam;
  }

  @Override
  public final void doClick(View view) {
    activity.myClick(view);
  }
}
