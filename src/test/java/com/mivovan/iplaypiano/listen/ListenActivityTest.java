/*
 * Runs the listen screen under Robolectric, driving its renderer by hand one frame at a time
 * against the fake main-looper clock. GL calls go through a recording proxy, and sounds go to the
 * real SoundManager's shadowed pool. Each test writes a small MIDI file to the cache, opens the
 * screen on it, then checks which piano samples were played, which textures each frame bound and
 * how the progress bar scaled, until the screen finishes. Setup loads the samples first. The
 * textures list fills in the order the renderer creates them, and drawToEnd picks the hand
 * textures by that order.
 */
package com.mivovan.iplaypiano.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.game.GameRenderer;
import com.mivovan.iplaypiano.piano.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10StandIn;

@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {

    /** One track, 96 ticks a quarter, default tempo: D3, D4, D5 one after another (keys 29, 41, 53). */
    private static final byte[] SONG = {
            'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
            'M', 'T', 'r', 'k', 0, 0, 0, 28,
            0, (byte) 0x90, 50, 100, 24, (byte) 0x80, 50, 64,
            0, (byte) 0x90, 62, 100, 24, (byte) 0x80, 62, 64,
            0, (byte) 0x90, 74, 100, 24, (byte) 0x80, 74, 64,
            0, (byte) 0xFF, 0x2F, 0};
    /** Two tracks, one a hand: D5 in the first, then D3 in the second. */
    private static final byte[] TWO_HANDS = {
            'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, 2, 0, 96,
            'M', 'T', 'r', 'k', 0, 0, 0, 12, 0, (byte) 0x90, 74, 100, 24, (byte) 0x80, 74, 64, 0, (byte) 0xFF, 0x2F, 0,
            'M', 'T', 'r', 'k', 0, 0, 0, 12, 24, (byte) 0x90, 50, 100, 24, (byte) 0x80, 50, 64, 0, (byte) 0xFF, 0x2F, 0};
    /** Samples the three keys play at rate 1 (SoundManager.keyOffsets). */
    private static final int[] SAMPLES = {R.raw.c3, R.raw.c4, R.raw.c5};

    /**
     * The application context, set in loadSounds before any test body runs.
     */
    private Context app;
    /**
     * Shadow of the SoundPool that the current SoundManager instance plays into; waitForSamples
     * replaces it whenever that instance changes.
     */
    private ShadowSoundPool pool;
    /**
     * Texture names in the order glGenTextures handed them out, kept across frames.
     */
    private final List<Integer> textures = new ArrayList<>();
    /**
     * Textures bound during the current frame; callers clear it before each onDrawFrame.
     */
    private final List<Integer> bound = new ArrayList<>();
    /**
     * x factors passed to glScalef during the current frame; the first one is read as the progress
     * bar's fill.
     */
    private final List<Float> scales = new ArrayList<>();
    /** The GL10 stand-in, also noting the texture names it hands out, and the ones each frame binds and its x scales. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            new InvocationHandler() {
                private final GL10 standIn = GL10StandIn.create();

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // The real call runs first, so the texture name has already been written into
                    // the array when it is read below.
                    final Object result = method.invoke(standIn, args);
                    if (method.getName().equals("glGenTextures")) {
                        // glGenTextures takes (count, array, offset); only the name at the offset
                        // is recorded, so a call that asks for several names adds just the first.
                        textures.add(((int[]) args[1])[(Integer) args[2]]);
                    } else if (method.getName().equals("glBindTexture")) {
                        bound.add((Integer) args[1]);
                    } else if (method.getName().equals("glScalef")) {
                        scales.add((Float) args[0]);
                    }
                    return result;
                }
            });

    @Before
    public void loadSounds() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fast fall speed: a note takes 100 frames down the lanes.
        AppSettings.setGameFallSpeed(app, 2);
        // As Splash does: load the samples (on SoundLoader's thread).
        SoundManager.destroyInstance();
        // destroyInstance first makes getInstance build a new manager; reloadSounds then loads the
        // samples on the loader's own thread.
        SoundManager.getInstance(app).reloadSounds();
        waitForSamples();
    }

    /** Waits for SoundLoader's thread to fill the current pool, then watches it. */
    private void waitForSamples() throws Exception {
        final SoundManager sounds = SoundManager.getInstance(app);
        // Real-time polling, at most 500 tries of 10 ms (about 5 s), since the loader thread does
        // not run on the looper; it reads the private id array by reflection until that slot is
        // filled.
        for (int wait = 0; wait < 500 && ((int[]) ReflectionHelpers.getField(sounds, "keySoundIds"))[87] == 0; wait++) {
            Thread.sleep(10);
        }
        // The pool is fetched after the wait, so it belongs to the current SoundManager instance
        // rather than to one destroyed earlier.
        pool = shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "soundPool"));
    }

    private ActivityController<ListenActivity> start(final Intent intent) {
        final ActivityController<ListenActivity> controller = Robolectric.buildActivity(ListenActivity.class, intent);
        // setup takes the activity through create, start, resume and visible, so the renderer
        // exists when the caller looks it up.
        controller.setup();
        return controller;
    }

    private ListenActivity listen() throws Exception {
        return listen(SONG, false).get();
    }

    private ActivityController<ListenActivity> listen(final byte[] bytes, final boolean hands) throws Exception {
        // Each call overwrites the same cache file, so a test only ever sees the song it just
        // wrote.
        final File song = new File(app.getCacheDir(), "listen.mid");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(bytes);
        }
        // Both hand extras get the same flag; song_path points at the file just written.
        final ActivityController<ListenActivity> controller = start(new Intent(app, ListenActivity.class)
                .putExtra("song_flag", 1).putExtra("song_name", "Listen").putExtra("song_path", song.getPath())
                .putExtra("diff_hands", hands).putExtra("diff_hands_two", hands));
        final ListenActivity activity = controller.get();
        final GameRenderer renderer = ReflectionHelpers.getField(activity.gameScreen, "renderer");
        // No GL thread runs here, so the surface callbacks are called by hand; they create the
        // textures that the proxy records, on a 520 by 400 surface.
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 520, 400);
        return controller;
    }

    private int plays() {
        // Total playbacks of the three samples so far; a rise between two reads means a note
        // sounded in between.
        int count = 0;
        for (final int sample : SAMPLES) {
            count += pool.getResourcePlaybacks(sample).size();
        }
        return count;
    }

    /**
     * Draws frames while the song plays on the fake clock until the screen finishes; checks that every note from sample
     * first on sounds in a frame that draws a key on the right hand's texture and never the left's, and that the
     * progress bar (the first x scale of a frame) grows every frame until it is full at the song's end.
     */
    private void drawToEnd(final ListenActivity activity, final int first) throws Exception {
        final GameRenderer renderer = ReflectionHelpers.getField(activity.gameScreen, "renderer");
        // Load order: NoteRenderer's 2 textures, then the keyboard's white up, white down right, white down left.
        final int rightHand = textures.get(3);
        final int leftHand = textures.get(4);
        int frames = 0;
        float progress = 0F;
        // Capped at 2000 frames (about 32 s of fake time) so a song that never ends fails the
        // assertion below instead of hanging.
        while (!activity.isFinishing() && frames < 2000) {
            final int before = plays();
            bound.clear();
            scales.clear();
            renderer.onDrawFrame(gl);
            frames++;
            // Every frame the bar must grow, or already be full at exactly 1.
            assertTrue(scales.get(0) > progress || scales.get(0) == 1F);
            progress = scales.get(0);
            // A sample that starts during this frame must show as a pressed right-hand key in the
            // same frame.
            if (plays() > before) {
                assertTrue(bound.contains(rightHand));
            }
            // listen() starts SONG with the hand flags off, so no frame should ever bind the
            // left-hand texture.
            assertFalse(bound.contains(leftHand));
            // One 16 ms frame of fake time runs the main looper's work; the 3 ms real sleep gives
            // the sequencer's own thread a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(3);
        }
        assertTrue(activity.isFinishing());
        assertEquals(1F, progress, 0.001F);
        // Every key is up again at the end
        bound.clear();
        // One extra frame after finishing checks that every key has been released.
        renderer.onDrawFrame(gl);
        assertFalse(bound.contains(rightHand));
        // Starting at index first, each sample must have sounded exactly once, at rate 1; with
        // first = 1, c3 is not checked.
        for (int sample = first; sample < SAMPLES.length; sample++) {
            assertEquals(1, pool.getResourcePlaybacks(SAMPLES[sample]).size());
            assertEquals(1f, pool.getResourcePlaybacks(SAMPLES[sample]).get(0).rate, 0.001f);
        }
    }

    @Test
    public void songPlaysItsNotesOnTheKeyboardThenTheScreenCloses() throws Exception {
        final ListenActivity activity = listen();
        // The song starts a second after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawToEnd(activity, 0);
    }

    @Test
    public void withFocusBothHandsPlayEachOnItsOwnTexture() throws Exception {
        // TWO_HANDS with both hand flags on, so notes are split between the two hands.
        final ActivityController<ListenActivity> controller = listen(TWO_HANDS, true);
        controller.windowFocusChanged(true);
        final ListenActivity activity = controller.get();
        final GameRenderer renderer = ReflectionHelpers.getField(activity.gameScreen, "renderer");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final List<Integer> drawn = new ArrayList<>();
        // Bound textures are collected across the whole song, since each hand's note may fall in a
        // different frame.
        for (int frames = 0; !activity.isFinishing() && frames < 2000; frames++) {
            bound.clear();
            renderer.onDrawFrame(gl);
            drawn.addAll(bound);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(3);
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.c5).size());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.c3).size());
        // Indices 3 and 4 are the right-hand and left-hand textures, following the load order
        // given in drawToEnd.
        assertTrue(drawn.contains(textures.get(3)) && drawn.contains(textures.get(4)));
    }

    @Test
    public void pauseThenContinueGoesOnToTheEnd() throws Exception {
        final ListenActivity activity = listen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final GameRenderer renderer = ReflectionHelpers.getField(activity.gameScreen, "renderer");
        // Draws at most 1000 frames, stopping as soon as the first sample has sounded, so the
        // pause lands in the middle of the song.
        for (int i = 0; plays() == 0 && i < 1000; i++) {
            renderer.onDrawFrame(gl);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(3);
        }
        final int played = plays();
        // Back pauses the song and opens a dialog instead of closing the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Paused: nothing more sounds, however long
        for (int i = 0; i < 300; i++) {
            renderer.onDrawFrame(gl);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(played, plays());
        assertFalse(activity.isFinishing());
        // The dialog's left_button continues the song; drawToEnd then requires the progress bar to
        // keep growing from where it stopped.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        drawToEnd(activity, 0);
    }

    @Test
    public void missingExtrasCloseTheScreen() {
        // Without the song extras the screen finishes at once; the rest of the lifecycle then runs
        // on that finished screen.
        final ActivityController<ListenActivity> controller = start(new Intent(app, ListenActivity.class));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void soundLoadingWaitHoldsTheSongUntilTheSoundsAreReady() throws Exception {
        // No samples yet (the process restored straight into the screen): the first note's sound fails
        SoundManager.destroyInstance();
        // SoundManager was destroyed before the screen opened, so no samples are loaded when the
        // song starts.
        final ListenActivity activity = listen();
        final GameRenderer renderer = ReflectionHelpers.getField(activity.gameScreen, "renderer");
        // Frames are drawn until the screen shows a dialog, at most 1000 of them.
        for (int i = 0; ShadowDialog.getLatestDialog() == null && i < 1000; i++) {
            renderer.onDrawFrame(gl);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(3);
        }
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Waits for the manager that has started loading again and switches pool to that manager's
        // pool.
        waitForSamples();
        // The song waits while the samples load
        for (int i = 0; i < 100; i++) {
            renderer.onDrawFrame(gl);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(3);
        }
        // The ids are filled in, yet nothing plays while the loading dialog is up.
        assertEquals(0, plays());
        // Reporting this sample as loaded ends the wait; idling runs the callback that closes the
        // dialog.
        pool.notifyResourceLoaded(R.raw.c8, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        // first = 1 skips c3, whose sound was asked for before any samples existed.
        drawToEnd(activity, 1);
    }
}
