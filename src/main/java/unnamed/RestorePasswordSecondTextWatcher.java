/*
 * Text watcher for RestorePasswordActivity, built with Butter Knife's view injector. Only
 * onTextChanged does any work: it passes text, start, before and count unchanged to myTextChanged.
 * The before and after callbacks are empty, and only the activity is kept.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvaren.mwb.activities.RestorePasswordActivity;
import com.valvaren.mwb.activities.RestorePasswordActivity$$ViewInjector;

public final class RestorePasswordSecondTextWatcher implements TextWatcher {
  private RestorePasswordActivity activity;

  public RestorePasswordSecondTextWatcher(RestorePasswordActivity$$ViewInjector injector, RestorePasswordActivity targetParam) {
    activity = targetParam;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    // Runs on every edit, so myTextChanged sees each change as it is typed.
    activity.myTextChanged(text, start, before, count);
  }
}
