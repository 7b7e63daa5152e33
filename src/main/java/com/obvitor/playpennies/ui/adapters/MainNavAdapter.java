/*
 * Pages one PostListFragment per navigation entry, passing each entry's category id and topic id
 * as fragment arguments. The entry list stays null until setMainNavList supplies it; while it is
 * null the pager has no pages and fragments get empty arguments.
 */
package com.obvitor.playpennies.ui.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvitor.playpennies.rest.models.Category;
import com.obvitor.playpennies.rest.models.MainNav;
import com.obvitor.playpennies.rest.models.Topic;
import com.obvitor.playpennies.ui.adapters.base.KnownVisibleFragmentStatePagerAdapter;
import com.obvitor.playpennies.ui.fragments.PostListFragment;

import java.util.List;

public class MainNavAdapter extends KnownVisibleFragmentStatePagerAdapter {
    List<MainNav> mainNavList;

    public MainNavAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, and the base pager decides when to ask for one.
        PostListFragment postListFragment = new PostListFragment();

        Bundle arguments = new Bundle();

        if(mainNavList != null) {
            Category category = mainNavList.get(position).getCategory();
            // Each id is left out when its object is null, so an entry may carry one, both or
            // neither.
            if(category != null) {
                arguments.putLong(PostListFragment.ARG_KEY_CATEGORY_ID, category.getId());
            }
            Topic topic = mainNavList.get(position).getTopic();
            if(topic != null) {
                arguments.putLong(PostListFragment.ARG_KEY_TOPIC_ID, topic.getId());
            }
        }

        postListFragment.setArguments(arguments);
        return postListFragment;
    }

    @Override
    public int getCount() {
        return mainNavList != null ? mainNavList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gives an empty title.
        return mainNavList != null && mainNavList.get(position) != null ? mainNavList.get(position).getLinkText() : "";
    }

    public void setMainNavList(List<MainNav> mainNavList) {
        this.mainNavList = mainNavList;
        // Replaces the whole list and makes the pager rebuild its pages from the new count.
        notifyDataSetChanged();
    }
}
