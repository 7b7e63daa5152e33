package com.belnerex.junkdrawer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImageHelpers {
    private ImageHelpers() { }

    /**
     * Turns a content:// uri (such as a picked gallery image) into a file:// uri for the file the
     * media store keeps behind it, read from its DATA column; null when the media store has no file
     * for it. Any other uri, such as a file:// one, is returned as it is.
     */
    public static Uri resolveFileUri(Uri uri, Context context) {
        if (!"content".equals(uri.getScheme())) {
            return uri;
        }

        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path != null ? Uri.fromFile(new File(path)) : null;
    }
}
