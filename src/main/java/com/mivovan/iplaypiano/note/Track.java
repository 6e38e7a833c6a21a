package com.mivovan.iplaypiano.note;

import java.util.TreeSet;

/**
 * The events of one MIDI track in time order.
 */
public final class Track {
    /**
     * getEvents returns this set itself, so callers add events straight into it.
     */
    private final TreeSet<Event> events = new TreeSet<>();

    public TreeSet<Event> getEvents() {
        return events;
    }

    /**
     * @return true if the track holds notes (a tempo-only track does not), so the hand split
     * gives sides to the note tracks only.
     */
    public boolean hasNotes() {
        for (final Event event : events) {
            if (event instanceof NoteEvent) {
                return true;
            }
        }
        return false;
    }
}
