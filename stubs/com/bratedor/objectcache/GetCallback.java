/*
 * Stand-in for the object cache library's read callback, which no registry here serves.
 */
package com.bratedor.objectcache;

public interface GetCallback {
    /**
     * Runs on the main thread with the stored object, a SoftCachedObject wrapping it when it has
     * expired but may still be served, or null when the key holds nothing usable.
     */
    void onSuccess(Object object);

    /**
     * Runs on the main thread when the entry could not be read.
     */
    void onFailure(Exception e);
}
