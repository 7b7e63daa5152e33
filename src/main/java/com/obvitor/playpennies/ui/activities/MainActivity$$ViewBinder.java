/*
 * Connects MainActivity's toolbar, tab bar and pager fields to views found by ID in the inflated
 * layout, and clears those fields on unbind.
 */
package com.obvitor.playpennies.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.obvitor.playpennies.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID makes findRequiredView fail at bind time instead of leaving a null field
    // behind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabbar, "field 'tabbar'");
    target.tabbar = finder.castView(view, R.id.tabbar, "field 'tabbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'tabsViewPager'");
    target.tabsViewPager = finder.castView(view, R.id.viewPager, "field 'tabsViewPager'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the views, and MainActivity's error callback guards against
    // tabbar being null after this runs.
    target.toolbar = null;
    target.tabbar = null;
    target.tabsViewPager = null;
  }
}
