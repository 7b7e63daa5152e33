/*
 * Stand-in for the object cache library's write callback, which no registry here serves.
 */
package com.bratedor.objectcache;

public interface PutCallback {
    /**
     * Runs on the main thread once the object is on disk.
     */
    void onSuccess();

    /**
     * Runs on the main thread when the object could not be written.
     */
    void onFailure(Exception e);
}
