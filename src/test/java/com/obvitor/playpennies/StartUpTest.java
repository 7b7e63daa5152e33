package com.obvitor.playpennies;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.Iconify;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Once the application has started, its getters hand out a cache that keeps what it is
     * given, both REST clients and the tracker, and the icon font and default font are set up.
     */
    @Test
    public void startUpSetsUpCacheRestClientsTrackerAndFonts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        List<String> stored = Arrays.asList("a", "b");
        ApplicationController.getCacheManager().put("start_up", stored);
        assertEquals(stored, ApplicationController.getCacheManager()
                .get("start_up", String.class, new TypeToken<List<String>>() {}.getType()));

        assertNotNull(ApplicationController.getCmsRestApi().getService());
        assertNotNull(ApplicationController.getVoucherRestApi().getService());
        assertTrue(ApplicationController.getCmsRestApi().getUserAgent().startsWith("PennyMoose ANDROID [v2.0.3]"));
        assertNotNull(ApplicationController.getDefaultTracker());

        assertNotNull(Iconify.findTypefaceOf(PennyMooseIcons.search).getTypeface(app));
        assertEquals("fonts/DejaVuSans.ttf", CalligraphyConfig.get().getFontPath());
    }
}
