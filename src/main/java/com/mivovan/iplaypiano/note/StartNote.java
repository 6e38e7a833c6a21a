package com.mivovan.iplaypiano.note;

/**
 * Keyboard note down event.
 */
public class StartNote extends NoteEvent {
    /**
     * Constructor.
     *
     * @param s0 Sequencer start tick.
     * @param s1 Sequencer stop tick.
     * @param p  Pitch.
     * @param v  Velocity.
     */
    public StartNote(final long s0, final long s1, final int c, final int p, final int v) {
        // Type 8 marks a key-down note and makes it sustained.
        super(s0, s1, 8, c, p, v);
    }

    @Override
    public final long getEndTime() {
        // The end time is the link that linkTies copies from the matching EndNote, not the stored
        // field.
        return getLink();
    }
}
