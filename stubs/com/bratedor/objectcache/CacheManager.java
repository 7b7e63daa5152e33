/*
 * Stand-in for the object cache library's CacheManager, which no registry here serves: objects are
 * stored as Gson JSON in a DiskCache, each with an expiry time, read back with the Type the caller
 * gives; the async calls run on one background thread and answer on the main thread.
 */
package com.bratedor.objectcache;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheManager {

    // Positions of an entry's strings in the DiskCache.
    private static final int VALUE_JSON = 0;
    private static final int VALUE_EXPIRES_AT = 1;
    private static final int VALUE_SOFT_EXPIRY = 2;

    /**
     * Expiry time of entries written by put, which never expire.
     */
    private static final long NEVER = Long.MAX_VALUE;

    /**
     * One thread for all async calls, so they run in the order they were made: a get made after a
     * put reads what the put wrote.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static CacheManager instance;

    private final DiskCache diskCache;
    private final Gson gson = new Gson();

    public enum ExpiryTimes {
        ONE_DAY(24 * 60 * 60);

        private final int seconds;

        ExpiryTimes(int seconds) {
            this.seconds = seconds;
        }

        public int asSeconds() {
            return seconds;
        }
    }

    private CacheManager(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    /**
     * The process-wide manager. Each application start opens a new DiskCache, so the instance
     * follows the DiskCache it was last given.
     */
    public static synchronized CacheManager getInstance(DiskCache diskCache) {
        if (instance == null || instance.diskCache != diskCache) {
            instance = new CacheManager(diskCache);
        }
        return instance;
    }

    /**
     * Reads key on the calling thread; returns null when it holds nothing usable or cannot be
     * read. itemClass is the class of the stored item; type is what the JSON is read back as.
     */
    public Object get(String key, Class itemClass, Type type) {
        try {
            return read(key, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes object under key on the calling thread; it never expires.
     */
    public void put(String key, Object object) throws IOException {
        write(key, object, NEVER, false);
    }

    public void getAsync(final String key, Class itemClass, final Type type, final GetCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object object = read(key, type);
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(object);
                        }
                    });
                } catch (final Exception e) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes object under key in the background; it expires expirySeconds from now, after which
     * reads give it wrapped in a SoftCachedObject if allowSoftExpiry, else null.
     */
    public void putAsync(final String key, final Object object, int expirySeconds,
                         final boolean allowSoftExpiry, final PutCallback callback) {
        final long expiresAt = System.currentTimeMillis() + expirySeconds * 1000L;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(key, object, expiresAt, allowSoftExpiry);
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private Object read(String key, Type type) throws IOException {
        String[] values = diskCache.read(key);
        if (values == null) {
            return null;
        }
        Object object = gson.fromJson(values[VALUE_JSON], type);
        if (System.currentTimeMillis() >= Long.parseLong(values[VALUE_EXPIRES_AT])) {
            // Expired: served only as a stale copy, and only if its put allowed that.
            return Boolean.parseBoolean(values[VALUE_SOFT_EXPIRY]) ? new SoftCachedObject<>(object) : null;
        }
        return object;
    }

    private void write(String key, Object object, long expiresAt, boolean allowSoftExpiry) throws IOException {
        diskCache.write(key, gson.toJson(object), String.valueOf(expiresAt), String.valueOf(allowSoftExpiry));
    }

    private static void postToMainThread(Runnable runnable) {
        // The callers touch views from their callbacks.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
