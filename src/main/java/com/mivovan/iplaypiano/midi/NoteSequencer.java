package com.mivovan.iplaypiano.midi;

import android.os.SystemClock;

import com.mivovan.iplaypiano.note.Event;
import com.mivovan.iplaypiano.note.NoteEvent;
import com.mivovan.iplaypiano.note.NoteLayout;
import com.mivovan.iplaypiano.note.NoteOnEvent;
import com.mivovan.iplaypiano.note.PlaybackListener;
import com.mivovan.iplaypiano.note.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Plays a MIDI file's events in time order on its own thread, handing each event to the
 * listeners added for its class.
 */
public final class NoteSequencer implements Runnable {
    private final Object lock = new Object();
    private final List<Event> events;
    private final long length;
    private final int startKey;
    private final List<PlaybackListener> listeners = new ArrayList<>();
    /**
     * listeners and classes run in parallel, so entry i of one belongs to entry i of the other.
     * The playback thread reads both without the lock, so add listeners before start.
     */
    private final List<Class<? extends Event>> classes = new ArrayList<>();

    /**
     * Volatile so that isPlaying can read it without the lock.
     */
    private volatile boolean playing;
    private boolean started;
    private boolean paused;
    private boolean stopped;
    // Clock time (ms) at which the song position was 0, moved on by every pause
    private long startClock;
    /**
     * Clock time (ms) at which the current pause began.
     */
    private long pauseClock;

    /**
     * @param diffHands    false gives every note to the player (side 0).
     * @param diffHandsTwo with diffHands, true splits the hands by track (assignSides), false by
     *                     track and pitch (assignSidesCompact).
     */
    public NoteSequencer(final MidiFile file, final boolean diffHands, final boolean diffHandsTwo) {
        final List<Track> tracks = file.getTracks();
        if (!diffHands) {
            for (final Track track : tracks) {
                for (final Event event : track.getEvents()) {
                    if (event instanceof NoteEvent) {
                        ((NoteEvent) event).side = 0;
                    }
                }
            }
        } else if (diffHandsTwo) {
            NoteLayout.assignSides(tracks);
        } else {
            NoteLayout.assignSidesCompact(tracks);
        }

        // All tracks merged in time order
        final TreeSet<Event> merged = new TreeSet<>();
        // The TreeSet sorts by Event.compareTo, whose serial tiebreak keeps equal-time notes from
        // different tracks.
        for (final Track track : tracks) {
            merged.addAll(track.getEvents());
        }
        events = new ArrayList<>(merged);
        length = file.getLength();

        // Stays 0 when the song has no note-on.
        int first = 0;
        for (final Event event : events) {
            if (event instanceof NoteOnEvent) {
                first = ((NoteOnEvent) event).keyIndex;
                break;
            }
        }
        startKey = first;
    }

    /**
     * A listener added for several classes gets an event once for each matching entry, but
     * onPlaybackStart and onPlaybackEnd only once.
     */
    public void addListener(final PlaybackListener listener, final Class<? extends Event> eventClass) {
        listeners.add(listener);
        classes.add(eventClass);
    }

    /**
     * Tells every listener the song's first key, then starts delivering events.
     */
    public void start() {
        // onPlaybackStart runs on the caller's thread before the clock starts; events and
        // onPlaybackEnd arrive on the playback thread.
        for (final PlaybackListener listener : distinctListeners()) {
            listener.onPlaybackStart(startKey);
        }
        synchronized (lock) {
            started = true;
            playing = true;
            startClock = SystemClock.uptimeMillis();
        }
        final Thread thread = new Thread(this, "NoteSequencer");
        // A daemon thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void pause() {
        synchronized (lock) {
            // Ignored before start and while already paused, so a second pause does not move
            // pauseClock.
            if (started && !paused) {
                paused = true;
                pauseClock = SystemClock.uptimeMillis();
            }
        }
    }

    public void resume() {
        synchronized (lock) {
            if (paused) {
                paused = false;
                // Example: paused at 5000 ms and resumed at 7000 ms moves startClock on by 2000,
                // so the position picks up where it stopped.
                startClock += SystemClock.uptimeMillis() - pauseClock;
                // Wakes the playback thread from its wait at once.
                lock.notifyAll();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            // Works while paused too; the woken thread sees stopped and ends with
            // onPlaybackEnd(false).
            stopped = true;
            playing = false;
            lock.notifyAll();
        }
    }

    /**
     * @return true from start until the last event is delivered or stop is called, also while
     * paused.
     */
    public boolean isPlaying() {
        return playing;
    }

    /**
     * @return the song position in microseconds; it does not move while paused.
     */
    public long getPosition() {
        synchronized (lock) {
            if (!started) {
                return 0;
            }
            final long now = paused ? pauseClock : SystemClock.uptimeMillis();
            // Turns ms into µs and caps the result at length. Example: 2500 ms after start gives
            // 2500000 µs.
            return Math.min((now - startClock) * 1000, length);
        }
    }

    @Override
    public void run() {
        int index = 0;
        boolean finished = false;
        while (true) {
            final Event event;
            synchronized (lock) {
                if (stopped) {
                    break;
                }
                if (index >= events.size()) {
                    finished = true;
                    playing = false;
                    break;
                }
                // While paused the thread polls every 10 ms. Otherwise an event at 1234567 µs is
                // due 1234 ms after startClock.
                final long wait = paused ? 10
                        : events.get(index).getTime() / 1000 - (SystemClock.uptimeMillis() - startClock);
                // A wait of 0 or less means the event is due or late; late events are delivered at
                // once, one after another.
                if (wait > 0) {
                    // Short waits, so a clock that jumps (as under test) is seen soon
                    try {
                        lock.wait(Math.min(wait, 10));
                    } catch (InterruptedException e) {
                        // An interrupt ends playback like stop and is reported as not finished.
                        break;
                    }
                    continue;
                }
                // The event is taken under the lock but delivered outside it, so a listener never
                // holds up pause, resume, stop or getPosition on other threads.
                event = events.get(index++);
            }
            for (int i = 0; i < listeners.size(); i++) {
                if (classes.get(i).isInstance(event)) {
                    listeners.get(i).onEvent(event);
                }
            }
        }
        for (final PlaybackListener listener : distinctListeners()) {
            listener.onPlaybackEnd(finished);
        }
    }

    /**
     * Keeps the order of first adding; duplicates are found by equals.
     */
    private List<PlaybackListener> distinctListeners() {
        final List<PlaybackListener> distinct = new ArrayList<>();
        for (final PlaybackListener listener : listeners) {
            if (!distinct.contains(listener)) {
                distinct.add(listener);
            }
        }
        return distinct;
    }
}
