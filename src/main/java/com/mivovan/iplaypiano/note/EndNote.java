package com.mivovan.iplaypiano.note;

/**
 * Keyboard note up event.
 */
public class EndNote extends NoteEvent {
    /**
     * @param s0 Sequencer start tick.
     * @param s1 Sequencer stop tick.
     * @param p  Pitch.
     * @param v  Velocity.
     */
    public EndNote(final long s0, final long s1, final int c, final int p, final int v) {
        // Type 9 marks a key-up note.
        super(s0, s1, 9, c, p, v);
    }

    @Override
    public final long getStartTime() {
        // The start time comes from the link that linkTies copies from the matching StartNote.
        return getLink();
    }
}
