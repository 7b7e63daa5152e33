/*
 * Stand-in for the analytics annotation library's tracker lookup, which no registry here serves.
 */
package com.uphyca.galette;

import com.google.android.gms.analytics.Tracker;

/**
 * Implemented by the Application: hands GAlette the tracker that a SendScreenView names.
 */
public interface TrackerProvider {
    Tracker getByName(String trackerName);
}
