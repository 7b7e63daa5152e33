/*
 * Gathers stateless view utilities used across screens: unwrapping a context, looking up a theme
 * color, placing drawables inline with text and showing Snackbar messages. No state is shared and
 * no call order is required.
 */
package com.obvitor.playpennies.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.obvitor.playpennies.R;

public class UiHelpers {

    private UiHelpers() {
    }

    public static @Nullable
    Activity getActivityForContext(Context context) {
        // Unwraps one layer of ContextWrapper on each pass; if the chain ends without an Activity,
        // the loop exits and null is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    @ColorInt
    public static int getColorFromThemeAttribute(@AttrRes int attr, Resources.Theme theme) {
        // Resolves the attribute against the AppTheme style resource through the given theme and
        // falls back to white when it holds no color; the TypedArray must be recycled after the
        // value is copied out.
        TypedArray typedArray = theme.obtainStyledAttributes(R.style.AppTheme, new int[] { attr });
        int color = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
        return color;
    }

    public static Spannable prependDrawable(CharSequence originalText, Drawable drawable) {
        // A leading space serves as a placeholder and the ImageSpan covers only that character, so
        // "Hi" becomes " Hi" with the drawable over index 0.
        SpannableString preSpannableString = new SpannableString(TextUtils.concat(" ", originalText));
        preSpannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return preSpannableString;
    }

    public static Spannable appendDrawable(CharSequence originalText, Drawable drawable) {
        SpannableString postSpannableString = new SpannableString(TextUtils.concat(originalText, " "));
        // Mirrors prependDrawable at the end: "Hi" becomes "Hi " and the span covers index 2 to 3,
        // which is the appended space.
        postSpannableString
            .setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), postSpannableString.length() - 1,
                postSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        return postSpannableString;
    }

    public static void showError(@Nullable CharSequence message, View displayContext) {
        // A null message falls back to the generic error string resource.
        if (message == null) {
            Snackbar.make(displayContext, R.string.generic_error, Snackbar.LENGTH_LONG).show();
        } else {
            showSnackbar(message, displayContext);
        }
    }

    public static void showSnackbar(CharSequence message, View displayContext) {
        Snackbar.make(displayContext, message, Snackbar.LENGTH_LONG).show();
    }
}
