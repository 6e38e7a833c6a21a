/*
 * Exercises PlayPianoActivity end to end under Robolectric: opening it from the main menu,
 * touching its keyboard, the plus, minus, left and right buttons of both keyboards, the
 * control-bar drag button, and the sliding menu's record, recordings and learn rows. setUp clears
 * the SoundManager singleton and writes the settings the assertions assume (two keyboards, control
 * bar shown, 10 white keys each) before any activity is built. open then builds the activity,
 * loads the samples on the test thread and runs the tasks already due. Results are read from the
 * renderers, saved settings, recorded intents and windows added through the window manager.
 */
package com.mivovan.iplaypiano.piano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.MainActivity;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.game.LearnListActivity;
import com.mivovan.iplaypiano.record.AbstractRecorder;
import com.mivovan.iplaypiano.record.RecordController;
import com.mivovan.iplaypiano.record.RecordingListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayPianoActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The singleton is destroyed before as well as after each test, so no test reuses a
        // SoundManager left by an earlier one.
        SoundManager.destroyInstance();
        // The double layout brings in keyboardTwo and its piano_key_buttons_two group, which the
        // loops below address.
        AppSettings.setKeyboardDoubleLayout(app, true);
        AppSettings.setShowPianoControlBar(app, true);
        // Both keyboards start at 10 white keys, so one plus gives 11 and two minuses give 9.
        AppSettings.setVisibleWhiteKeyCount(app, 10);
        AppSettings.setSecondVisibleWhiteKeyCount(app, 10);
    }

    @After
    public void tearDown() {
        SoundManager.destroyInstance();
    }

    private static PlayPianoActivity open() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out.
        final PlayPianoActivity activity = Robolectric.buildActivity(PlayPianoActivity.class).setup().get();
        new SoundLoader(SoundManager.getInstance(activity)).run();
        // A zero-length idle runs the main-looper tasks already due without moving the clock.
        idle(0);
        return activity;
    }

    private static void idle(final long millis) {
        // Advances the main looper's clock by millis and runs each task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(final PlayPianoActivity activity, final int group, final int id) {
        // The button is looked up inside its group, because both groups hold buttons with the same
        // ids.
        activity.findViewById(group).findViewById(id).performClick();
    }

    private static void menu(final PlayPianoActivity activity, final int row) {
        // Opens the sliding menu, then clicks its row-th child. The tests use row 0 to start and
        // stop recording, row 1 for the recordings list and row 2 for the learn list.
        activity.findViewById(R.id.piano_menu_button).performClick();
        activity.slidingMenu.getChildAt(row).performClick();
    }

    private static boolean anyPressed(final KeyboardView keyboard) {
        for (final PianoKey key : keyboard.renderer.allKeys) {
            if (key.pressed) {
                return true;
            }
        }
        return false;
    }

    private static Object field(final Object object, final Class<?> type, final String name) throws Exception {
        // getDeclaredField finds only fields that type itself declares, so the caller must name
        // the declaring class, as with AbstractRecorder for outputPath.
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void freePlayButtonOfMainMenuOpensTheScreen() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.freely_play_button).performClick();
        // The shadow keeps the intent rather than starting anything; building the activity from it
        // below passes its extras on.
        final Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayPianoActivity.class.getName(), next.getComponent().getClassName());
        final PlayPianoActivity activity = Robolectric.buildActivity(PlayPianoActivity.class, next).setup().get();
        // A nonzero width shows the keyboard was laid out.
        assertTrue(activity.keyboard.getWidth() > 0);
    }

    @Test
    public void touchPressesAndSoundsTheKeyUnderTheFinger() {
        final PlayPianoActivity activity = open();
        final KeyboardView keyboard = activity.keyboard;
        // The six-argument obtain takes down and event time 0, a point at mid-width and 90% of the
        // height, and no meta state.
        final MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                keyboard.getWidth() / 2f, keyboard.getHeight() * 0.9f, 0);
        // The key is found with the same event before dispatch, so the check targets the key the
        // renderer itself maps that point to.
        final PianoKey key = keyboard.renderer.findKeyAt(down, 0);
        keyboard.dispatchTouchEvent(down);
        assertTrue(key.pressed);
        // Only the sample's resource is checked here, not the playback rate that KeyboardTest's
        // played also compares.
        assertTrue(shadowOf(SoundManager.getInstance(activity).soundPool).wasResourcePlayed(
                SoundManager.soundResIds[SoundManager.keySoundIndex[key.noteIndex]]));
    }

    @Test
    public void plusAndMinusChangeTheVisibleKeysOfEachKeyboardWithin5To52() {
        final PlayPianoActivity activity = open();
        final int[] groups = { R.id.piano_key_buttons, R.id.piano_key_buttons_two };
        final KeyboardView[] keyboards = { activity.keyboard, activity.keyboardTwo };
        for (int i = 0; i < 2; i++) {
            click(activity, groups[i], R.id.plus_key_button);
            assertEquals(11, keyboards[i].renderer.getKeyCount());
            click(activity, groups[i], R.id.minus_key_button);
            click(activity, groups[i], R.id.minus_key_button);
            assertEquals(9, keyboards[i].renderer.getKeyCount());
        }
        AppSettings.setVisibleWhiteKeyCount(app, 5);
        // The count comes from the saved setting, not from the renderer's 9: with 5 saved, minus
        // leaves 5, the lower bound.
        click(activity, R.id.piano_key_buttons, R.id.minus_key_button);
        assertEquals(5, activity.keyboard.renderer.getKeyCount());
        AppSettings.setVisibleWhiteKeyCount(app, 52);
        // With 52 saved, plus leaves 52, the upper bound and the full white-key count.
        click(activity, R.id.piano_key_buttons, R.id.plus_key_button);
        assertEquals(52, activity.keyboard.renderer.getKeyCount());
    }

    @Test
    public void leftAndRightMoveTheWindowOfEachKeyboard() {
        final PlayPianoActivity activity = open();
        final int[] groups = { R.id.piano_key_buttons, R.id.piano_key_buttons_two };
        final KeyboardView[] keyboards = { activity.keyboard, activity.keyboardTwo };
        for (int i = 0; i < 2; i++) {
            // The starting window is read rather than assumed, so only the one-step moves are
            // checked.
            final int start = keyboards[i].renderer.getOctave();
            click(activity, groups[i], R.id.right_key_button);
            assertEquals(start + 1, keyboards[i].renderer.getOctave());
            click(activity, groups[i], R.id.left_key_button);
            assertEquals(start, keyboards[i].renderer.getOctave());
        }
    }

    @Test
    public void dragButtonHidesAndShowsTheControlBar() {
        final PlayPianoActivity activity = open();
        final View bar = activity.findViewById(R.id.piano_control_bar);
        // The height is saved to show that showing the bar again restores it.
        final int height = bar.getLayoutParams().height;
        activity.findViewById(R.id.piano_drag_keyboard_bt).performClick();
        // One second of looper time lets the hide finish before the checks.
        idle(1000);
        // The hidden state is stored in the settings as well as shown on screen.
        assertFalse(AppSettings.isShowPianoControlBar(app));
        assertEquals(View.GONE, bar.getVisibility());
        activity.findViewById(R.id.piano_drag_keyboard_bt).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(height, bar.getLayoutParams().height);
    }

    @Test
    public void songPickedInLearnListPlaysEachHandOnItsKeyboardAndStopEndsIt() throws Exception {
        final PlayPianoActivity activity = open();
        menu(activity, 2);
        // Row 2 starts the learn list for a result, and the shadow records the request instead of
        // showing the list.
        final ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LearnListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(LearnListActivity.returnSongResult);
        // song_flag and song_path name the song, and diff_hands plus diff_hands_two are both true;
        // the asserts below expect keys pressed on each keyboard.
        final Intent song = new Intent().putExtra("song_flag", 0).putExtra("song_path", "learn/l0_aideyongqi.mid")
                .putExtra("diff_hands", true).putExtra("diff_hands_two", true);
        // receiveResult delivers this result to the activity's onActivityResult for the recorded
        // request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, song);
        idle(0);
        assertEquals(RecordController.PlayMode.PLAY, activity.recordController.getMode());
        // The sleep lets 100 ms of real time pass, which looper idling does not supply; idle(0)
        // then runs whatever was posted meanwhile.
        Thread.sleep(100);
        idle(0);
        assertTrue(anyPressed(activity.keyboard));
        assertTrue(anyPressed(activity.keyboardTwo));
        final ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        // The stop button sits in the last window added through the window manager, so it is found
        // there and not in the activity's own view tree.
        windows.getViews().get(windows.getViews().size() - 1).findViewById(R.id.record_status_stop_bt).performClick();
        // Stopping drops the controller.
        assertNull(activity.recordController);
        Thread.sleep(100);
        idle(0);
        // After the stop, no key is left down on either keyboard.
        assertFalse(anyPressed(activity.keyboard) || anyPressed(activity.keyboardTwo));
    }

    @Test
    public void recordingStartedAndStoppedIsShownInTheRecordingsList() throws Exception {
        // The state is set to mounted before the activity opens, so the recorder has external
        // storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final PlayPianoActivity activity = open();
        menu(activity, 0);
        assertEquals(RecordController.PlayMode.RECOR, activity.recordController.getMode());
        // Reads the recorder's private output path by reflection; AbstractRecorder declares the
        // field.
        final File file = new File((String) field(field(activity, PlayPianoActivity.class, "recorder"),
                AbstractRecorder.class, "outputPath"));
        // createNewFile returns true only if no file was already there, and the new file gives the
        // list an entry.
        assertTrue(file.createNewFile());
        // A second tap on row 0 stops recording.
        menu(activity, 0);
        assertNull(activity.recordController);
        menu(activity, 1);
        // Row 1 starts the recordings list; building it from this intent starts its load on
        // another thread.
        final Intent next = shadowOf(activity).getNextStartedActivity();
        final RecordingListActivity list = Robolectric.buildActivity(RecordingListActivity.class, next).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.recording_listview);
        // Polls up to 100 times at 10 ms, one second in all, running posted work each time, until
        // the adapter has a row.
        for (int i = 0; i < 100 && listView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // The first row's title is the recording's file name.
        assertEquals(file.getName(), ((TextView) listView.getAdapter().getView(0, null, listView)
                .findViewById(R.id.recording_item_title)).getText().toString());
    }
}
