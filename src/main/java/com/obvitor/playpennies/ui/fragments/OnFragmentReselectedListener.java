package com.obvitor.playpennies.ui.fragments;

/**
 * Gets called when a fragment is reselected after already being on the screen.
 */
public interface OnFragmentReselectedListener {
    /**
     * Called instead of a fresh load when the user selects a fragment that is already showing.
     */
    void onFragmentReselected();
}
