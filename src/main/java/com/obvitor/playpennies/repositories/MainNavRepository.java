/*
 * Supplies the main navigation list cache first: any cached list is delivered at once, then the
 * CMS API is called when the cache asks for a refresh or the caller forces one, so the callback
 * can fire twice. Each list built from the API starts with a synthetic "all" item, and that list
 * is cached for one day.
 */
package com.obvitor.playpennies.repositories;

import android.support.annotation.Nullable;

import com.bratedor.objectcache.CacheManager;
import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.models.MainNav;
import com.obvitor.playpennies.rest.models.envelope.ListEnvelope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MainNavRepository {

    static final String CACHE_KEY = "main_nav";
    static final CacheManager.ExpiryTimes CACHE_EXPIRY_TIME = CacheManager.ExpiryTimes.ONE_DAY;

    private MainNavRepository() {
    }

    public static void getMainNavList(final boolean forceRefresh, final OnDataRetrievedCallback<List<MainNav>> callback) {
        CacheHelpers.getListFromCache(CACHE_KEY, MainNav.class, new CacheHelpers.CacheCallback<List<MainNav>>() {
            @Override
            public void onDataRetrieved(@Nullable List<MainNav> data, boolean needRefresh) {
                // A cache miss delivers nothing here; needRefresh is then true, so the API call
                // below supplies the first result.
                if (data != null) {
                    callback.onDataRetrieved(data, null);
                }
                if (needRefresh || forceRefresh) {
                    getTopLevelCategoriesFromApi(data, CACHE_KEY, callback);
                }
            }
        });
    }

    protected static void getTopLevelCategoriesFromApi(final @Nullable List<MainNav> cachedNavItems,
                                                       final String cacheKey,
                                                       final OnDataRetrievedCallback<List<MainNav>> callback) {
        ApplicationController.getCmsRestApi().getService().getMainNav().enqueue(new Callback<ListEnvelope<MainNav>>() {
            @Override
            public void onResponse(Response<ListEnvelope<MainNav>> response, Retrofit retrofit) {
                List<MainNav> navItems;
                // Elements are read even from a failed response, falling back to an empty list.
                if (response.body() != null && response.body().getElements() != null) {
                    navItems = response.body().getElements();
                } else {
                    navItems = new ArrayList<>();
                }
                // Example: elements [Deals, Food] become [All, Deals, Food].
                navItems.add(0, getAllNavItem());

                if (response.isSuccess()) {
                    // The working list is stored and delivered, the "all" item included; an empty
                    // body gives just that item.
                    CacheHelpers.saveToCache(cacheKey, navItems, CACHE_EXPIRY_TIME);
                    callback.onDataRetrieved(navItems, null);
                } else {
                    // Without cached items the caller first gets a list holding only the "all"
                    // item, then handleListResponse reports the error text.
                    handleError(callback);
                    RepositoryHelpers.handleListResponse(response, callback);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // Network failure follows the same order: the fallback list if nothing was cached,
                // then the error message.
                handleError(callback);

                RepositoryHelpers.handleErrorResponse(t, callback);
            }

            private void handleError(OnDataRetrievedCallback<List<MainNav>> callback) {
                if (cachedNavItems == null || cachedNavItems.size() == 0) {
                    callback.onDataRetrieved(Collections.singletonList(getAllNavItem()), null);
                }
            }
        });
    }

    /**
     * Built fresh on each call; only its link text is set, from the localized string resource.
     */
    public static MainNav getAllNavItem() {
        MainNav allNavItem = new MainNav();
        allNavItem.setLinkText(ApplicationController.getStringFromGlobalContext(R.string.all));
        return allNavItem;
    }
}
