/*
 * Assigns the five view fields of a PostDetailCellViewHolder (title, content, date, topic and
 * comment count) from the detail layout by id and casts each to the field's type. Every lookup is
 * required, so a missing or mistyped view stops binding with an error naming the quoted field.
 * unbind sets the same five fields to null, and the holder cannot be used until it is bound again.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.obvitor.playpennies.R;

public class PostDetailCellViewHolder$$ViewBinder<T extends PostDetailCellViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.post_content, "field 'postContent'");
    target.postContent = finder.castView(view, R.id.post_content, "field 'postContent'");
    view = finder.findRequiredView(source, R.id.post_date, "field 'postDate'");
    target.postDate = finder.castView(view, R.id.post_date, "field 'postDate'");
    view = finder.findRequiredView(source, R.id.main_topic, "field 'maintopic'");
    target.maintopic = finder.castView(view, R.id.main_topic, "field 'maintopic'");
    view = finder.findRequiredView(source, R.id.comments, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.comments, "field 'commentCount'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.postContent = null;
    target.postDate = null;
    target.maintopic = null;
    target.commentCount = null;
  }
}
