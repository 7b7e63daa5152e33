/*
 * Shows a settings screen with a close button and a switch for push notifications. The switch
 * starts from the stored setting and writes every change straight back to SettingsRepository. A
 * screen view is reported on each onCreate before the usual setup runs.
 */
package com.obvitor.playpennies.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Bind;

import com.joanzapata.iconify.IconDrawable;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.repositories.SettingsRepository;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;
import com.uphyca.galette.GAlette;
import com.uphyca.galette.SendScreenView;

import java.lang.reflect.Method;

@GAlette.Baked
public class SettingsActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.push_notification_switch) SwitchCompat pushSwitch;

    @Override
    @SendScreenView(screenName = "settings")
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Reports the screen view declared by @SendScreenView on this method
            Method onCreateMethod = SettingsActivity.class.getDeclaredMethod("onCreate", Bundle.class);
            // Passes this onCreate's Method so GAlette can read its annotation, along with the
            // bundle as the call's arguments.
            GAlette.sendScreenView(this, getApplication(), onCreateMethod, new Object[]{savedInstanceState});
            super.onCreate(savedInstanceState);
            setSupportActionBar(toolbar);
            setupToolbar();
        } catch (Throwable thrown) {
            // Any failure, including checked exceptions from the reflection lookup, propagates
            // unchanged instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    protected void setupToolbar() {
        toolbar.setNavigationIcon(new IconDrawable(this, PennyMooseIcons.close)
                .colorRes(R.color.white)
                .actionBarSize());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button behaves like the back key.
                onBackPressed();
            }
        });

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.settings));
        }

        // The initial state is set before the listener is attached, so setting it does not write
        // back to the repository.
        pushSwitch.setChecked(SettingsRepository.isPushEnabled());
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsRepository.setPushEnabled(isChecked);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable be thrown without declaring it; the
        // RuntimeException return is never reached, and callers write throw rethrow(...) only to
        // satisfy flow analysis.
        throw (T) thrown;
    }
}
