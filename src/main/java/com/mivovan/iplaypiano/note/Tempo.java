package com.mivovan.iplaypiano.note;

/**
 * Tempo change (MIDI meta event FF 51).
 */
public final class Tempo extends Event {
    /**
     * Example: 500000 is 120 quarter notes per minute.
     */
    private final int value;

    /**
     * @param time  Time in microseconds from the start of the song.
     * @param value Microseconds per quarter note.
     */
    public Tempo(final long time, final int value) {
        super(time);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
