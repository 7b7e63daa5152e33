package com.belnerex.junkdrawer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import com.obvitor.playpennies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest {

    /**
     * Job 12: the checked-in helpers run as written against real resources (the default density
     * is 1, so dp are pixels).
     */
    @Test
    public void helpersWorkAsWritten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("Mobile", ArrayHelpers.getElementAtIndexOfArray(1, android.R.array.phoneTypes, context));
        assertEquals(2, ArrayHelpers.getIndexOfSearchInArray("Work", android.R.array.phoneTypes, context));
        assertEquals(1, ArrayHelpers.getIndexOfSearchInArray("b", Arrays.asList("a", "b", "b")));
        SparseArray<String> sparseArray = new SparseArray<>();
        sparseArray.put(9, "late");
        sparseArray.put(2, "early");
        assertEquals(Arrays.asList("early", "late"), ArrayHelpers.asList(sparseArray));

        assertEquals("#2e7d32", ColourHelpers.getHexForColour(R.color.colorPrimary, context).toLowerCase());

        CurrencyHelpers.CurrencyHelper dollars = new CurrencyHelpers.CurrencyHelper("en_US");
        assertEquals("$12.50", dollars.format("12.5"));
        assertEquals("$13", dollars.formatRounded(12.6));

        assertEquals(16f, DimensionHelpers.getPixelsForDp(R.dimen.material_spacing_medium, context, true), 0f);

        assertEquals(R.drawable.notification_icon, ImageDecoderHelper.getResourceIdForImage(context, "notification_icon"));
        File image = File.createTempFile("picked", ".jpg");
        Uri imageUri = ImageDecoderHelper.getUriForStoredImage(image.getPath());
        assertEquals(Uri.fromFile(image), imageUri);
        assertEquals(image.getPath(), ImageDecoderHelper.getPathForGalleryPickedImage(context, new Intent().setData(imageUri)));
        assertEquals(0, ImageDecoderHelper.getImageRotation(image.getPath()));
    }
}
