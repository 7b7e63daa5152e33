package com.obvitor.playpennies.repositories;

import com.bratedor.objectcache.PutCallback;
import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.TestHelpers;
import com.obvitor.playpennies.rest.models.MainNav;
import com.obvitor.playpennies.rest.models.PaginationCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainNavCacheTest {

    private final List<List<String>> deliveries = new ArrayList<>();

    private final OnDataRetrievedCallback<List<MainNav>> callback = new OnDataRetrievedCallback<List<MainNav>>() {
        @Override
        public void onDataRetrieved(List<MainNav> data, PaginationCursor paginationCursor) {
            List<String> linkTexts = new ArrayList<>();
            for (MainNav mainNav : data) {
                linkTexts.add(mainNav.getLinkText());
            }
            deliveries.add(linkTexts);
        }

        @Override
        public void onError(String reason) {
            deliveries.add(Collections.singletonList("error: " + reason));
        }
    };

    /**
     * An empty cache goes to the API and keeps its list; a fresh cached list is served alone; a
     * stale one is served first, then replaced by the API's.
     */
    @Test
    public void mainNavComesFromTheCacheFirstAndIsRefreshedWhenStale() throws Exception {
        TestHelpers.startApiServer();
        List<String> fromApi = Arrays.asList("All", "Baby Gear", "Toys", "Clothing", "Freebies");

        MainNavRepository.getMainNavList(false, callback);
        TestHelpers.waitFor(() -> deliveries.size() == 1);
        assertEquals(fromApi, deliveries.get(0));

        MainNavRepository.getMainNavList(false, callback);
        TestHelpers.waitFor(() -> deliveries.size() == 2);
        assertEquals(fromApi, deliveries.get(1));

        // Already expired when written, as a day-old entry would be.
        MainNav old = new MainNav();
        old.setLinkText("Old");
        ApplicationController.getCacheManager().putAsync(MainNavRepository.CACHE_KEY, Collections.singletonList(old), -1, true, new PutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        MainNavRepository.getMainNavList(false, callback);
        TestHelpers.waitFor(() -> deliveries.size() >= 4);
        // The fresh cache of the second call did not go to the API.
        assertEquals(Arrays.asList(fromApi, fromApi, Collections.singletonList("Old"), fromApi), deliveries);
    }
}
