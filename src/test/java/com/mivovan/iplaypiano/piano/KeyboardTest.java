/*
 * Drives keyboard renderers with synthetic touch events and song notes, then reads the results
 * back through Robolectric shadows: SoundPool playbacks, the main looper's scheduled tasks and the
 * text a legacy canvas recorded. setUp builds the shared SoundManager, loads its samples and the
 * key bitmaps, and sizes a fresh KeyboardRenderer that reports to the manager. tearDown destroys
 * the singleton and recycles the bitmaps, so no test sees another's sounds or keys. The helpers
 * touch, played, fadePending and keyAt turn coordinates into events and turn state into booleans
 * or key indices.
 */
package com.mivovan.iplaypiano.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.game.PianoKeyboard;
import com.mivovan.iplaypiano.listen.ListenPianoView;
import com.mivovan.iplaypiano.note.NoteOffEvent;
import com.mivovan.iplaypiano.note.NoteOnEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The keyboards on BaseKeyboard: a 1000 x 400 Canvas keyboard showing 10 white keys (100 px
 * each, a 20 px top line, keys from y 20), sounding through SoundManager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class KeyboardTest {
    private Context context;
    private SoundManager manager;
    private KeyboardRenderer keyboard;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Sustain starts off, so releasing a key schedules a fade; the first test checks that
        // before it turns sustain on.
        AppSettings.setKeyboardOpenSustain(context, false);
        manager = SoundManager.getInstance(context);
        // Calling run directly loads the samples on the test thread, so they are in place before
        // any test touches a key.
        new SoundLoader(manager).run();
        KeyBitmaps.loadBitmaps(context.getResources());
        keyboard = new KeyboardRenderer(context);
        keyboard.setListener(manager);
        // Ten visible keys across 1000 px make each white key 100 px wide: x 30 is A0 (key 0), x
        // 130 is B0 (key 2), x 350 is D1 (key 5) and x 450 is E1 (key 7).
        keyboard.setVisibleKeys(10);
        keyboard.onScaleChanged(1000, 400, 0);
        // The flag is static, so it is set back to pitch names here; labelsFollowTheKeyNameSetting
        // turns it off.
        BaseKeyboard.usePitchNames = true;
    }

    @After
    public void tearDown() {
        SoundManager.destroyInstance();
        KeyBitmaps.recycleBitmaps();
    }

    /** One event whose pointer i (id i) is at xy[2i], xy[2i+1]. */
    private static MotionEvent touch(int action, float... xy) {
        // count is floored, so an odd-length xy drops its last value. Each pointer's id equals its
        // index, which the pointer-down and pointer-up events below rely on when they put index 1
        // into the action.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** True when SoundManager played key keyIndex: its sample at its own rate. */
    private boolean played(int keyIndex) {
        ShadowSoundPool pool = Shadow.extract(manager.soundPool);
        // The key maps to a sample slot, and the slot maps to a raw resource; matching the
        // playback rate as well tells apart keys that map to the same sample.
        int resId = SoundManager.soundResIds[SoundManager.keySoundIndex[keyIndex]];
        for (ShadowSoundPool.Playback playback : pool.getResourcePlaybacks(resId)) {
            if (playback.rate == manager.playRates[keyIndex]) {
                return true;
            }
        }
        return false;
    }

    private boolean fadePending() {
        // The main looper reports Duration.ZERO when nothing is queued, so any scheduled task,
        // such as the fade a release posts, makes this true.
        return !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private int keyAt(BaseKeyboard piano, float x, float y) {
        // The event's pointer index 0 is used; -1 marks a point on no key, such as the 20 px top
        // line.
        PianoKey key = piano.findKeyAt(touch(MotionEvent.ACTION_DOWN, x, y), 0);
        return key == null ? -1 : key.noteIndex;
    }

    @Test
    public void touchSoundsTheKeyAndReleaseFadesItUnlessSustainIsOn() {
        // At y 300 the point is below the black keys' 244 px bottom edge, so only B0 (key 2) is
        // hit.
        keyboard.handleTouch(touch(MotionEvent.ACTION_DOWN, 130, 300));
        assertTrue(played(2));
        assertFalse(played(0));
        assertFalse(fadePending());
        keyboard.handleTouch(touch(MotionEvent.ACTION_UP, 130, 300));
        assertTrue(fadePending());
        // One second of looper time runs the pending fade, so the sustain check below starts with
        // an empty queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AppSettings.setKeyboardOpenSustain(context, true);
        keyboard.handleTouch(touch(MotionEvent.ACTION_DOWN, 30, 300));
        assertTrue(played(0));
        keyboard.handleTouch(touch(MotionEvent.ACTION_UP, 30, 300));
        // With sustain on, a release schedules nothing.
        assertFalse(fadePending());
    }

    @Test
    public void blackKeyWinsWhereItCoversAWhiteKey() {
        // A#0 (key 1) spans x 60..140 and y 20..244 over A0 and B0.
        assertEquals(1, keyAt(keyboard, 110, 100));
        // x 70 lies on A0 (0..100) but also inside A#0's 60..140, and the black key wins.
        assertEquals(1, keyAt(keyboard, 70, 100));
        // y 300 is below A#0's 244 px edge, so B0 gets the point.
        assertEquals(2, keyAt(keyboard, 110, 300));
        assertEquals(0, keyAt(keyboard, 30, 100));
        // y 10 is in the top line above every key.
        assertEquals(-1, keyAt(keyboard, 30, 10));
    }

    @Test
    public void twoFingersPressTwoKeys() {
        keyboard.handleTouch(touch(MotionEvent.ACTION_DOWN, 30, 300));
        // Pointer index 1 shifted into the action's index bits makes this the second finger's
        // down; both pointers are listed, as Android sends all current pointers with each event.
        keyboard.handleTouch(touch(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 300, 350, 300));
        assertTrue(played(0));
        assertTrue(played(5));
        assertTrue(keyboard.allKeys.get(0).pressed);
        assertTrue(keyboard.allKeys.get(5).pressed);

        // A pointer-up for index 1 lifts only the second finger, so D1 is released while A0 stays
        // down.
        keyboard.handleTouch(touch(MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 300, 350, 300));
        assertTrue(keyboard.allKeys.get(0).pressed);
        assertFalse(keyboard.allKeys.get(5).pressed);
        // The remaining finger slides onto E1.
        keyboard.handleTouch(touch(MotionEvent.ACTION_MOVE, 450, 300));
        // Sliding off a key releases it without a separate up event.
        assertFalse(keyboard.allKeys.get(0).pressed);
        assertTrue(keyboard.allKeys.get(7).pressed);
    }

    private List<String> drawnLabels() {
        // Under LEGACY graphics mode the canvas shadow records each drawText call, so the labels
        // come back in drawing order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888));
        keyboard.drawKeyboard(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            labels.add(shadow.getDrawnTextEvent(i).text);
        }
        return labels;
    }

    @Test
    public void labelsFollowTheKeyNameSetting() {
        // There are 52 white keys on an 88-key piano, and the last is C8.
        assertEquals(52, BaseKeyboard.getNoteLabels().length);
        assertEquals("C8", BaseKeyboard.getNoteLabels()[51]);
        List<String> labels = drawnLabels();
        assertEquals("A0", labels.get(0));
        assertEquals("C1", labels.get(2));
        // Labels follow the white keys A0, B0, C1 and onward, so index 9 is the tenth white key,
        // C2.
        assertEquals("C2", labels.get(9));

        BaseKeyboard.usePitchNames = false;
        labels = drawnLabels();
        assertEquals("La0", labels.get(0));
        assertEquals("Do1", labels.get(2));

        keyboard.setShowLabels(false);
        assertTrue(drawnLabels().isEmpty());
    }

    @Test
    public void visibleCountAndFirstKeyChangeWhichKeyATouchFinds() {
        assertEquals(2, keyAt(keyboard, 130, 300));
        keyboard.setVisibleKeys(20);
        // With 20 keys each is 50 px wide, so x 130 falls in the third slot: C1, key 3.
        assertEquals(3, keyAt(keyboard, 130, 300));
        keyboard.setScrollOffset(7);
        // The offset counts white keys: the first one shown is white key 7 (A1), so x 130 lands on
        // white key 9, C2, which is key 15 (C1's key 3 plus 12).
        assertEquals(15, keyAt(keyboard, 130, 300));
        // The window never runs past the last white key.
        keyboard.setScrollOffset(100);
        // The offset is clamped to 52 - 20 = 32 white keys, which getOctave reports.
        assertEquals(32, keyboard.getOctave());
        // x 990 is in the 20th slot, white key 51: C8, key 87, the last key.
        assertEquals(87, keyAt(keyboard, 990, 300));
    }

    @Test
    public void glKeyboardsTakeTouchesAndSongNotes() {
        GL10 gl = GL10StandIn.create();
        // Each onKeyDown adds its key index and each onKeyUp adds -1, so the list records both the
        // keys and their order.
        final List<Integer> downs = new ArrayList<Integer>();
        AppSettings.setGameKeysCount(context, 2);
        PianoKeyboard game = new PianoKeyboard(context);
        game.setListener(manager);
        game.setPianoViewListener(new BaseKeyboard.PianoViewListener() {
            public void onKeyDown(int keyIndex) {
                downs.add(keyIndex);
            }

            public void onKeyUp() {
                downs.add(-1);
            }
        });
        game.onSurfaceCreated(gl);
        // 10 keys of 100 px below y 600, scrolled 300 px: x 30 is white slot 3 (D1, key 5).
        game.onScaleChanged(1000, 400, 600);
        game.onScrollFling(300, 3);
        game.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 30, 900));
        game.onTouchEvent(touch(MotionEvent.ACTION_UP, 30, 900));
        assertEquals("[5, -1]", downs.toString());
        assertTrue(played(5));

        ListenPianoView listen = new ListenPianoView(context);
        listen.setListener(manager);
        listen.onSurfaceCreated(gl);
        listen.onScaleChanged(1040, 400, 600);
        // A note-on for middle C (pitch 60, key 39) presses and sounds the key; its note-off
        // releases it.
        listen.setKeyState(new NoteOnEvent(0, 0, 0, 60, 100));
        // Key 39 is pitch 60 minus 21, the MIDI pitch of A0 (key 0).
        assertTrue(listen.allKeys.get(39).pressed);
        assertTrue(played(39));
        listen.setKeyState(new NoteOffEvent(0, 0, 0, 60, 0));
        assertFalse(listen.allKeys.get(39).pressed);
    }
}
