/*
 * Wires a CommentCellViewHolder's three view fields to the views in its inflated layout by id, and
 * clears them again on unbind. The quoted field name passed to each lookup is the description used
 * in the error raised when a required view is missing or has the wrong type.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.obvitor.playpennies.R;

public class CommentCellViewHolder$$ViewBinder<T extends CommentCellViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_content, "field 'content'");
    target.content = finder.castView(view, R.id.comment_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.comment_author, "field 'author'");
    target.author = finder.castView(view, R.id.comment_author, "field 'author'");
    view = finder.findRequiredView(source, R.id.comment_post_date, "field 'postDate'");
    target.postDate = finder.castView(view, R.id.comment_post_date, "field 'postDate'");
  }

  /**
   * Drops the holder's references to its views; the fields must not be used again until the holder
   * is bound anew.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.author = null;
    target.postDate = null;
  }
}
