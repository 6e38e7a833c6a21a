/*
 * Builds SettingsActivity after clearing the preferences cached by AppSettings. It checks the
 * version summary, the intents the support items start, and that values written through the
 * preference widgets read back through the AppSettings getters with the right types. click finds a
 * preference's row in the list adapter, performs an item click on it and returns the intent that
 * was started.
 */
package com.mivovan.iplaypiano;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // AppSettings caches the preferences of the first application it saw; each test has a new one.
        ReflectionHelpers.setStaticField(AppSettings.class, "prefs", null);
        // Built after the static field is cleared, so AppSettings fetches the preferences of this
        // test's application.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void versionSummaryAndSupportItems() throws PackageManager.NameNotFoundException {
        // The expected summary is built from the installed package's versionName, so it holds for
        // any version.
        final String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("iPlay Piano V" + versionName, activity.findPreference("app_version").getSummary().toString());

        final String market = "market://details?id=com.mivovan.iplaypiano";
        assertEquals(market, click("support_may_app").getDataString());
        // The version row opens the same store page as the support row.
        assertEquals(market, click("app_version").getDataString());
        // The suggestion item opens ACTION_SENDTO with a bare mailto: address and the app name as
        // the subject.
        final Intent suggest = click("support_suggest");
        assertEquals(Intent.ACTION_SENDTO, suggest.getAction());
        assertEquals("mailto:", suggest.getDataString());
        assertEquals("iPlay Piano", suggest.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Each stored setting is written with the type its AppSettings getter reads. */
    @Test
    public void preferencesWriteWhatAppSettingsReads() {
        // These are the defaults before anything is written: a fall speed of 1 and a pitch-name
        // choice of 0.
        assertEquals(1, AppSettings.getGameFallSpeed(activity));
        assertEquals(0, AppSettings.getKeyboardPitchName(activity));
        ((ListPreference) activity.findPreference("game_fall_speed")).setValue("2");
        ((ListPreference) activity.findPreference("keyboard_is_pitchname")).setValue("1");
        // ListPreference stores the strings "2" and "1", and the getters return them as the ints 2
        // and 1.
        assertEquals(2, AppSettings.getGameFallSpeed(activity));
        assertEquals(1, AppSettings.getKeyboardPitchName(activity));

        // Written as an int through AppSettings; the rebuilt activity further down must show it as
        // the list value "0".
        AppSettings.setGameFallSpeed(activity, 0);
        ((CheckBoxPreference) activity.findPreference("keyboard_open_sustain")).setChecked(false);
        ((CheckBoxPreference) activity.findPreference("show_keyboard_key_label")).setChecked(false);
        ((CheckBoxPreference) activity.findPreference("game_accompany_mode")).setChecked(false);
        // Unchecking each box writes false, and each getter reads that false back.
        assertFalse(AppSettings.isKeyboardOpenSustain(activity));
        assertFalse(AppSettings.isShowKeyboardKeyLabel(activity));
        assertFalse(AppSettings.isGameAccompanyMode(activity));

        // A new activity loads the preference screen again from storage, which shows that the
        // AppSettings write reaches the widget.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("0", ((ListPreference) activity.findPreference("game_fall_speed")).getValue());
    }

    private Intent click(final String key) {
        final Preference preference = activity.findPreference(key);
        final ListView list = activity.getListView();
        final ListAdapter adapter = list.getAdapter();
        // Rows are matched by identity against the Preference object. A key with no row clicks
        // nothing, and the method then returns whatever intent was queued, possibly null.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
            }
        }
        // Taking the intent off the queue keeps one click's intent out of the next check.
        return shadowOf(activity).getNextStartedActivity();
    }
}
