/*
 * Holds a list cell, inflated from cell_list_load_error, that shows a load-error message and a
 * retry button. The owner fills it after construction through the three setters for the text, the
 * click listener and the button's visibility, each passing its value straight to the bound view.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvitor.playpennies.R;

public class ListErrorCellViewHolder extends RecyclerView.ViewHolder {

    @Bind( R.id.error_message )
    TextView errorMessage;

    @Bind( R.id.retry_button )
    Button retryButton;

    public ListErrorCellViewHolder( ViewGroup parent ) {
        super( LayoutInflater.from( parent.getContext() ).inflate( R.layout.cell_list_load_error, parent, false) );
        ButterKnife.bind( this, itemView );
    }

    public void setErrorMessage( String error ) {
        errorMessage.setText( error );
    }

    public void setOnRetryClickListener( View.OnClickListener onClickListener ){
        retryButton.setOnClickListener( onClickListener );
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRetryButtonVisibility( int visibility ) {
        retryButton.setVisibility( visibility );
    }
}
