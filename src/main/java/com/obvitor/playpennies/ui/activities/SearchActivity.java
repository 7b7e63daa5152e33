/*
 * Search screen: a toolbar holding a text field above a SearchFragment. Every change of the text is
 * handed to the fragment as its search query, so the list follows what is typed; an empty field
 * lists nothing. The toolbar's back arrow and the back key close the screen.
 */
package com.obvitor.playpennies.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;

import com.obvitor.playpennies.R;
import com.obvitor.playpennies.ui.fragments.SearchFragment;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.search_field) EditText searchField;

    SearchFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setupToolbar(toolbar);

        if (getSupportActionBar() != null) {
            // The search field takes the title's place.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        setupFragment();
        setupSearchField();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    protected void setupFragment() {
        // After recreation the fragment manager has already restored the fragment with its list and
        // query, so a new one is added only the first time.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, searchFragment)
                    .commit();
        }
    }

    protected void setupSearchField() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fragment reloads only when the query differs from the one it holds.
                searchFragment.setSearchQuery(s.toString());
            }
        });
    }
}
