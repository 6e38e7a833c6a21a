package com.mivovan.iplaypiano.note;

/**
 * A channel event of a song: type is the MIDI status nibble (8 note-off, 9 note-on, 10 and 14).
 */
public class NoteBase extends Event {
    /**
     * type also sets the order at equal times in Event.compareTo: 8 comes before 9.
     */
    int type;
    int pitch;
    int velocity;
    private int channel;

    /**
     * Time 0 and type 0; rank places such an event after note-ons of the same time.
     */
    public NoteBase() {
        super(0);
    }

    /**
     * @param s0 Time in microseconds from the start of the song.
     * @param s1 Position in MIDI ticks.
     * @param type MIDI status nibble.
     * @param c  Channel.
     * @param p  Pitch.
     * @param v  Velocity.
     */
    public NoteBase(final long s0, final long s1, final int type, final int c, final int p, final int v) {
        super(s0);
        this.type = type;
        this.channel = c;
        this.pitch = p;
        this.velocity = v;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the channel; with the pitch it pairs a note-off with its note-on.
     */
    public final int getChannel() {
        return channel;
    }
}
