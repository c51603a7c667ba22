/*
 * Robolectric tests that drive the screens through clicks and check toasts, dialogs,
 * SharedPreferences, a saved zip and started intents. The field controller supplies each test's
 * activity. start rewrites the settings store, builds a new activity and fills the size and
 * message fields. click, option and saved wrap the shared steps: clicking a view, picking a dialog
 * row, and saving and then reading the zipped config.
 */
package com.lorvaro.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaro.toast.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String TEXT = "Toast - make your own toast: https://play.google.com/store/apps/details?id=com.lorvaro.toast";
    /**
     * JUnit makes a new instance for each test method, so each test begins with its own resumed
     * activity; darkThemeColoursAndReturns recreates through this controller.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private Activity activity = controller.get();

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void start(String size, String msg, String... settings) {
        // clear() drops every flag from an earlier call, so only the keys passed here are true;
        // commit writes synchronously before the new activity is built.
        SharedPreferences.Editor editor = store("settings").edit().clear();
        for (String key : settings) editor.putBoolean(key, true);
        editor.commit();
        // The field is reassigned so that later click and store calls act on this new activity
        // rather than the controller's.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tsize)).setText(size);
        ((TextView) activity.findViewById(R.id.msg)).setText(msg);
    }

    private SharedPreferences store(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return activity.getSharedPreferences(name, 0);
    }

    private File zip() {
        return new File(activity.getExternalFilesDir(null), "toast.zip");
    }

    private String saved() throws Exception {
        click(R.id.btn_save);
        // The save toast must show the zip's path, tying the toast to the file opened next.
        assertEquals(zip().getPath(), ShadowToast.getTextOfLatestToast());
        try (ZipFile file = new ZipFile(zip())) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // entry as one string.
            return new Scanner(file.getInputStream(file.getEntry("toast/toast.conf"))).useDelimiter("\\A").next();
        }
    }

    private Intent option(int button, int index) {
        click(button);
        ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(index).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void previewShowsStyledToast() {
        // The longer flag is expected to give LENGTH_LONG; btn_center sets centre gravity before
        // btn_main shows the preview.
        start("20", "Hi", "longer");
        click(R.id.btn_center);
        click(R.id.btn_main);
        Toast toast = ShadowToast.getLatestToast();
        TextView view = (TextView) toast.getView();
        assertEquals("Hi", view.getText().toString());
        assertEquals(20f, view.getTextSize(), 0.01);
        // White text on 0xFF333333 is what the preview is expected to use when no colour has been
        // picked.
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        assertEquals(0xFF333333, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    @Test
    public void pickedColoursAreShownAndStored() {
        TextView textColor = activity.findViewById(R.id.textColor), bgColor = activity.findViewById(R.id.bgColor);
        textColor.performClick();
        // Index 3 is Red in ColorPickerDialog's lists and index 5 is Blue, matching the asserted
        // Color.RED and Color.BLUE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        bgColor.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals(Color.RED, textColor.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) bgColor.getBackground()).getColor());
        // Picks are stored as ints in the toast store under textColor and bgColor.
        assertEquals(Color.RED, store("toast").getInt("textColor", 0));
        assertEquals(Color.BLUE, store("toast").getInt("bgColor", 0));
    }

    @Test
    public void gravityButtonsStoreAndToggle() {
        int[] ids = {R.id.btn_top, R.id.btn_center, R.id.btn_bottom};
        // The button for the current gravity is the disabled one, and bottom is current at the
        // start.
        assertFalse(activity.findViewById(R.id.btn_bottom).isEnabled());
        for (int i = 0; i < 3; i++) {
            click(ids[i]);
            assertEquals(new String[]{"top", "center", "bottom"}[i], store("toast").getString("gravity", null));
            // After each click, exactly the clicked button is disabled: i != j is true for the
            // other two.
            for (int j = 0; j < 3; j++) assertEquals(i != j, activity.findViewById(ids[j]).isEnabled());
        }
    }

    @Test
    public void saveZipsFilledTemplate() throws Exception {
        start("18", "Hello");
        // With no flags the template is expected to hold bottom, #333333, #FFFFFF, when=boot and
        // duration=short. The message line holds an encoded form of the text, while msg keeps the
        // plain text.
        assertEquals("position=bottom\nbackground=#333333\nsize=18\nwhen=boot\ncolor=#FFFFFF\nmessage=SGVsbG8=\nduration=short\n", saved());
        assertEquals("Hello", store("toast").getString("msg", null));
        start("", "", "default_size", "once", "screenOn");
        // With default_size the empty size becomes 14, and with both once and screenOn set, once
        // wins. split with limit 3 leaves element 2 starting at the size line; its first 17 chars
        // are "size=14\nwhen=once" (7 + 1 + 9).
        assertEquals("size=14\nwhen=once", saved().split("\n", 3)[2].substring(0, 17));
        start("9", "", "screenOn");
        // screenOn alone puts when=screen_on on the fourth line, and a typed size of 9 is accepted
        // as is.
        assertEquals("when=screen_on", saved().split("\n")[3]);
    }

    @Test
    public void emptySizeAsksForOneAndMissingFileShowsError() {
        start("", "Hi");
        click(R.id.btn_main);
        click(R.id.btn_save);
        // btn_main and btn_save each give one toast, and the latest is the size prompt, so nothing
        // is zipped.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Enter a text size", ShadowToast.getTextOfLatestToast());
        // A path that does not exist, plus fourteen replacement strings, must be reported as a
        // third toast rather than thrown, and no zip may appear.
        MainFragment.replaceTextInFile("/missing", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n");
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(zip().exists());
    }

    @Test
    public void switchesLandInStore() {
        click(R.id.nav_settings);
        for (int id : new int[]{R.id.longer, R.id.once, R.id.screenOn, R.id.default_size}) {
            click(id);
            // Each switch is stored as a boolean under its own resource entry name, so the view id
            // names the preference key.
            assertTrue(store("settings").getBoolean(activity.getResources().getResourceEntryName(id), false));
        }
    }

    @Test
    public void darkThemeColoursAndReturns() {
        click(R.id.nav_settings);
        click(R.id.dark);
        // Recreating through the controller applies the stored dark flag at creation; recreate
        // yields a new instance, hence the reassignment.
        activity = controller.recreate().get();
        click(R.id.nav_settings);
        assertEquals(0xFF212121, ((ColorDrawable) activity.findViewById(R.id.main).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.about)).getCurrentTextColor());
        click(R.id.dark);
        // Turning dark off takes effect at once, without recreation, restoring a white background
        // and black text.
        assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.main).getBackground()).getColor());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.longer)).getCurrentTextColor());
    }

    @Test
    public void shareOptions() {
        click(R.id.nav_settings);
        // Option 0 wraps the send intent inside another intent read via EXTRA_INTENT, option 1
        // puts the text in sms_body, and option 2 sends it as EXTRA_TEXT.
        assertEquals(TEXT, ((Intent) option(R.id.share, 0).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(TEXT, option(R.id.share, 1).getStringExtra("sms_body"));
        assertEquals(TEXT, option(R.id.share, 2).getStringExtra(Intent.EXTRA_TEXT));
        // Option 3 starts nothing; it copies the text to the clipboard and toasts Copied.
        option(R.id.share, 3);
        assertEquals(TEXT, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // Option 4 opens a tweet URL with the text URI-encoded as its query value.
        assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode(TEXT), option(R.id.share, 4).getDataString());
    }

    @Test
    public void itemsAndSystemSettings() {
        click(R.id.nav_settings);
        String[] items = {"market://details?id=com.lorvaro.toast", "market://search?q=com.lorvaro", "mailto:", "package:com.lorvaro.toast"};
        int[] ids = {R.id.item1, R.id.item2, R.id.item3, R.id.item4};
        for (int i = 0; i < 4; i++) {
            click(ids[i]);
            // getNextStartedActivity consumes each recorded intent, so every click's intent is
            // checked in order.
            assertEquals(items[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        String[] actions = {Settings.ACTION_APP_NOTIFICATION_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS,
                Settings.ACTION_ACCESSIBILITY_SETTINGS, Settings.ACTION_LOCALE_SETTINGS, Settings.ACTION_SETTINGS};
        // Rows 0 to 4 of the context dialog map in order to the notification, display,
        // accessibility, locale and general settings actions.
        for (int i = 0; i < 5; i++) assertEquals(actions[i], option(R.id.context, i).getAction());
    }
}
