package com.mivovan.iplaypiano.note;

/**
 * A timed song event. Events sort by time, so a Track's TreeSet gives them in play order.
 */
public abstract class Event implements Comparable<Event> {
    /**
     * Creation counter. It keeps two events at the same time and of the same kind apart, so a
     * TreeSet never drops a chord note as a duplicate.
     */
    private static long created = 0;

    private final long time;
    private final long serial;

    /**
     * @param time Time from the start of the song, in microseconds.
     */
    protected Event(final long time) {
        this.time = time;
        synchronized (Event.class) {
            // created++ is not atomic, so the class lock keeps two events from sharing a serial.
            this.serial = created++;
        }
    }

    /**
     * @return the time of this event in microseconds from the start of the song.
     */
    public long getTime() {
        return time;
    }

    // At the same time a tempo comes first, then note-offs (type 8), then note-ons (type 9), so
    // linkTies pairs an off with the note-on before it.
    private static int rank(final Event event) {
        if (event instanceof Tempo) {
            return 0;
        }
        if (event instanceof NoteBase) {
            final int type = ((NoteBase) event).getType();
            // Types 10, 14 and any other type rank 3, after note-ons.
            return type == 8 ? 1 : (type == 9 ? 2 : 3);
        }
        return 3;
    }

    @Override
    public int compareTo(final Event other) {
        if (time != other.time) {
            // Returns -1 or 1 instead of the difference, which may not fit in an int.
            return time < other.time ? -1 : 1;
        }
        final int order = rank(this) - rank(other);
        if (order != 0) {
            return order;
        }
        // Serials are unique, so this returns 0 only when other is this event.
        return serial < other.serial ? -1 : (serial == other.serial ? 0 : 1);
    }
}
