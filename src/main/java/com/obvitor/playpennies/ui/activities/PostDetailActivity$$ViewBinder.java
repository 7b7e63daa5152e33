/*
 * Fills PostDetailActivity's four bound view fields by finding each view id in the given source
 * and casting it to the field's type, then clears them again on unbind. Each lookup carries a
 * description naming its field, so a missing or wrongly typed view can be reported against that
 * field.
 */
package com.obvitor.playpennies.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obvitor.playpennies.R;

public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'listRefreshLayout'");
    target.listRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'listRefreshLayout'");
  }

  /**
   * Nulls every bound view so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.coverImage = null;
    target.recyclerView = null;
    target.listRefreshLayout = null;
  }
}
