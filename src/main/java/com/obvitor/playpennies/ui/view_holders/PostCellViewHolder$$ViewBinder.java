/*
 * Binds the six view fields of a PostCellViewHolder (container, title, image, date, topic and
 * comment count) to the views with matching ids in the inflated post cell. Each lookup is
 * required, so a layout lacking one of these ids, or holding a view of another type under it,
 * fails at bind time with the quoted field name in the message. unbind nulls all six fields.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.obvitor.playpennies.R;

public class PostCellViewHolder$$ViewBinder<T extends PostCellViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_conatiner, "field 'cellContainer'");
    target.cellContainer = finder.castView(view, R.id.cell_conatiner, "field 'cellContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.post_date, "field 'postDate'");
    target.postDate = finder.castView(view, R.id.post_date, "field 'postDate'");
    view = finder.findRequiredView(source, R.id.main_topic, "field 'maintopic'");
    target.maintopic = finder.castView(view, R.id.main_topic, "field 'maintopic'");
    view = finder.findRequiredView(source, R.id.comments, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.comments, "field 'commentCount'");
  }

  /**
   * Called when the binding is released; after this the holder's fields must not be used until
   * they are bound again.
   */
  @Override public void unbind(T target) {
    target.cellContainer = null;
    target.title = null;
    target.image = null;
    target.postDate = null;
    target.maintopic = null;
    target.commentCount = null;
  }
}
