package com.mivovan.iplaypiano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.piano.PianoViewController;
import com.mivovan.iplaypiano.piano.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10StandIn;

/**
 * Plays short songs through the real game and learn screens. Robolectric's GLSurfaceView never calls
 * its renderer, so each test drives the real GameRenderer frame by frame with the GL10 stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    private static final int SIZE = 1000;
    private static final int C4 = 60, D4 = 62, E4 = 64, F4 = 65, G4 = 67, A4 = 69, C6 = 84;

    private final GL10 gl = GL10StandIn.create();
    private GameRenderer renderer;
    private View surface;
    private File song;
    private float hitLine, noteHeight, fallSpeed;
    private int frames;
    private boolean follow;
    private int keyOffset;
    private ShadowSoundPool pool;

    /** As Splash does: the samples are loaded before a screen opens. */
    @Before
    public void loadSounds() throws Exception {
        // Dropping the singleton makes each test load a pool of its own.
        SoundManager.destroyInstance();
        SoundManager.getInstance(RuntimeEnvironment.getApplication()).reloadSounds();
        pool = loadedPool();
    }

    /** Waits for SoundLoader's thread to fill the current pool. */
    private static ShadowSoundPool loadedPool() throws Exception {
        final SoundManager sounds = SoundManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 5 s of real time; a nonzero id for the last key means the loader has
        // finished.
        for (int wait = 0; wait < 500 && ((int[]) ReflectionHelpers.getField(sounds, "keySoundIds"))[87] == 0; wait++) {
            Thread.sleep(10);
        }
        return shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "soundPool"));
    }

    /** Starts the screen with a song whose notes all sound at time 0; the window starts keyOffset keys from C4. */
    private <T extends Activity> T play(final Class<T> type, final int speed, final int... pitches)
            throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        AppSettings.setGameFallSpeed(app, speed);
        AppSettings.setOpenAutomaticKeyboard(app, follow);
        // Written to the cache dir and opened by path, with flag 1 rather than as a built-in song.
        song = new File(app.getCacheDir(), "song.mid");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(midi(pitches));
        }
        final Intent intent = new Intent(app, type).putExtra("song_flag", 1).putExtra("song_name", "Song")
                .putExtra("song_path", song.getPath()).putExtra("left_key_offset", keyOffset);
        final T activity = Robolectric.buildActivity(type, intent).setup().get();
        surface = (activity instanceof GameActivity ? ((GameActivity) activity).gameView
                : ((LearnActivity) activity).gameView).getContentView();
        // The renderer is private to GameSurfaceView, so it is taken by reflection.
        final Field field = GameSurfaceView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        renderer = (GameRenderer) field.get(surface);
        renderer.onSurfaceCreated(gl, null);
        // A square 1000 × 1000 surface keeps the layout figures below simple.
        renderer.onSurfaceChanged(gl, SIZE, SIZE);
        // The sequencer thread delivers every note and ends once the clock passes the note-offs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The sequencer thread runs in real time, so the test sleeps to let it deliver.
        Thread.sleep(300);
        // The hit line sits at 58% of the height: 580 px here.
        hitLine = 0.58F * SIZE;
        noteHeight = activity.getResources().getDimensionPixelSize(R.dimen.game_note_rect_height);
        // Pixels per frame at the chosen speed; at speed 1, 20 × 580 / 3860 ≈ 3.0 px.
        fallSpeed = 20F * hitLine / new float[] {4600F, 3860F, 2500F}[speed];
        frames = 0;
        return activity;
    }

    /** Format 0, 480 ticks a quarter: every note on at 0, off 48 ticks (50 ms) later. */
    private static byte[] midi(final int... pitches) {
        final ByteArrayOutputStream track = new ByteArrayOutputStream();
        for (final int pitch : pitches) {
            // Note-on on channel 1, velocity 100, every one at delta 0.
            track.write(new byte[] {0, (byte) 0x90, (byte) pitch, 100}, 0, 4);
        }
        for (int i = 0; i < pitches.length; i++) {
            // Only the first note-off carries the 48-tick delta; the rest follow at delta 0, so
            // all notes end together.
            track.write(new byte[] {(byte) (i == 0 ? 48 : 0), (byte) 0x80, (byte) pitches[i], 0}, 0, 4);
        }
        track.write(new byte[] {0, (byte) 0xFF, 0x2F, 0}, 0, 4);
        final int length = track.size();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 1, (byte) 0xE0}, 0, 14);
        // Only the low two bytes of the length are written, so a track must stay under 65536
        // bytes; each note takes 8 bytes, plus 4 for the end event.
        out.write(new byte[] {'M', 'T', 'r', 'k', 0, 0, (byte) (length >> 8), (byte) length}, 0, 8);
        out.write(track.toByteArray(), 0, length);
        return out.toByteArray();
    }

    /** Draws frames until the notes have fallen this far. */
    private void fallTo(final float offset) {
        // Counts frames, not time, so an offset is reached to within one frame's fall.
        while (frames * fallSpeed < offset) {
            renderer.onDrawFrame(gl);
            frames++;
        }
    }

    /** The middle of timing band 0, 1 or 2: the thirds of the last note height before the line. */
    private float band(final int band) {
        // Example: with a 30 px note height, band 0 is centred at 555 px and band 2 at 575 px,
        // just above the line.
        return hitLine - noteHeight + (band + 0.5F) * noteHeight / 3F;
    }

    /** Taps a white key of the 10-key window (0 = C4) low on the key. */
    private void press(final int whiteKey) {
        // The centre of the key across the width; key 6 is at x = 650.
        final float x = (whiteKey + 0.5F) * SIZE / 10F;
        final long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, SIZE - 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, SIZE - 10, 0));
    }

    /** A few more frames and a second of waiting: the screen the song's end starts, if any. */
    private Intent end(final Activity activity) {
        // Three frames past the current one, then two seconds of looper time for the delayed
        // result.
        fallTo((frames + 3) * fallSpeed);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertResult(final Intent result, final int score, final int combo, final int errors,
            final int misses) {
        assertEquals(GameOverActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(score, result.getIntExtra("score", -1));
        assertEquals(combo, result.getIntExtra("combo_count", -1));
        assertEquals(errors, result.getIntExtra("error_count", -1));
        assertEquals(misses, result.getIntExtra("miss_count", -1));
    }

    private static void back(final Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void keyPressesScoreByTimingAndTheSongEndsInGameOver() throws Exception {
        final GameActivity activity = play(GameActivity.class, 1, C4, D4, E4, F4, G4, A4);
        press(6); // B4 has no note: wrong, -2, but the score does not go below 0
        fallTo(band(0));
        press(0); // 3
        fallTo(band(1));
        press(1); // 6
        fallTo(band(2));
        press(2); // 9
        press(3); // 9
        press(4); // third perfect in a row: 9 + 3
        fallTo(hitLine + 2 * noteHeight); // A4 falls through: a miss, 0
        final Intent result = end(activity);
        // 3 + 6 + 9 + 9 + (9 + 3) = 39; a combo of 3 from the perfect run, one error from B4 and
        // one miss from A4.
        assertResult(result, 39, 3, 1, 1);
        assertTrue(result.getBooleanExtra("is_game_mode", false));
        assertEquals(song.getPath(), result.getStringExtra("song_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void practiceModeWaitsForTheMarkedKey() throws Exception {
        final GameActivity activity = play(GameActivity.class, 0, C4);
        // Speed 0 is practice mode: the note has been drawn far past the line, but it waits there
        // for C4.
        fallTo(hitLine + 10 * noteHeight);
        press(1); // not the awaited key
        assertNull(end(activity));
        press(0);
        // Nothing is scored in practice mode.
        assertResult(end(activity), 0, 0, 0, 0);
    }

    @Test
    public void backPausesContinueResumesAndExitFinishes() throws Exception {
        final GameActivity activity = play(GameActivity.class, 1, C4);
        fallTo(band(2));
        back(activity);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Frames drawn while paused must not move the note.
        fallTo(hitLine * 3);
        dialog.findViewById(R.id.left_button).performClick();
        assertFalse(dialog.isShowing());
        press(0); // still perfect: the note stood still during the pause
        assertResult(end(activity), 9, 1, 0, 0);

        final GameActivity second = play(GameActivity.class, 1, C4);
        back(second);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertTrue(second.isFinishing());
        // Exit finishes without opening the game-over screen.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void learnModePlaysASongFromAFile() throws Exception {
        final LearnActivity activity = play(LearnActivity.class, 1, C4);
        fallTo(band(2));
        press(0);
        final Intent result = end(activity);
        assertResult(result, 9, 1, 0, 0);
        // Learn mode marks its result as not game mode.
        assertFalse(result.getBooleanExtra("is_game_mode", true));
        assertEquals(song.getPath(), result.getStringExtra("song_path"));
    }

    @Test
    public void notesOutsideTheWindowSoundByThemselvesAtTheLine() throws Exception {
        final GameActivity activity = play(GameActivity.class, 1, C4, C6); // window C4..E5
        fallTo(band(2));
        press(0);
        // The b5 sample has not played before C6 reaches the line.
        assertTrue(pool.getResourcePlaybacks(R.raw.b5).isEmpty());
        fallTo(hitLine + noteHeight);
        // C6 (key 63) sounds once, from the sample that plays it at rate 1, and is not judged
        assertEquals(1, pool.getResourcePlaybacks(R.raw.b5).size());
        assertEquals(1F, pool.getResourcePlaybacks(R.raw.b5).get(0).rate, 0.001F);
        assertResult(end(activity), 9, 1, 0, 0);
    }

    @Test
    public void followModeScrollsTheWindowTowardsTheNextNote() throws Exception {
        follow = true;
        keyOffset = -3; // the window starts at A3 (white key 21): C4 inside, C6 to its right
        play(GameActivity.class, 1, C4, C6);
        final PianoViewController keyboard = ReflectionHelpers.getField(
                ReflectionHelpers.getField(renderer, "scene"), "bottomPanel");
        assertEquals(21, keyboard.getOctave());
        fallTo(hitLine / 2);
        // Halfway down, the window has moved one white key towards C6.
        assertEquals(22, keyboard.getOctave());
    }

    @Test
    public void soundLoadingWaitHoldsTheSongUntilTheSoundsAreReady() throws Exception {
        for (final Class<? extends Activity> type : Arrays.asList(GameActivity.class, LearnActivity.class)) {
            // No samples yet (the process restored straight into the screen): the first key's sound fails
            SoundManager.destroyInstance();
            final Activity activity = play(type, 1, C4);
            fallTo(band(2));
            // This press matches no note of the song and finds no samples: it is the one error and
            // it starts the loading wait.
            press(6);
            ShadowLooper.idleMainLooper();
            final Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            fallTo(hitLine * 3);
            // Reporting the c8 sample as loaded ends the wait.
            loadedPool().notifyResourceLoaded(R.raw.c8, true);
            ShadowLooper.idleMainLooper();
            assertFalse(loading.isShowing());
            press(0); // still perfect: the note stood still while the samples loaded
            // The error from the earlier press stays in the result.
            assertResult(end(activity), 9, 1, 1, 0);
        }
    }
}
