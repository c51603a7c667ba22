/*
 * Hosts one of three screens in a single container and swaps them when one of the navigation views
 * is clicked. Each click builds a fresh fragment and replaces whatever the container held.
 */
package com.lorvaro.toast;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvaro.toast.fragments.MainFragment;
import com.lorvaro.toast.fragments.PremiumFragment;
import com.lorvaro.toast.fragments.SettingsFragment;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.nav_main).setOnClickListener(v -> show(new MainFragment()));
        findViewById(R.id.nav_settings).setOnClickListener(v -> show(new SettingsFragment()));
        findViewById(R.id.nav_premium).setOnClickListener(v -> show(new PremiumFragment()));
        // On recreation the fragment manager restores the earlier fragment itself, so the main
        // screen is only added on a first launch.
        if (savedInstanceState == null) show(new MainFragment());
    }

    private void show(Fragment fragment) {
        // commitNow applies the replacement synchronously, so the new fragment's views exist when
        // show returns. Nothing is pushed onto the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
