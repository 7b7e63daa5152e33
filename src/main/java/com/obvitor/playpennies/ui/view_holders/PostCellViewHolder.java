/*
 * Shows a post as a list card with its title, relative date, icon-prefixed main topic, formatted
 * comment count and an optional thumbnail. populateWithPost is called each time the recycled
 * holder gets a post or null. A post installs click handlers that open the post detail screen and,
 * from the thumbnail, a zoomable dialog of the large image; null clears every view and listener.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.junkdrawer.StringHelpers;
import com.obvitor.playpennies.ApplicationRouter;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.RelativeTimeHelpers;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;
import com.obvitor.playpennies.ui.fragments.ZoomableImageDialog;

public class PostCellViewHolder extends RecyclerView.ViewHolder {

    @Bind( R.id.cell_conatiner )
    ViewGroup cellContainer;

    @Bind( R.id.title )
    TextView title;

    @Bind( R.id.image )
    ImageView image;

    @Bind( R.id.post_date )
    IconTextView postDate;

    @Bind( R.id.main_topic )
    TextView maintopic;

    @Bind( R.id.comments )
    IconTextView commentCount;

    public PostCellViewHolder( ViewGroup parent ) {
        super( LayoutInflater.from( parent.getContext() ).inflate( R.layout.cell_post, parent, false ) );
        ButterKnife.bind( this, itemView );
    }

    public void populateWithPost( @Nullable final Post post ) {
        final Context context = itemView.getContext();

        if ( post != null ) {

            // The listener captures this post, so it is replaced on every populate call to match
            // the post now shown.
            cellContainer.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    ApplicationRouter.openPostDetail( itemView.getContext(), post.getId(), post );
                }
            } );

            title.setText( post.getTitle() );

            postDate.setText( RelativeTimeHelpers.getRelativeTimeFormatted( context, post.getCreatedAt() ) );

            // Iconify renders the braced key as the deal glyph before the topic name; without a
            // main topic the text is blanked rather than left from an earlier post.
            maintopic.setText( post.getMainTopic() != null ? "{" + PennyMooseIcons.deal.key() + "} " + post.getMainTopic().getName() : "" );

            commentCount.setText( post.getCommentCountFormatted() );

            // Only a non-empty small image URL shows the thumbnail; otherwise the image view is
            // set to GONE so it takes no space.
            if ( StringHelpers.isNotEmpty( post.getImageSmall() ) ) {

                image.setVisibility( View.VISIBLE );

                // Glide resizes the download to a square whose side is the card_image_width
                // dimension, crops it to fill that square, then loads it into the view
                // asynchronously.
                Glide.with( context )
                        .load( post.getImageSmall() )
                        .override( context.getResources().getDimensionPixelSize( R.dimen.card_image_width ), context.getResources().getDimensionPixelSize( R.dimen.card_image_width ) )
                        .centerCrop()
                        .into( image );

                image.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {

                        // Pops the big image in a dialog
                        ZoomableImageDialog zoomableImageDialog = ZoomableImageDialog.newInstance( post.getImageLarge(), null );
                        // The dialog is added only when the context is a FragmentActivity that is
                        // not finishing; commitAllowingStateLoss lets the add go through even
                        // after the activity has saved its state, where a plain commit would
                        // throw.
                        if ( context instanceof FragmentActivity && !( (FragmentActivity) context ).isFinishing() ) {
                            ( (FragmentActivity) context ).getSupportFragmentManager().beginTransaction()
                                    .add( zoomableImageDialog, ZoomableImageDialog.TAG )
                                    .commitAllowingStateLoss();
                        }
                    }
                } );


            } else {
                image.setVisibility( View.GONE );
            }
        } else {
            // With a null post every view and listener is reset, so a recycled cell shows nothing
            // of the post it held before.
            cellContainer.setOnClickListener( null );

            title.setText( null );
            postDate.setText( null );
            maintopic.setText( null );
            commentCount.setText( null );
            image.setImageDrawable( null );
            image.setOnClickListener( null );

            image.setVisibility( View.GONE );
        }
    }

    @Nullable
    protected String getTopicsFormatted() {
        return null;
    }
}
