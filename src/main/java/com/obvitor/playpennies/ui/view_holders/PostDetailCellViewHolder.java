/*
 * Fills the detail cell for a post with its title, relative date, icon-prefixed main topic,
 * comment count and full HTML body. The constructor inflates cell_detail_post and binds the
 * fields, which populateWithPost needs to be in place before it is called.
 */
package com.obvitor.playpennies.ui.view_holders;

import android.content.Context;
import android.support.annotation.Nullable;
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
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.RelativeTimeHelpers;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;

public class PostDetailCellViewHolder extends RecyclerView.ViewHolder {

    @Bind( R.id.title )
    TextView title;

    @Bind( R.id.post_content )
    TextView postContent;

    @Bind( R.id.post_date )
    IconTextView postDate;

    @Bind( R.id.main_topic )
    TextView maintopic;

    @Bind( R.id.comments )
    IconTextView commentCount;

    public PostDetailCellViewHolder( ViewGroup parent ) {
        super( LayoutInflater.from( parent.getContext() ).inflate( R.layout.cell_detail_post, parent, false ) );
        ButterKnife.bind( this, itemView );
    }

    public void populateWithPost( @Nullable final Post post ) {
        Context context = itemView.getContext();

        if ( post != null ) {

            title.setText( post.getTitle() );

            postDate.setText( RelativeTimeHelpers.getRelativeTimeFormatted( context, post.getCreatedAt() ) );

            // Uses the same braced icon markup as the list card: IconTextView draws the deal glyph
            // before the topic name, and a missing topic blanks the field.
            maintopic.setText( post.getMainTopic() != null ? "{" + PennyMooseIcons.deal.key() + "} " + post.getMainTopic().getName() : "" );

            commentCount.setText( post.getCommentCountFormatted() );

            // Html.fromHtml turns the body into styled spans, and a null body shows as empty text;
            // the LinkMovementMethod set on the next line makes the links in those spans respond
            // to taps.
            postContent.setText( post.getContent() != null ? Html.fromHtml( post.getContent() ) : "" );
            postContent.setMovementMethod( LinkMovementMethod.getInstance() );

        } else {
            title.setText( null );
        }
    }
}
