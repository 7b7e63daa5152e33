/*
 * Lets a screen hear that a list load failed or finished.
 */
package com.obvitor.playpennies.ui.adapters.base;

public interface OnListLoadedCallback {
    void onError(String errorMessage);
    void onFinishedLoading();
}
