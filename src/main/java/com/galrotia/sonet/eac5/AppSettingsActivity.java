package com.galrotia.sonet.eac5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galrotia.sonet.fragments.SettingsHeaderFragment;

/**
 * Settings: starts with the header, whose rows open the detail pages over it.
 */
public class AppSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        // After a recreation the fragment manager restores the header itself; adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new SettingsHeaderFragment())
                    .commit();
        }
    }
}
