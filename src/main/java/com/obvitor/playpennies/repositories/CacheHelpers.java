/*
 * Wraps the shared CacheManager with typed asynchronous reads and fire-and-forget writes for the
 * repositories. Reads pass the manager a reflected Type, either the item class itself or a List of
 * it, and turn each outcome into a CacheCallback call whose needRefresh flag tells the caller
 * whether to fetch fresh data. Writes ignore both success and failure.
 */
package com.obvitor.playpennies.repositories;

import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.bratedor.objectcache.CacheManager;
import com.bratedor.objectcache.GetCallback;
import com.bratedor.objectcache.PutCallback;
import com.bratedor.objectcache.SoftCachedObject;
import com.obvitor.playpennies.ApplicationController;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class CacheHelpers {

    public static final int INVALID_ID = -1;

    private CacheHelpers() {}

    /*
     * GET
     */

    public static <D> void getItemFromCache(String cacheKey, final Class<D> itemClass, final CacheCallback<D> callback) {
        // A SoftCachedObject is unwrapped and flagged for refresh, a plain object is returned with
        // no refresh, and a null result or a failure gives null with refresh requested.
        ApplicationController.getCacheManager().getAsync(cacheKey, itemClass, getTypeForItem(itemClass), new GetCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    if (o instanceof SoftCachedObject) {
                        callback.onDataRetrieved(((SoftCachedObject<D>)o).getObject(), true);
                    } else {
                        callback.onDataRetrieved(((D)o), false);
                    }
                } else {
                    callback.onDataRetrieved(null, true);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onDataRetrieved(null, true);
            }
        });
    }

    protected static Type getTypeForItem(Class clazz) {
        return TypeToken.get(clazz).getType();
    }

    public static <D> void getListFromCache(String cacheKey, final Class<D> itemClass, final CacheCallback<List<D>> callback) {
        // Same outcome rules as getItemFromCache, but the manager is given List of itemClass as
        // the type so it can rebuild a typed list.
        ApplicationController.getCacheManager().getAsync(cacheKey, itemClass, getTypeForList(itemClass), new GetCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    if (o instanceof SoftCachedObject) {
                        callback.onDataRetrieved(((SoftCachedObject<List<D>>)o).getObject(), true);
                    } else {
                        callback.onDataRetrieved(((List<D>)o), false);
                    }
                } else {
                    callback.onDataRetrieved(null, true);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onDataRetrieved(null, true);
            }
        });
    }

    protected static Type getTypeForList(Class clazz) {
        // Generic erasure leaves no List type for D at runtime, so one is built by hand from the
        // item class, e.g. MainNav.class gives List<MainNav>.
        return new ListParameterizedType(clazz);
    }

    /*
     * SAVE
     */

    public static <D> void saveToCache(String cacheKey, D data, CacheManager.ExpiryTimes expiryTime) {
        // expiryTime is converted to seconds for the manager; both put callbacks are empty, so
        // callers learn nothing about whether the write succeeded.
        ApplicationController.getCacheManager().putAsync(cacheKey, data, expiryTime.asSeconds(), true, new PutCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /*
     * Helper classes
     */

    public interface CacheCallback<D> {
        /**
         * needRefresh is true unless a plain cached object was found.
         */
        void onDataRetrieved(@Nullable D data, boolean needRefresh);
    }

    /**
     * Reports List as its raw type and the wrapped class as its only type argument; the owner is
     * null because List is a top-level type.
     */
    private static class ListParameterizedType implements ParameterizedType {

        private Type type;

        private ListParameterizedType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] {type};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }
    }
}
