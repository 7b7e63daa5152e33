/*
 * Stand-in for the crash-reporting service's kit base type, which no registry here serves: it only
 * types what Fabric.with accepts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
