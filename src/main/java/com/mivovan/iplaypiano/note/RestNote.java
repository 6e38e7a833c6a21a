package com.mivovan.iplaypiano.note;

/**
 * Rest note.
 */
public final class RestNote extends NoteBase {
    /**
     * Constructor.
     *
     * @param s0 Sequencer start tick.
     * @param s1 Sequencer stop tick.
     * @param p  Pitch.
     * @param v  Velocity.
     */
    public RestNote(final long s0, final long s1, final int c, final int p, final int v) {
        // Type 10 marks a rest note.
        super(s0, s1, 10, c, p, v);
    }
}
