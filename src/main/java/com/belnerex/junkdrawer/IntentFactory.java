package com.belnerex.junkdrawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * Builds the intents for handing things over to other apps: the store, mail and sharing.
 */
public class IntentFactory {
    private IntentFactory() { }

    public static class PlayStore {
        private PlayStore() { }

        /**
         * Opens this app's own page in the store app, found by the context's package name.
         */
        public static Intent getAppIntent(Context context) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        }
    }

    /**
     * A mail to one address with the subject and body filled in; cc and attachment are added only
     * when given.
     */
    public static Intent getSendEmailIntent(String address, @Nullable String ccAddress, String subject, String body, @Nullable Uri attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The mail type keeps the list of apps offered to mail apps.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        if (ccAddress != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{ccAddress});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        }
        return intent;
    }

    /**
     * A chooser titled chooserTitle for sharing the title and url as text, which also offers
     * copying the url to the clipboard (CopyToClipboardActivity) under copyToClipboardLabel.
     */
    public static Intent getSmartShareIntent(String title, String url, String chooserTitle, String copyToClipboardLabel, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);

        Intent copyIntent = new Intent(context, CopyToClipboardActivity.class);
        copyIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        copyIntent.putExtra(Intent.EXTRA_TEXT, url);

        Intent chooserIntent = Intent.createChooser(shareIntent, chooserTitle);
        // Icon 0 lets the chooser show the app's own icon next to the label.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                new LabeledIntent(copyIntent, context.getPackageName(), copyToClipboardLabel, 0)});
        return chooserIntent;
    }
}
