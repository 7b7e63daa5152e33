package com.belnerex.junkdrawer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * The "copy link" choice of IntentFactory.getSmartShareIntent: puts the intent's EXTRA_TEXT on the
 * clipboard, labelled with its EXTRA_SUBJECT, and finishes at once without showing anything.
 */
public class CopyToClipboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(
                getIntent().getStringExtra(Intent.EXTRA_SUBJECT), getIntent().getStringExtra(Intent.EXTRA_TEXT)));
        finish();
    }
}
