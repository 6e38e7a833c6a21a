package com.mivovan.iplaypiano.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivovan.iplaypiano.note.Event;
import com.mivovan.iplaypiano.note.NoteEvent;
import com.mivovan.iplaypiano.note.NoteOffEvent;
import com.mivovan.iplaypiano.note.NoteOnEvent;
import com.mivovan.iplaypiano.note.Tempo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MidiFileTest {

    // Format 1, 96 ticks per quarter. Track 0: C4 on, running-status velocity-0 off at tick 48,
    // tempo 250000 at tick 96, D4 from tick 96 to 192. Track 1: program change, sysex, C3 and an
    // out-of-range pitch 127 (running status), both released at tick 192 with 8n.
    static final byte[] SONG = bytes(
            "4D546864 00000006 0001 0002 0060",
            "4D54726B 0000001A 00903C40 303C00 30FF510303D090 00903E40 60803E40 00FF2F00",
            "4D54726B 0000001C 00C105 00F0037E7FF7 00913050 007F50 8140813000 007F00 00FF2F00");

    /**
     * Spaces are removed and every two hex digits give one byte; an odd trailing digit would be
     * dropped by the integer division.
     */
    static byte[] bytes(final String... hex) {
        final String all = String.join("", hex).replace(" ", "");
        final byte[] data = new byte[all.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // The cast keeps the low 8 bits, so pairs 80..FF become negative bytes, as the parser
            // reads them from a file.
            data[i] = (byte) Integer.parseInt(all.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    /**
     * Only Tempo and NoteEvent are expected here; any other event type fails the cast, and with it
     * the test.
     */
    private static String describe(final Event event) {
        if (event instanceof Tempo) {
            return "tempo " + ((Tempo) event).getValue() + " @" + event.getTime();
        }
        final NoteEvent note = (NoteEvent) event;
        return (event instanceof NoteOnEvent ? "on " : "off ") + note.getPitch() + " key " + note.keyIndex
                + " " + note.getStartTime() + ".." + note.getEndTime() + " @" + event.getTime();
    }

    private static List<String> describe(final Iterable<Event> events) {
        final List<String> list = new ArrayList<>();
        for (final Event event : events) {
            list.add(describe(event));
        }
        return list;
    }

    @Test
    public void readsNotesTimesAndTempoMapOfEveryTrack() throws Exception {
        final MidiFile midi = new MidiFile(new ByteArrayInputStream(SONG));

        assertEquals(2, midi.getTracks().size());
        // The last event is at tick 192: 96 ticks at the default 500000 us plus 96 ticks at 250000
        // us gives 750000.
        assertEquals(750000, midi.getLength());
        // Ticks become microseconds with the tempo in force; note-on and note-off are linked.
        // No tempo before tick 96: the default 500000 us per quarter holds until then.
        assertEquals(List.of(
                "on 60 key 39 0..250000 @0",
                "off 60 key 39 0..250000 @250000",
                "tempo 250000 @500000",
                "on 62 key 41 500000..750000 @500000",
                "off 62 key 41 500000..750000 @750000"),
                describe(midi.getTracks().get(0).getEvents()));
        // Program change and sysex are skipped, pitch 127 is dropped, the tempo map of track 0
        // applies to track 1.
        assertEquals(List.of(
                "on 48 key 27 0..750000 @0",
                "off 48 key 27 0..750000 @750000"),
                describe(midi.getTracks().get(1).getEvents()));
        // Both track 1 events fall at 750000, yet the sorted set must end on the note-off.
        assertTrue(midi.getTracks().get(1).getEvents().last() instanceof NoteOffEvent);
    }

    /**
     * Track 0's note events come first, then track 1's, so the expected lists read as four track 0
     * sides and then two track 1 sides.
     */
    private static List<Integer> sides(final MidiFile midi) {
        final List<Integer> sides = new ArrayList<>();
        for (final Event event : midi.getTracks().get(0).getEvents()) {
            if (event instanceof NoteEvent) sides.add(((NoteEvent) event).side);
        }
        for (final Event event : midi.getTracks().get(1).getEvents()) {
            if (event instanceof NoteEvent) sides.add(((NoteEvent) event).side);
        }
        return sides;
    }

    @Test
    public void handFlagsChooseHowSidesAreAssigned() throws Exception {
        // Split by track: the first note track is the player's hand (0), the second the other.
        final MidiFile byTrack = new MidiFile(new ByteArrayInputStream(SONG));
        // Only the constructor's side assignment on the MidiFile's notes is wanted. Each case
        // parses a fresh MidiFile so no earlier assignment carries over.
        new NoteSequencer(byTrack, true, true);
        assertEquals(List.of(0, 0, 0, 0, 1, 1), sides(byTrack));

        // Split by pitch (one-beat window, E5/A2 reference): C4 and C3 go to the lower hand.
        final MidiFile byPitch = new MidiFile(new ByteArrayInputStream(SONG));
        new NoteSequencer(byPitch, true, false);
        assertEquals(List.of(1, 1, 0, 0, 1, 1), sides(byPitch));

        // Hands not told apart: the player gets every note.
        final MidiFile single = new MidiFile(new ByteArrayInputStream(SONG));
        new NoteSequencer(single, false, false);
        assertEquals(List.of(0, 0, 0, 0, 0, 0), sides(single));
    }
}
