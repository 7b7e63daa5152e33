/*
 * Binds SettingsActivity's toolbar and push switch from the source by view id, casting each to its
 * field type, and nulls both on unbind so no views are held afterwards.
 */
package com.obvitor.playpennies.ui.activities;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.obvitor.playpennies.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a missing one stops binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.push_notification_switch, "field 'pushSwitch'");
    target.pushSwitch = finder.castView(view, R.id.push_notification_switch, "field 'pushSwitch'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.pushSwitch = null;
  }
}
