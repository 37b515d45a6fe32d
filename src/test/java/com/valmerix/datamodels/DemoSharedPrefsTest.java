/*
 * Sets two flags on a DemoSharedPrefs, has it write them through a Robolectric context, then reads
 * each back from the file the screens use: the demo flag from the private "show_demo" file and the
 * activation flag from the default preferences.
 */
package com.valmerix.datamodels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's demo flags land where the screens read them; flags the server did not name keep their local value. */
@RunWith(RobolectricTestRunner.class)
public class DemoSharedPrefsTest {
    @Test
    public void writesOnlyTheFlagsTheServerNamed() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences demo = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        // Set before the write, so the later check shows that setSharedPrefs does not overwrite a
        // flag it was not given.
        demo.edit().putBoolean("demo_forum_rules", true).apply();

        DemoSharedPrefs prefs = new DemoSharedPrefs();
        prefs.setDemoReport(true);
        prefs.setUserActivationReadDoc(true);
        prefs.setSharedPrefs(context);

        assertTrue(demo.getBoolean("demo_report", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("user_activation_read_doc", false));
        assertTrue(demo.getBoolean("demo_forum_rules", false));
        // demo_upvote was never set on the object, so the write must not have stored it as true.
        assertFalse(demo.getBoolean("demo_upvote", false));
    }
}
