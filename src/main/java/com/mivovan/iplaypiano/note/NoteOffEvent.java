package com.mivovan.iplaypiano.note;

/**
 * Keyboard note up (MIDI note-off) event.
 */
public class NoteOffEvent extends NoteEvent {
    /**
     * Constructor.
     *
     * @param s0 Sequencer start tick.
     * @param s1 Sequencer stop tick.
     * @param p  Pitch.
     * @param v  Velocity.
     */
    public NoteOffEvent(final long s0, final long s1, final int c, final int p, final int v) {
        // Type 8 marks a note-off and makes it sustained.
        super(s0, s1, 8, c, p, v);
    }

    /**
     * MidiFile also builds note-offs with velocity 0 from note-ons of velocity 0.
     */
    @Override
    public final long getEndTime() {
        // A note-off ends at its own time; linkTies gives it the start time of its note-on.
        return getTime();
    }
}
