/*
 * Stand-in for the app rating library's retry policies, which no registry here serves.
 */
package fr.nicolaspomepuy.discreetapprate;

/**
 * What happens after the user closes the rating prompt without rating.
 */
public enum RetryPolicy {
    /** The prompt never comes back. */
    NONE,
    /** The n-th close puts the next prompt off by (n + 1) times the initial launch count. */
    INCREMENTAL,
    /** The n-th close puts the next prompt off by 2^n times the initial launch count. */
    EXPONENTIAL;

    /**
     * Launches to wait after the dismissCount-th close (not used for NONE).
     */
    int launchesToWait(int initialLaunchCount, int dismissCount) {
        if (this == EXPONENTIAL) {
            return initialLaunchCount << dismissCount;
        }
        return initialLaunchCount * (dismissCount + 1);
    }
}
