/*
 * Tracks, by position, the fragments a FragmentStatePagerAdapter has handed out, and which
 * position is primary. instantiateItem records each fragment under a weak reference and
 * setPrimaryItem updates the current position. Callers can then look up the shown fragment or all
 * live ones without keeping them from being collected.
 */
package com.obvitor.playpennies.ui.adapters.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class KnownVisibleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Stays 0 until the pager first calls setPrimaryItem.
     */
    int currentPosition = 0;
    /**
     * Entries are added or overwritten in instantiateItem and never removed here. A fragment drops
     * out of the lookups below only once its weak reference is cleared.
     */
    HashMap<Integer, WeakReference<Fragment>> fragments;

    public KnownVisibleFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new HashMap<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recorded on every call, replacing any earlier entry for the same position.
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    public List<Fragment> getRenderedFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Skips entries whose fragment has been collected. The order follows the HashMap, not the
        // page position.
        for (WeakReference<Fragment> fragmentRef : fragments.values()) {
            if (fragmentRef != null) {
                Fragment f = fragmentRef.get();
                if (f != null) {
                    fragmentList.add(f);
                }
            }
        }
        return fragmentList;
    }

    public HashMap<Integer, Fragment> getRenderedFragmentsWithPositions() {
        HashMap<Integer, Fragment> fragmentMap = new HashMap<>();
        for (Integer position : fragments.keySet()) {
            WeakReference<Fragment> fragmentRef = fragments.get(position);
            if (fragmentRef != null) {
                Fragment f = fragmentRef.get();
                if (f != null) {
                    fragmentMap.put(position, f);
                }
            }
        }
        return fragmentMap;
    }

    @Nullable
    public Fragment getCurrentFragment() {
        // Null if the current page's fragment was never recorded or has been collected.
        return getFragmentForPosition(currentPosition);
    }

    @Nullable
    public Fragment getFragmentForPosition(int position) {
        WeakReference<Fragment> fragmentRef = fragments.get(position);
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
