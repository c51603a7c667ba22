/*
 * Robolectric smoke test that walks the three navigation targets and checks that each screen's key
 * views appear once its button is clicked.
 */
package com.lorvaro.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensEachScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() drives the activity to resumed, so the main fragment added in onCreate is
        // attached and its views can be found.
        assertNotNull(activity.findViewById(R.id.tsize));
        assertNotNull(activity.findViewById(R.id.btn_save));
        activity.findViewById(R.id.nav_settings).performClick();
        assertNotNull(activity.findViewById(R.id.dark));
        assertNotNull(activity.findViewById(R.id.context));
        activity.findViewById(R.id.nav_premium).performClick();
        activity.findViewById(R.id.premium).performClick();
        // The premium button must start a market intent for the premium package; the test reads
        // the intent Robolectric recorded instead of launching it.
        assertEquals("market://details?id=com.lorvaro.toast.premium", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
