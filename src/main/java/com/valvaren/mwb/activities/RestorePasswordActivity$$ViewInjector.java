/*
 * Binds RestorePasswordActivity's views: each view is looked up in the source by id, the two
 * EditTexts are stored in the target's public fields, and one listener per view is attached, built
 * from this injector and the target. inject must run before the activity reads etEmail or
 * etPassword. reset nulls those fields afterwards.
 */
package com.valvaren.mwb.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvaren.mwb.R;

import unnamed.RestorePasswordClickListener2;
import unnamed.RestorePasswordFourthClickListener;
import unnamed.RestorePasswordSecondTextWatcher;
import unnamed.RestorePasswordTextWatcher;
import unnamed.RestorePasswordThirdClickListener;

/**
 * Binds both fields and routes their text changes to myTextChanged, and the three clickable views
 * to myClick. Every view is required.
 */
public class RestorePasswordActivity$$ViewInjector<T extends RestorePasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names what needed the view, for the error ButterKnife reports when
    // et_email is absent from the layout.
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'myTextChanged'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    ((TextView) view).addTextChangedListener(new RestorePasswordTextWatcher(this, target));
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'myTextChanged'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    ((TextView) view).addTextChangedListener(new RestorePasswordSecondTextWatcher(this, target));
    // headerBack is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.headerBack, "method 'myClick'");
    view.setOnClickListener(new RestorePasswordClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.btn_change_password, "method 'myClick'");
    view.setOnClickListener(new RestorePasswordThirdClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_remember_password, "method 'myClick'");
    view.setOnClickListener(new RestorePasswordFourthClickListener(this, target));
  }

  /**
   * Only the two stored fields are cleared; the listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.etEmail = null;
    target.etPassword = null;
  }
}
