package com.mivovan.iplaypiano.note;

/**
 * Pedal event.
 */
public final class PedalNote extends NoteBase {
    /**
     * Constructor.
     *
     * @param s0 Sequencer start tick.
     * @param s1 Sequencer stop tick.
     * @param p  Pitch.
     * @param v  Velocity.
     */
    public PedalNote(final long s0, final long s1, final int c, final int p, final int v) {
        // Type 14 marks a pedal event.
        super(s0, s1, 14, c, p, v);
    }
}
