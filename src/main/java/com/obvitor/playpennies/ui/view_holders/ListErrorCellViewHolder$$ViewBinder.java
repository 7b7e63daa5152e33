/*
 * Looks up the error-message TextView and retry Button of a ListErrorCellViewHolder by id and
 * assigns them to its fields, failing with an error that names the quoted field if either is
 * absent; unbind sets both back to null.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvitor.playpennies.R;

public class ListErrorCellViewHolder$$ViewBinder<T extends ListErrorCellViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.error_message, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.retry_button, "field 'retryButton'");
    target.retryButton = finder.castView(view, R.id.retry_button, "field 'retryButton'");
  }

  @Override public void unbind(T target) {
    target.errorMessage = null;
    target.retryButton = null;
  }
}
