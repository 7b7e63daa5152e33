/*
 * Inflates the comment cell layout and fills it from a Comment: HTML content with clickable links,
 * the author's username behind a user icon, and a relative creation time. ButterKnife.bind fills
 * the annotated fields from the inflated itemView, so it runs in the constructor before any field
 * is touched; populateWithComment can then be called for each comment the holder shows.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.models.Comment;
import com.obvitor.playpennies.ui.RelativeTimeHelpers;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;

public class CommentCellViewHolder extends RecyclerView.ViewHolder {

    @Bind( R.id.comment_content )
    TextView content;

    @Bind( R.id.comment_author )
    IconTextView author;

    @Bind( R.id.comment_post_date )
    IconTextView postDate;

    public CommentCellViewHolder( ViewGroup parent ) {
        super( LayoutInflater.from( parent.getContext() ).inflate( R.layout.cell_comment, parent, false ) );
        // Has to come before the movement-method call below, which would otherwise act on a null
        // field.
        ButterKnife.bind( this, itemView );

        // Make links clickable
        content.setMovementMethod( LinkMovementMethod.getInstance() );
    }

    /**
     * With a null comment nothing is changed, so the views keep whatever they showed before.
     */
    public void populateWithComment( final Comment comment ) {

        if ( comment != null ) {
            content.setText( comment.getContent() != null ? Html.fromHtml( comment.getContent() ) : "" );

            // Make links clickable
            content.setMovementMethod( LinkMovementMethod.getInstance() );

            // The braces wrap an icon key that IconTextView draws as a glyph, giving "{key} "
            // followed by the username; with no user the text is blanked.
            author.setText( comment.getUser() != null ? "{" + PennyMooseIcons.user.key() + "} " + comment.getUser().getUsername() : "" );

            postDate.setText( RelativeTimeHelpers.getRelativeTimeFormatted( itemView.getContext(), comment.getCreatedAt() ) );
        }
    }
}
