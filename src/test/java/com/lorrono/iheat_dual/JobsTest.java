/*
 * Checks the phone's command screens under Robolectric, with a phone number saved in the default
 * shared preferences before every test. Each test builds a screen, types into its fields and
 * clicks a button. The assertSms helper then checks the SENDTO intent the click started and the
 * latest toast. The assertCommands helper presses three buttons in turn, and type and text write
 * and read text views. The Settings and TimeSet tests also check that values reach preferences and
 * reappear on a freshly built screen.
 */
package com.lorrono.iheat_dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * assertSms expects this number in the smsto: URI, so the screens must read it from
     * preferences under the key NUMBER.
     */
    private static final String NUMBER = "07700900123";
    private SharedPreferences prefs;

    @Before
    public void saveNumber() {
        // This runs before each test, and commit writes synchronously, so the number is present
        // before any screen is set up.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("NUMBER", NUMBER).commit();
    }

    @Test
    public void settingsSavesTheTypedNumberAndShowsItWhenOpenedAgain() {
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        // The typed value replaces the preset number; a second, new Settings instance must then
        // show it, which proves it is read back from preferences.
        type(screen, R.id.editText1, "01234567890");
        screen.findViewById(R.id.button_save).performClick();
        assertEquals("01234567890", prefs.getString("NUMBER", null));
        assertTrue(screen.isFinishing());
        assertEquals("01234567890", text(Robolectric.buildActivity(Settings.class).setup().get(), R.id.editText1));
    }

    @Test
    public void centralHeatingSendsCodesOneToThree() {
        // With firstCode 1, boost, on and off expect bodies 1234#1#, 1234#2# and 1234#3#.
        assertCommands(Robolectric.buildActivity(CentralHeating.class).setup().get(), 1);
    }

    @Test
    public void hotWaterSendsCodesFourToSix() {
        // With firstCode 4, the same three buttons expect 1234#4#, 1234#5# and 1234#6#.
        assertCommands(Robolectric.buildActivity(HotWater.class).setup().get(), 4);
    }

    @Test
    public void timeSetSendsBothValuesAndShowsThemWhenOpenedAgain() {
        TimeSet screen = Robolectric.buildActivity(TimeSet.class).setup().get();
        type(screen, R.id.editTextSendboostH, "12");
        type(screen, R.id.editTextSendboostW, "34");
        screen.findViewById(R.id.send_boost).performClick();
        // The expected body contains the typed 12 and 34, and both values are also saved under
        // HEATING and WATER.
        assertSms(screen, "9999#5012#5134#", R.string.time_step);
        assertEquals("12", prefs.getString("HEATING", null));
        assertEquals("34", prefs.getString("WATER", null));
        TimeSet again = Robolectric.buildActivity(TimeSet.class).setup().get();
        assertEquals("12", text(again, R.id.tv_heat));
        assertEquals("34", text(again, R.id.tv_water));
    }

    @Test
    public void aCommandWithNoMessagingAppShowsTheFailureToast() {
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // so the screen must report it with the sms_failed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CentralHeating screen = Robolectric.buildActivity(CentralHeating.class).setup().get();
        screen.findViewById(R.id.button_on).performClick();
        assertEquals(screen.getString(R.string.sms_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Presses boost, on and off, which send the codes from firstCode on. */
    private void assertCommands(Activity screen, int firstCode) {
        // The arrays are parallel: index i pairs a button with its toast and the code firstCode +
        // i.
        int[] buttons = {R.id.button_boost_heat, R.id.button_on, R.id.button_off};
        int[] toasts = {R.string.boosted, R.string.on, R.string.off};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertSms(screen, "1234#" + (firstCode + i) + "#", toasts[i]);
        }
    }

    private void assertSms(Activity screen, String body, int toast) {
        // Each call takes the next started intent off the queue, so every click is checked once,
        // in click order.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + NUMBER, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
        assertTrue(sms.getBooleanExtra("exit_on_sent", false));
        // The latest toast is read right after each click, so it belongs to that click.
        assertEquals(screen.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * This sets the text directly, without key events.
     */
    private static void type(Activity screen, int field, String value) {
        ((TextView) screen.findViewById(field)).setText(value);
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }
}
