/*
 * Provides a list cell that is only a ProgressBar created in code rather than inflated from a
 * layout, used as a loading indicator.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obvitor.playpennies.R;

public class LoadingIndicatorViewHolder extends RecyclerView.ViewHolder {

    public LoadingIndicatorViewHolder( ViewGroup parent ) {
        super( generateLoadingIndicator( parent.getContext() )  );
    }

    /**
     * Public and static so the same padded indicator can be made without a holder; it spans the
     * parent's width, wraps its height, and has medium spacing at the sides and small spacing
     * above and below.
     */
    public static ProgressBar generateLoadingIndicator( Context context ) {

        ProgressBar loadingIndicator = new ProgressBar( context );
        loadingIndicator.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );

        int lrSpacing = context.getResources().getDimensionPixelSize( R.dimen.material_spacing_medium );
        int tbSpacing = context.getResources().getDimensionPixelSize( R.dimen.material_spacing_small );
        loadingIndicator.setPadding( lrSpacing, tbSpacing, lrSpacing, tbSpacing );

        return loadingIndicator;
    }
}
