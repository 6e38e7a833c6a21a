/*
 * Plays bundled MIDI assets through NoteSequencer, which runs on its own thread, while the test
 * moves Robolectric's system clock by hand. The tests check the start key, that only the
 * registered event class reaches a listener, time order, that pause holds the position, and the
 * finished flag of the end callback. Recorder turns each callback into text. waitFor polls in real
 * time because the callbacks come from the sequencer's thread, not from the main looper.
 */
package com.mivovan.iplaypiano.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivovan.iplaypiano.note.Event;
import com.mivovan.iplaypiano.note.NoteEvent;
import com.mivovan.iplaypiano.note.NoteOffEvent;
import com.mivovan.iplaypiano.note.NoteOnEvent;
import com.mivovan.iplaypiano.note.PlaybackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NoteSequencerTest {

    /** Records every callback as text; events as "on|off pitch @time". */
    static final class Recorder implements PlaybackListener {
        /**
         * Copy-on-write lists, because the sequencer's thread appends while the test thread reads.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        final List<Long> times = new CopyOnWriteArrayList<>();

        @Override
        public void onPlaybackStart(final int startKey) {
            calls.add("start " + startKey);
        }

        @Override
        public void onEvent(final Event event) {
            // The cast holds here because these tests only register note-on or note-off classes.
            final NoteEvent note = (NoteEvent) event;
            calls.add((note instanceof NoteOnEvent ? "on " : "off ") + note.getPitch() + " @" + event.getTime());
            times.add(event.getTime());
        }

        @Override
        public void onPlaybackEnd(final boolean finished) {
            calls.add("end " + finished);
        }
    }

    /** Waits (real time) for the sequencer's own thread. */
    static void waitFor(final BooleanSupplier condition) throws InterruptedException {
        // At most 1000 polls of 5 ms (about 5 s); the assertion after the loop fails if the
        // condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void deliversRegisteredClassInTimeOrderHoldsWhilePausedAndEnds() throws Exception {
        // The placeholder song: 16 right-hand quarter notes from C5 at 120 bpm, 2 left-hand
        // notes per bar.
        final MidiFile midi = new MidiFile(
                RuntimeEnvironment.getApplication().getAssets().open("songs/happy birthday.mid"));
        final NoteSequencer sequencer = new NoteSequencer(midi, true, true);
        final Recorder recorder = new Recorder();
        // Only NoteOnEvent is registered, so note-offs never reach the recorder.
        sequencer.addListener(recorder, NoteOnEvent.class);
        sequencer.start();

        // The start key is C5's index; only the notes due at time 0 come while the clock stands.
        assertEquals("start 51", recorder.calls.get(0));
        waitFor(() -> recorder.calls.size() == 4);
        // With the clock standing still, 50 ms of real time shows that nothing due after time 0
        // slips through.
        Thread.sleep(50);
        assertEquals(List.of("start 51", "on 72 @0", "on 48 @0", "on 55 @0"), recorder.calls);

        // One second of fake time makes the notes at 1000000 us due; times are in microseconds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        waitFor(() -> recorder.calls.size() == 6);
        assertEquals("on 79 @1000000", recorder.calls.get(5));

        sequencer.pause();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        Thread.sleep(50);
        assertEquals(6, recorder.calls.size());
        // Paused, the position stays at 1000000 even though 5 s of fake clock went by, and
        // isPlaying still reports true.
        assertEquals(1000000, sequencer.getPosition());
        assertTrue(sequencer.isPlaying());

        sequencer.resume();
        // After resuming, only the 3 s moved since then count, so the position reads 4000000, not
        // 9000000.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        waitFor(() -> recorder.calls.size() == 16);
        assertEquals(4000000, sequencer.getPosition());
        // 10 more seconds takes the clock past the song's 7937500 us length, so playback ends by
        // itself.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10000));
        waitFor(() -> !sequencer.isPlaying());
        waitFor(() -> recorder.calls.contains("end true"));

        // 24 note-ons, no note-off (NoteOffEvent was not added), in time order, then the end.
        assertEquals(26, recorder.calls.size());
        assertEquals("end true", recorder.calls.get(25));
        for (int i = 1; i < recorder.times.size(); i++) {
            assertTrue(recorder.times.get(i - 1) <= recorder.times.get(i));
        }
        assertFalse(recorder.calls.toString().contains("off"));
        assertEquals(midi.getLength(), sequencer.getPosition());
        assertEquals(7937500, midi.getLength());
    }

    @Test
    public void stopEndsPlaybackUnfinished() throws Exception {
        final MidiFile midi = new MidiFile(
                RuntimeEnvironment.getApplication().getAssets().open("learn/l3_let it go.mid"));
        // Both hand flags are off, so every note goes to the player.
        final NoteSequencer sequencer = new NoteSequencer(midi, false, false);
        final Recorder recorder = new Recorder();
        // Only NoteOffEvent is registered; the start call plus the first note-off, at 437500 us,
        // makes two calls after 600 ms.
        sequencer.addListener(recorder, NoteOffEvent.class);
        sequencer.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        waitFor(() -> recorder.calls.size() == 2);
        assertEquals("off 72 @437500", recorder.calls.get(1));

        sequencer.stop();
        // isPlaying turns false as soon as stop returns, while "end false" comes later from the
        // sequencer's thread.
        assertFalse(sequencer.isPlaying());
        waitFor(() -> recorder.calls.contains("end false"));
        // start, one note-off and the end, so stopping delivers no further notes.
        assertEquals(3, recorder.calls.size());
    }
}
