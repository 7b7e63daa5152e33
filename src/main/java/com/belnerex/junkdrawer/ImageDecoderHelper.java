/*
 * Loads images into Bitmaps and Drawables from drawable resources, local files and URLs. For
 * stored files, getDrawableForStoredImage wraps getBitmapForStoredImage, which decodes a
 * downsampled bitmap with scaleBitmap and then passes it to rotateImageIfRequired. That method
 * reads the file's EXIF orientation through getImageRotation and turns the pixels to match.
 * Network images are decoded twice from one buffered stream, first for bounds and then for pixels,
 * and most failures are logged and returned as null.
 */
package com.belnerex.junkdrawer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDecoderHelper {
    public static int getResourceIdForImage(Context context, String imageName) {
        // getIdentifier returns 0 when no drawable has that name, which the > 0 checks below treat
        // as no image.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    public static Uri getUriForStoredImage(String imagePath) {
        // Stays null for a null path or a file that does not exist.
        Uri imageUri = null;
        if (imagePath != null) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                imageUri = Uri.fromFile(imageFile);
            }
        }
        return imageUri;
    }

    /**
     * getPathForGalleryPickedImage
     *
     * This function is deprecated, use ImageHelpers.resolveFileUri() instead. It will remain in place for legacy
     *   code which uses it, but should not be used any longer.
     *
     * @param context The context for this Activity.
     * @param intent The return intent from picking a photo.
     * @return filePath The path of the picked photo, or null if no intent was returned.
     */
    @Deprecated public static String getPathForGalleryPickedImage(Context context, Intent intent) {
        String filePath = null;
        // With no intent, only an error is logged and null is returned.
        if (intent != null) {
            Uri URIForImage = intent.getData();
            URIForImage = ImageHelpers.resolveFileUri(URIForImage, context);
            filePath = URIForImage.getPath();
        } else {
            Log.e("DEBUG", "No intent data returned from photo gallery activity.");
        }
        return filePath;
    }

    public static Drawable getDrawableForImageResource(Context context, int imageResource) {
        Drawable imageDrawable = null;

        // Zero or negative ids are skipped and null is returned; an unknown positive id throws
        // NotFoundException, which is printed and also gives null.
        if (imageResource > 0) {
            try {
                imageDrawable = context.getResources().getDrawable(imageResource);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return imageDrawable;
    }

    public static Bitmap getBitmapForImageResource(Context context, int imageResource) {
        Bitmap imageBitmap = null;

        if (imageResource > 0) {
            imageBitmap = BitmapFactory.decodeResource(context.getResources(), imageResource);
        }
        return imageBitmap;
    }

    public static Drawable getDrawableForStoredImage(Uri imageUri, int maxWidth, int maxHeight, Context context) {
        Drawable outputImage = null;

        if (imageUri != null) {
            Bitmap imageBitmap = ImageDecoderHelper.getBitmapForStoredImage(imageUri, maxWidth, maxHeight, context);
            // A bitmap that failed to decode gives a null Drawable rather than an exception.
            if (imageBitmap != null) {
                outputImage = new BitmapDrawable(context.getResources(), imageBitmap);
            }
        }
        return outputImage;
    }

    public static Bitmap getBitmapForStoredImage(Uri imageUri, int maxWidth, int maxHeight, Context context) {
        Bitmap rotatedBitmap = null;

        if (imageUri != null) {
            // Scaling comes first, so the rotation copies the smaller bitmap.
            Bitmap scaledBitmap = ImageDecoderHelper.scaleBitmap(imageUri, maxWidth, maxHeight);
            rotatedBitmap = ImageDecoderHelper.rotateImageIfRequired(context, scaledBitmap, imageUri);
        }
        return rotatedBitmap;
    }

    public static Bitmap getBitmapFromUrl(String imageUrl, Context context) {
        Bitmap imageBitmap = null;

        HttpURLConnection http = null;
        try {
            // Load image
            URL url = new URL(imageUrl);
            http = (HttpURLConnection) url.openConnection();
            http.setDoInput(true);
            http.connect();

            // The bounds pass must read no more than the 64 KiB mark limit; reading past it
            // invalidates the mark, so reset throws IOException and the method returns null.
            BufferedInputStream bs = new BufferedInputStream(http.getInputStream(), 65536); // 65536 = 64*1024
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            bs.mark(65536);
            BitmapFactory.decodeStream(bs, null, o); // just read bounds
            bs.reset();
            // Calculate sample size
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // Takes the smaller ratio of image side to 1000 dp in pixels, truncated. At density
            // 2.0 the target is 2000 pixels, so a 4000x3000 image gives min(2.0, 1.5) = 1, and an
            // 8000x6000 image gives 3, which the decoder rounds down to 2.
            int scale = (int)Math.min(
                    width_tmp / DimensionHelpers.getPixelsForDp(1000f, context),
                    height_tmp / DimensionHelpers.getPixelsForDp(1000f, context)
            );
            // Read the bitmap
            o.inJustDecodeBounds = false;
            o.inSampleSize = scale;
            // RGB_565 uses two bytes per pixel and drops any alpha channel.
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inPurgeable = true;
            imageBitmap = BitmapFactory.decodeStream(bs, null, o);
        } catch (IOException e){
            // This also catches a malformed URL, since MalformedURLException is an IOException.
            Log.e("JunkDrawer", "Could not decode bitmap.");
            e.printStackTrace();
        } finally {
            // The connection, and the stream it owns, is released whether decoding worked or not.
            if (http != null) {
                http.disconnect();
            }
        }
        return imageBitmap;
    }

    public static Bitmap scaleBitmap(Uri imageUri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the header is read, which fills outWidth and outHeight
        // without allocating pixels.
        BitmapFactory.decodeFile(imageUri.getPath(), options);
        // Raw height and width of image
        int photoW = options.outWidth;
        int photoH = options.outHeight;
        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / maxWidth, photoH / maxHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(imageUri.getPath(), options);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored orientations, a missing tag and
     * a file that cannot be read all give 0.
     */
    public static int getImageRotation(String imagePath) {
        int rotationAmount = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAmount = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAmount = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAmount = 270;
                    break;
                default:
                    rotationAmount = 0;
                    break;
            }
        } catch (IOException e) {
            Log.e("JunkDrawer","Could not get image rotation.");
            e.printStackTrace();
        }
        return rotationAmount;
    }

    public static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) {
        // EXIF data has to be read from the file path, not from the URI string.
        String imagePath = selectedImage.getPath();
        // getPath is null for opaque URIs, and in that case the whole URI string is tried as a
        // path.
        int rotationAmount = ImageDecoderHelper.getImageRotation(imagePath != null ? imagePath : selectedImage.toString());
        // Rotate if necessary.
        if (rotationAmount != 0) {
            // Getting width & height of the given image.
            int w = img.getWidth();
            int h = img.getHeight();

            // Setting pre rotate
            Matrix mtx = new Matrix();
            mtx.postRotate(rotationAmount);

            // Rotating Bitmap, then releasing the unrotated one.
            Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, w, h, mtx, true);
            // Once a rotated copy exists, the bitmap passed in is recycled, so callers must use
            // only the returned bitmap afterwards.
            img.recycle();
            img = rotatedImg;
        }

        return img;
    }
}
