/*
 * Binds PostListFragment's refresh layout and list from its inflated view by id, and nulls both on
 * unbind, which the fragment's late load callbacks check for. SearchFragment has no binder of its
 * own and is bound by this one.
 */
package com.obvitor.playpennies.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obvitor.playpennies.R;

public class PostListFragment$$ViewBinder<T extends PostListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'listRefreshLayout'");
    target.listRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'listRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.listRefreshLayout = null;
    target.recyclerView = null;
  }
}
