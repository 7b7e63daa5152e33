/*
 * Binds SearchActivity's toolbar and the search field inside it by view id, and nulls both on
 * unbind.
 */
package com.obvitor.playpennies.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obvitor.playpennies.R;

/**
 * ButterKnife finds this class by the activity's class name, so BaseActivity.onCreate's bind call
 * fills both fields before SearchActivity.onCreate goes on to use them.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks the id, rather
    // than leaving it null; castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.search_field, "field 'searchField'");
    target.searchField = finder.castView(view, R.id.search_field, "field 'searchField'");
  }

  /**
   * Runs from BaseActivity.onDestroy, after which both fields read as null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.searchField = null;
  }
}
