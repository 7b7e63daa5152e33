/*
 * Stand-in for the object cache library's disk store, which no registry here serves: a
 * DiskLruCache directory whose entries each hold VALUE_COUNT strings (CacheManager decides what
 * they mean).
 */
package com.bratedor.objectcache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class DiskCache {

    /**
     * Strings kept per entry: the JSON of the object, its expiry time and whether it may be
     * served soft once expired.
     */
    static final int VALUE_COUNT = 3;

    private final DiskLruCache diskLruCache;

    /**
     * Opens (or creates) the cache in dir; a different appVersion discards what an older version
     * stored. maxBytes bounds the size on disk, dropping the least recently used entries first.
     */
    public DiskCache(File dir, int appVersion, int maxBytes) throws IOException {
        diskLruCache = DiskLruCache.open(dir, appVersion, VALUE_COUNT, maxBytes);
    }

    /**
     * Returns the strings stored under key, or null when nothing is stored under it.
     */
    String[] read(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
        if (snapshot == null) {
            return null;
        }
        try {
            String[] values = new String[VALUE_COUNT];
            for (int i = 0; i < VALUE_COUNT; i++) {
                values[i] = snapshot.getString(i);
            }
            return values;
        } finally {
            snapshot.close();
        }
    }

    /**
     * Replaces the entry under key with the given VALUE_COUNT strings. Synchronized, since DiskLruCache
     * gives no second editor for a key while one is open (two requests may cache a token at once).
     */
    synchronized void write(String key, String... values) throws IOException {
        DiskLruCache.Editor editor = diskLruCache.edit(key);
        for (int i = 0; i < VALUE_COUNT; i++) {
            editor.set(i, values[i]);
        }
        editor.commit();
    }
}
