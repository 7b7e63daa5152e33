/*
 * Stand-in for the object cache library's stale-entry wrapper, which no registry here serves.
 */
package com.bratedor.objectcache;

/**
 * An entry read after its expiry time whose put allowed soft expiry: the data is still handed
 * out, and the wrapper tells the caller it should be refreshed.
 */
public class SoftCachedObject<T> {

    private final T object;

    SoftCachedObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }
}
