/*
 * Drives the splash screen, the main menu and its dialogs under Robolectric. The main looper is
 * advanced by hand to check timing. Started intents are read from the activity shadow and the
 * screens they name are never launched. Each test builds a fresh activity, and click presses a
 * view and returns the intent that the press started.
 */
package com.mivovan.iplaypiano;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.gms.analytics.Tracker;
import com.mivovan.iplaypiano.game.GameListActivity;
import com.mivovan.iplaypiano.game.LearnListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void splashReachesMainMenuAfterItsDelay() {
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing has started after 1400 ms; another 100 ms brings the total to 1500, so the
        // splash delay lies above 1400 ms and at most 1500 ms.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself when it hands over, so back cannot return to it.
        assertTrue(splash.isFinishing());
        // The splash's screen view reached analytics.
        final Tracker tracker = ReflectionHelpers.getField(splash.getApplication(), "tracker");
        // The first recorded hit stores the package name under the &cd key.
        assertEquals(splash.getPackageName(), tracker.getHits().get(0).get("&cd"));
    }

    @Test
    public void eachMenuButtonStartsItsScreen() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GameListActivity.class.getName(), click(main, R.id.start_play_button).getComponent().getClassName());
        // Set to true first, so the check after the click shows that the learn button resets the
        // flag the play screen uses to have a song handed back.
        LearnListActivity.returnSongResult = true;
        assertEquals(LearnListActivity.class.getName(), click(main, R.id.learn_button).getComponent().getClassName());
        assertFalse(LearnListActivity.returnSongResult);
        assertEquals("com.mivovan.iplaypiano.piano.PlayPianoActivity",
                click(main, R.id.freely_play_button).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(main, R.id.setting_button).getComponent().getClassName());
        // The rate button opens the store page with ACTION_VIEW.
        final Intent rate = click(main, R.id.rate_button);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.mivovan.iplaypiano", rate.getDataString());
    }

    @Test
    public void giftDialogOpensWebPageOrStoreSearch() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gift_bt).performClick();
        // The dialog's left button opens a web page; the right button, pressed after a second
        // opening, opens a store search.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http"));
        main.findViewById(R.id.gift_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertEquals("market://search?q=Piano+Dream", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A true return means the back key is consumed and a dialog is shown instead of the
        // activity finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The left button dismisses the dialog and keeps the activity; the right button, on a
        // newly opened dialog, finishes it.
        dialog.findViewById(R.id.left_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.right_button).performClick();
        assertTrue(main.isFinishing());
    }

    private static Intent click(final MainActivity main, final int id) {
        // getNextStartedActivity takes the intent off the queue, so each click returns only the
        // intent it caused.
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
