/*
 * Asks the package manager for this app's launcher entries and requires them to be exactly the
 * four screens in viewOf. It then launches each entry with a MAIN intent, checks that the screen
 * has its expected view, and checks that the action bar title matches the launcher label.
 */
package com.lorrono.iheat_dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void eachLauncherEntryOpensItsScreenWithItsActionBar() throws Exception {
        // Each screen's class name maps to a view that must exist once that screen is set up.
        Map<String, Integer> viewOf = Map.of(
                CentralHeating.class.getName(), R.id.button_boost_heat,
                HotWater.class.getName(), R.id.button_off,
                Settings.class.getName(), R.id.editText1,
                TimeSet.class.getName(), R.id.send_boost);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Map<String, ResolveInfo> entries = new HashMap<>();
        // setPackage limits the query to this app, and keying by class name drops any duplicate
        // entries.
        for (ResolveInfo entry : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            entries.put(entry.activityInfo.name, entry);
        }
        // Adding or removing a launcher entry without updating viewOf makes this check fail.
        assertEquals(viewOf.keySet(), entries.keySet());

        for (ResolveInfo entry : entries.values()) {
            String name = entry.activityInfo.name;
            // asSubclass throws if an entry is not an AppCompatActivity, and the intent mirrors a
            // launch from the launcher.
            AppCompatActivity screen = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(AppCompatActivity.class),
                    new Intent(Intent.ACTION_MAIN).setClassName(app, name)).setup().get();
            // The class name is the failure message, so it shows which screen lacks its view.
            assertNotNull(name, screen.findViewById(viewOf.get(name)));
            // The title users see in the action bar must equal the label the launcher shows for
            // that entry.
            assertEquals(entry.loadLabel(pm).toString(), screen.getSupportActionBar().getTitle().toString());
        }
    }
}
