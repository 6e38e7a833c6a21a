package com.mivovan.iplaypiano.note;

/**
 * Keyboard note down (MIDI note-on) event.
 */
public class NoteOnEvent extends NoteEvent {
    /**
     * @param s0 Sequencer start tick.
     * @param s1 Sequencer stop tick.
     * @param p  Pitch.
     * @param v  Velocity.
     */
    public NoteOnEvent(final long s0, final long s1, final int c, final int p, final int v) {
        // Type 9 marks a note-on.
        super(s0, s1, 9, c, p, v);
    }

    /**
     * MidiFile builds these only for a velocity above 0.
     */
    @Override
    public final long getStartTime() {
        // A note-on starts at its own time.
        return getTime();
    }
}
