/*
 * Shows an image from a URI in an alert dialog with a pinch-zoom PhotoView and one button that
 * closes it. newInstance packs the URI and an optional cache key into the arguments;
 * onCreateDialog reads them back, sizes the view against the screen and has Glide load the bitmap
 * straight into it.
 */
package com.obvitor.playpennies.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.obvitor.playpennies.R;

import uk.co.senab.photoview.PhotoView;

/**
 * A dialog with a pinch zoomable image
 */
public class ZoomableImageDialog extends DialogFragment {
    public static final String TAG = ZoomableImageDialog.class.getSimpleName();
    public static final String ARG_KEY_IMAGE_URI = "ARG_KEY_IMAGE_URI";
    public static final String ARG_KEY_CACHE_KEY = "ARG_KEY_CACHE_KEY";

    /**
     * The cache key is stored only when given, so onCreateDialog can use containsKey to decide
     * whether to add a signature.
     */
    public static ZoomableImageDialog newInstance(String imageUri, @Nullable String cacheKey) {
        ZoomableImageDialog zoomableImageDialog = new ZoomableImageDialog();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_KEY_IMAGE_URI, imageUri);
        if (cacheKey != null)
            arguments.putString(ARG_KEY_CACHE_KEY, cacheKey);
        zoomableImageDialog.setArguments(arguments);

        return zoomableImageDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int[] screenDimensions = DimensionHelpers.getScreenDimensions(getActivity());

        PhotoView photoView = new PhotoView(getActivity());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Minimum size is a third of each screen side, e.g. 1080 by 1920 gives 360 by 640, so the
        // dialog keeps a usable size before the image arrives.
        photoView.setMinimumWidth((int) (screenDimensions[0] / 3f));
        photoView.setMinimumHeight((int) (screenDimensions[1] / 3f));

        // Without an image URI in the arguments no request is made and the dialog shows an empty
        // view.
        if (getArguments() != null && getArguments().containsKey(ARG_KEY_IMAGE_URI)) {
            // Decoding is capped at the screen size via override, fitCenter keeps the aspect
            // ratio, and dontAnimate shows the bitmap without a transition.
            BitmapRequestBuilder<String, Bitmap> request = Glide.with(getActivity())
                    .load(getArguments().getString(ARG_KEY_IMAGE_URI))
                    .asBitmap()
                    .fitCenter()
                    .dontAnimate()
                    .override(screenDimensions[0], screenDimensions[1]);

            // A signature makes Glide keep a separate cache entry per key, so the same URI with a
            // new key is fetched again rather than served from cache.
            if (getArguments().containsKey(ARG_KEY_CACHE_KEY)) {
                request.signature(new StringSignature(getArguments().getString(ARG_KEY_CACHE_KEY)));
            }

            request.into(photoView);
        }

        return new AlertDialog.Builder(getActivity())
                .setView(photoView)
                .setPositiveButton(getString(R.string.abc_action_mode_done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
