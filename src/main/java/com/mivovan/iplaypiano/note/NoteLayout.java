package com.mivovan.iplaypiano.note;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Byte helpers, linking of note-ons and note-offs, and left/right hand
 * separation.
 */
public final class NoteLayout {
    // Read big endian number
    public static int readBigEndian(byte[] input, int start, int len) {
        // Construct number from the byte code
        int result = 0;
        // Bytes start..start+len-1 are read most significant first; the last byte gets shift 0.
        // Example: {0x01, 0x02} gives 0x0102 = 258. More than four bytes overflow the int.
        for (int i = (start + len) - 1, times = 0; i >= start; i--, times += 8) {
            // Masking with 0xff stops sign extension, so a byte like 0x80 adds 128, not -128.
            result += (input[i] & 0xff) << times;
        }
        return result;
    }

    /**
     * Convert bytes to hex String
     *
     * @param data Input byte array.
     * @return Hex string
     */
    public static String toHex(byte[] data) {
        final String hex = "0123456789ABCDEF";
        final StringBuilder result = new StringBuilder();

        // Convert every byte to appropriate characters
        for (int i = 0; i < data.length; ++i) {
            // Each byte becomes two uppercase digits and a trailing space, so n bytes give 3n
            // characters. Example: 0x0A gives "0A ".
            result.append(hex.charAt((data[i] & 0xf0) >> 4)).append(hex.charAt(data[i] & 0x0f)).append(" ");
        }
        return result.toString();
    }

    /**
     * True only if the first len bytes of both arrays are equal. A shorter array fails instead of
     * throwing; len 0 always matches.
     */
    public static boolean prefixCheck(final byte[] realData, final byte[] expected, int len) {
        for (int i = 0; i < len; ++i) {
            if ((i >= realData.length) || (i >= expected.length) || (realData[i] != expected[i])) {
                return false;
            }
        }
        // Found a match
        return true;
    }

    /**
     * Links each note-on with its matching note-off.
     *
     * @param tracks Track storage.
     */
    public static void linkTies(final List<Track> tracks) {
        // Link matching note-ons and note-offs in every track
        for (final Track track : tracks) {
            // Get event list
            final TreeSet<Event> events = track.getEvents();
            // Note-ons seen so far that have no matching note-off yet. Events come in the
            // TreeSet's sort order, so this pairing relies on that order.
            final List<NoteOnEvent> openNotes = new ArrayList<>();
            // Loop through event list
            for (final Event event : events) {
                // Check for key-down event
                if (event instanceof NoteOnEvent) {
                    openNotes.add((NoteOnEvent) event);
                } // Check for key-up event
                else if (event instanceof NoteOffEvent) {
                    final NoteOffEvent noteOff = (NoteOffEvent) event;
                    final int channel = noteOff.getChannel();
                    final int len = openNotes.size();
                    final int pitch = noteOff.getPitch();
                    for (int i = 0; i < len; i++) {
                        final NoteOnEvent noteOn = openNotes.get(i);
                        // Matching key down-up
                        if ((channel == noteOn.getChannel()) && (pitch == noteOn.getPitch())) {
                            // The two notes swap times: the note-off's start time becomes the
                            // note-on's time, and the note-on's end time becomes the note-off's
                            // time.
                            noteOff.setStartTime(noteOn.getTime());
                            noteOn.setEndTime(noteOff.getTime());
                            // Found a match
                            openNotes.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Running min/max pitch. Callers seed both with the current pitch, so the range always
     * includes it.
     */
    private static final class Bounds {
        public int min;
        public int max;
    }

    /**
     * Widens dst with the pitches of notes from offset on that start before min(startTime +
     * lookAheadWindow, endTime). Notes are assumed sorted by start time, so the scan stops at the
     * first later one.
     */
    private static void findExtremes(ArrayList<NoteEvent> notes, int lookAheadWindow, int offset, long startTime, long endTime, Bounds dst) {
        final long timeEnd;
        if (lookAheadWindow + startTime < endTime) {
            timeEnd = lookAheadWindow + startTime;
        } else {
            timeEnd = endTime;
        }

        int i = offset;
        while (i < notes.size()) {
            if (notes.get(i).getStartTime() >= timeEnd) {
                break;
            }

            // Notes that ended before startTime are ignored. The second test only matters for a
            // negative window size.
            if ((notes.get(i).getEndTime() >= startTime) && (notes.get(i).getStartTime() + lookAheadWindow >= startTime)) {
                if (dst.max < notes.get(i).getPitch())
                    dst.max = notes.get(i).getPitch();
                if (dst.min > notes.get(i).getPitch())
                    dst.min = notes.get(i).getPitch();
            }

            ++i;
        }
    }

    /**
     * Widens dst with the pitches of notes starting exactly at time, which is the chord sounding
     * with the current note. Relies on notes being sorted by start time.
     */
    private static void updateExtremesAt(ArrayList<NoteEvent> notes, int offset, long time, Bounds dst) {
        // Skip earlier events
        int i = offset;
        while ((i < notes.size()) && (notes.get(i).getStartTime() < time)) {
            ++i;
        }

        // Check same events
        while ((i < notes.size()) && (notes.get(i).getStartTime() == time)) {
            if (dst.max < notes.get(i).getPitch())
                dst.max = notes.get(i).getPitch();
            if (dst.min > notes.get(i).getPitch())
                dst.min = notes.get(i).getPitch();
            ++i;
        }
    }

    /**
     * Divide notes between hands on the staff. Place notes on the
     * staves depending on their events.
     */
    public static void assignSides(final List<Track> tracks) {
        // On three tracks, notes of tracks with notes get their side by track index (-1, 0, 1)
        final int trackCount = tracks.size();
        // Three tracks: notes of tracks with notes get side -1, 0 or 1 by track index. Notes of
        // other tracks keep their current side.
        if (trackCount == 3) {
            // Base assumption
            int sh = -1;
            for (int i = 0; i < trackCount; i++) {
                // Loop through all tracks
                final Track track = tracks.get(i);
                if (track.hasNotes()) {
                    for (final Event event : track.getEvents()) {
                        if (event instanceof NoteEvent) {
                            final NoteEvent note = (NoteEvent) event;
                            note.side = sh;
                        }
                    }
                }
                // Advanced for every track, with notes or not, so the side always matches the track
                // index.
                ++sh;
            }
        } else if (trackCount == 2) {
            // On two tracks the first gets side 0 and the second side 1 if the first has notes,
            // otherwise only the second track is set to side 0
            final Track track0 = tracks.get(0);
            final Track track1 = tracks.get(1);
            if (track0.hasNotes()) {
                for (final Event event : track0.getEvents()) {
                    if (event instanceof NoteEvent) {
                        ((NoteEvent) event).side = 0;
                    }
                }
                for (final Event event : track1.getEvents()) {
                    if (event instanceof NoteEvent) {
                        ((NoteEvent) event).side = 1;
                    }
                }
            } else {
                // If the first track has no notes, only the second track's notes get a side.
                for (final Event event : track1.getEvents()) {
                    if (event instanceof NoteEvent) {
                        ((NoteEvent) event).side = 0;
                    }
                }
            }
        } else if (trackCount == 1) {
            // A single track goes entirely to side 0
            final Track track = tracks.get(0);
            for (final Event event : track.getEvents()) {
                if (event instanceof NoteEvent) {
                    ((NoteEvent) event).side = 0;
                }
            }
        } else {
            // We get a list of events
            final ArrayList<NoteEvent> events = new ArrayList<>();

            // Scan events of all tracks (mixed)
            int lookAheadWindow = 0;
            // Only the first Tempo found, in track order, sets the window. Later ones are ignored.
            boolean searchForLookAheadWindow = true;
            for (final Track track : tracks) {
                for (final Event event : track.getEvents()) {
                    if (event instanceof NoteEvent) {
                        final NoteEvent note = (NoteEvent) event;
                        // Notes are appended track after track, not merged by time. The window
                        // scans below assume start-time order, so this holds fully only when the
                        // tracks do not interleave.
                        events.add(note);
                    } else if (searchForLookAheadWindow) {
                        // The first tempo value sets the look-ahead window
                        if (event instanceof Tempo) {
                            final Tempo tempo = (Tempo) event;
                            lookAheadWindow = tempo.getValue();
                            searchForLookAheadWindow = false;
                        }
                    }
                }
            }
            // Only with a non-zero window
            if (lookAheadWindow != 0) {
                // Initial top and bottom reference pitches. They are replaced once a window spans
                // more than an octave.
                int top = 76; // E5 Staff初始位置
                int bottom = 45; // A2 Staff初始位置
                {
                    // Create search window (optimization)
                    int offset = 0;
                    // Apply maximum extension to each one, speed up process by using window method
                    final int maxEventCount = events.size();

                    for (final NoteEvent event : events) {
                        final int currentPitch = event.getPitch();

                        // Advance offset for outdated notes
                        while (offset < maxEventCount - 1 && events.get(offset).getEndTime() < event.getStartTime()) {
                            offset++;
                        }

                        // Fetch extremes
                        final Bounds bounds = new Bounds();
                        bounds.max = currentPitch;
                        bounds.min = currentPitch;

                        final Bounds strictBounds = new Bounds();
                        strictBounds.max = currentPitch;
                        strictBounds.min = currentPitch;

                        findExtremes(events, lookAheadWindow, offset, event.getStartTime(), event.getEndTime(), bounds);
                        updateExtremesAt(events, offset, event.getStartTime(), strictBounds);

                        final int highestPitch = bounds.max;
                        final int lowestPitch = bounds.min;

                        final int strictHighestPitch = strictBounds.max;
                        final int strictLowestPitch = strictBounds.min;

                        // 12 semitones is one octave. A note joins the nearer extreme (top on a
                        // tie gives side 0). Example: chord 40..60 with current pitch 55: 5 <= 15,
                        // so side 0.
                        if (strictHighestPitch - currentPitch <= 12 && currentPitch - strictLowestPitch <= 12) {
                            // All notes at the same time are within one octave

                            if (highestPitch - currentPitch <= 12 && currentPitch - lowestPitch <= 12) {
                                // All notes in the window are within one octave

                                if (strictHighestPitch - strictLowestPitch > 12) {
                                    // But there is an octave violation within current chord
                                    // so use strict rank method

                                    if (strictHighestPitch - currentPitch <= currentPitch - strictLowestPitch) {
                                        // Closer to the top
                                        event.side = 0;
                                    } else {
                                        event.side = 1;
                                    }
                                } else {
                                    // Nothing has present an octave violation

                                    if (highestPitch - lowestPitch > 12) {
                                        // There was a past octave violation

                                        if (highestPitch - currentPitch <= currentPitch - lowestPitch) {
                                            // Closer to the top
                                            event.side = 0;
                                        } else {
                                            event.side = 1;
                                        }
                                    } else {
                                        // No signs of octave violations

                                        if (top - currentPitch <= currentPitch - bottom) {
                                            // Closer to the top
                                            event.side = 0;
                                        } else {
                                            event.side = 1;
                                        }
                                    }
                                }
                            } else {
                                // A note in the window is more than an octave away

                                if (highestPitch - currentPitch <= currentPitch - lowestPitch) {
                                    // Closer to the top
                                    event.side = 0;
                                } else {
                                    event.side = 1;
                                }
                            }
                        } else {
                            // At least two notes at the same time have an octave violation

                            if (strictHighestPitch - currentPitch <= currentPitch - strictLowestPitch) {
                                // Closer to the top
                                event.side = 0;
                            } else {
                                event.side = 1;
                            }
                        }

                        // A window wider than an octave becomes the reference for later notes that
                        // have no span of their own.
                        if (highestPitch - lowestPitch > 12) {
                            top = highestPitch;
                            bottom = lowestPitch;
                        }
                    }
                }
            }
        }
    }

    /**
     * Divide notes between hands on the staff. Place notes on the
     * staves depending on their events.
     */
    public static void assignSidesCompact(final List<Track> tracks) {
        final int trackCount = tracks.size();
        if (trackCount == 3) {
            // On three tracks, notes get their side by track index (-1, 0, 1)
            int sh = -1;
            for (int i = 0; i < trackCount; i++) {
                // Loop through all tracks
                final Track track = tracks.get(i);
                for (final Event event : track.getEvents()) {
                    if (event instanceof NoteEvent) {
                        final NoteEvent note = (NoteEvent) event;
                        note.side = sh;
                    }
                }
                ++sh;
            }
        } else if (trackCount == 1) {
            // A single track goes entirely to side 0
            final Track track = tracks.get(0);
            for (final Event event : track.getEvents()) {
                if (event instanceof NoteEvent) {
                    ((NoteEvent) event).side = 0;
                }
            }
        } else {
            // We get a list of events
            final ArrayList<NoteEvent> events = new ArrayList<>();

            // The first tempo value sets the look-ahead window
            int lookAheadWindow = 0;
            boolean searchForLookAheadWindow = true;
            // Scan events of all tracks (mixed)
            for (final Track track : tracks) {
                for (final Event event : track.getEvents()) {
                    if (event instanceof NoteEvent) {
                        final NoteEvent note = (NoteEvent) event;
                        events.add(note);
                    } else if (searchForLookAheadWindow) {
                        if (event instanceof Tempo) {
                            final Tempo tempo = (Tempo) event;
                            lookAheadWindow = tempo.getValue();
                            searchForLookAheadWindow = false;
                        }
                    }
                }
            }
            // Only with a non-zero window
            if (lookAheadWindow != 0) {
                int top = 76; // E5 Staff初始位置
                int bottom = 45; // A2 Staff初始位置
                {
                    // Create search window (optimization)
                    int offset = 0;
                    // Apply maximum extension to each one, speed up process by using window method
                    final int len = events.size();

                    for (final NoteEvent event : events) {
                        final int v = event.getPitch();

                        // Advance offset for outdated notes
                        while ((offset < len - 1) && (events.get(offset).getEndTime() < event.getStartTime())) {
                            ++offset;
                        }

                        // Fetch extremes
                        final Bounds bounds = new Bounds();
                        bounds.max = v;
                        bounds.min = v;

                        final Bounds strictBounds = new Bounds();
                        strictBounds.max = v;
                        strictBounds.min = v;

                        findExtremes(events, lookAheadWindow, offset, event.getStartTime(), event.getEndTime(), bounds);
                        updateExtremesAt(events, offset, event.getStartTime(), strictBounds);

                        final int highestPitch = bounds.max;
                        final int lowestPitch = bounds.min;

                        final int strictHighestPitch = strictBounds.max;
                        final int strictLowestPitch = strictBounds.min;

                        if (strictHighestPitch - v <= 12 && v - strictLowestPitch <= 12) {
                            // All notes at the same time are within one octave

                            if (highestPitch - v <= 12 && v - lowestPitch <= 12) {
                                // All notes in the window are within one octave

                                if (strictHighestPitch - strictLowestPitch > 12) {
                                    // Octave violation within current chord
                                    if (strictHighestPitch - v <= v - strictLowestPitch) {
                                        // Closer to the top
                                        event.side = 0;
                                    } else {
                                        event.side = 1;
                                    }
                                } else if (highestPitch - lowestPitch > 12) {
                                    // There was a past octave violation
                                    if (highestPitch - v <= v - lowestPitch) {
                                        // Closer to the top
                                        event.side = 0;
                                    } else {
                                        event.side = 1;
                                    }
                                } else if (top - v <= v - bottom) {
                                    // Closer to the top
                                    event.side = 0;
                                } else {
                                    event.side = 1;
                                }
                            } else if (highestPitch - v <= v - lowestPitch) {
                                // Closer to the top
                                event.side = 0;
                            } else {
                                event.side = 1;
                            }
                        } else if (strictHighestPitch - v <= v - strictLowestPitch) {
                            // Closer to the top
                            event.side = 0;
                        } else {
                            event.side = 1;
                        }

                        // Set the top and bottom
                        if (highestPitch - lowestPitch > 12) {
                            top = highestPitch;
                            bottom = lowestPitch;
                        }
                    }
                }
            }
        }
    }


}
