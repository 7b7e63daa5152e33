/*
 * Common base of the app's screens: sets the subclass's layout and binds its @Bind fields before a
 * subclass's onCreate continues past super.onCreate, unbinds them when the screen is destroyed, and
 * wraps the base context so the default font set up in ApplicationController is applied to every
 * inflated view.
 */
package com.obvitor.playpennies.ui.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.ui.UiHelpers;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The layout set as this screen's content in onCreate.
     */
    @LayoutRes
    protected abstract int getContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Subclasses use their bound views right after super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields, which late callbacks check before touching a view.
        ButterKnife.unbind(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy set the default font on every view this screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Colours the status bar with the theme's colorPrimaryDark; platforms before Lollipop cannot
     * colour it and keep their own.
     */
    protected void setDefaultStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(UiHelpers.getColorFromThemeAttribute(R.attr.colorPrimaryDark, getTheme()));
        }
    }

    /**
     * Gives the toolbar a white back arrow that behaves like the back key, so it leaves this screen.
     */
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(new IconDrawable(this, PennyMooseIcons.arrow_left)
                .colorRes(R.color.white)
                .actionBarSize());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
