/*
 * Reads a whole Standard MIDI File into memory and turns it into Track objects of tempo, note-on
 * and note-off events timed in microseconds. read() checks the header and walks each MTrk chunk
 * with readTrack, which moves the shared cursor pos/end through readByte and readVariable. Tempo
 * events from every track go into one tempo map, and toMicros converts each event's tick through
 * it. The byte buffer is dropped after parsing, and NoteLayout.linkTies then runs on the finished
 * tracks. Malformed input raises IOException.
 */
package com.mivovan.iplaypiano.midi;

import com.mivovan.iplaypiano.note.NoteLayout;
import com.mivovan.iplaypiano.note.NoteOffEvent;
import com.mivovan.iplaypiano.note.NoteOnEvent;
import com.mivovan.iplaypiano.note.Tempo;
import com.mivovan.iplaypiano.note.Track;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Standard MIDI File reader. Keeps the notes (pitch 21..108) and tempo changes of every track, with
 * times in microseconds from the start of the song.
 */
public final class MidiFile {
    private static final byte[] HEADER = {'M', 'T', 'h', 'd'};
    private static final byte[] TRACK = {'M', 'T', 'r', 'k'};
    // Microseconds per quarter note until the first tempo event
    private static final int DEFAULT_TEMPO = 500000;

    private final List<Track> tracks = new ArrayList<>();
    /**
     * Largest event time seen, in microseconds; it stays 0 when no event is kept.
     */
    private long length;

    /**
     * Raw file bytes, set only while read() runs. pos is the read cursor and end is the exclusive
     * end of the current track chunk; readTrack, readByte and readVariable all share them.
     */
    private byte[] data;
    private int pos;
    private int end;

    public MidiFile(final File file) throws IOException {
        this(new FileInputStream(file));
    }

    /**
     * Reads in 4 KB chunks until end of stream, and the stream is closed even when reading fails.
     */
    public MidiFile(final InputStream input) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            input.close();
        }
        data = bytes.toByteArray();
        read();
        // Releasing the buffer keeps the parsed object from holding the whole file in memory.
        data = null;
        NoteLayout.linkTies(tracks);
    }

    /**
     * @return the song length (time of its last event) in microseconds.
     */
    public long getLength() {
        return length;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    private void read() throws IOException {
        // 14 bytes is the smallest header: the MThd tag, its 4-byte length, then the 2-byte
        // format, track count and division fields. The format field is not read.
        if (data.length < 14 || !NoteLayout.prefixCheck(data, HEADER, 4)) {
            throw new IOException("Not a MIDI file");
        }
        final int headerLength = NoteLayout.readBigEndian(data, 4, 4);
        final int trackCount = NoteLayout.readBigEndian(data, 10, 2);
        final int resolution = NoteLayout.readBigEndian(data, 12, 2);
        // A length under 6 cannot hold the three fields. A division with the top bit set (0x8000
        // and up) is SMPTE timing, which is rejected, so only ticks per quarter note are accepted.
        if (headerLength < 6 || resolution <= 0 || resolution >= 0x8000) {
            throw new IOException("Unsupported MIDI header");
        }

        // Each track's events as {tick, kind, channel, pitch or tempo, velocity}; kind 8 and 9
        // are note-off and note-on, kind 0 a tempo.
        final List<List<long[]>> rawTracks = new ArrayList<>();
        final List<long[]> tempos = new ArrayList<>();
        // The first chunk starts after the 8-byte chunk header plus the declared header length, so
        // any extra header bytes are skipped.
        int offset = 8 + headerLength;
        for (int i = 0; i < trackCount; i++) {
            // Each chunk needs a full 8-byte header that begins with the MTrk tag.
            if (offset < 0 || offset + 8 > data.length
                    || !NoteLayout.prefixCheck(Arrays.copyOfRange(data, offset, offset + 4), TRACK, 4)) {
                throw new IOException("Missing track " + i);
            }
            final int trackLength = NoteLayout.readBigEndian(data, offset + 4, 4);
            pos = offset + 8;
            end = pos + trackLength;
            // A negative length, a sum that wraps past Integer.MAX_VALUE, or a chunk that runs
            // past the file is rejected.
            if (trackLength < 0 || end < pos || end > data.length) {
                throw new IOException("Truncated track " + i);
            }
            rawTracks.add(readTrack(tempos));
            // The next chunk starts at this chunk's declared end, even when End of Track came
            // earlier.
            offset = end;
        }

        // Tempo map: ticks to microseconds, from the tempo events of all tracks
        Collections.sort(tempos, (a, b) -> Long.compare(a[0], b[0]));
        for (final List<long[]> raw : rawTracks) {
            final Track track = new Track();
            for (final long[] e : raw) {
                // Tempo events are converted as well, so each one is timed by the tempos in force
                // before its own tick.
                final long time = toMicros(e[0], tempos, resolution);
                if (e[1] == 0) {
                    track.getEvents().add(new Tempo(time, (int) e[3]));
                } else if (e[3] < 21 || e[3] > 108) {
                    // Outside the 88 keys
                    continue;
                } else if (e[1] == 9) {
                    track.getEvents().add(new NoteOnEvent(time, e[0], (int) e[2], (int) e[3], (int) e[4]));
                } else {
                    track.getEvents().add(new NoteOffEvent(time, e[0], (int) e[2], (int) e[3], (int) e[4]));
                }
                // Tempos and in-range notes extend the length. Out-of-range notes leave the loop
                // through continue before this line.
                length = Math.max(length, time);
            }
            tracks.add(track);
        }
    }

    /**
     * tempos must be sorted by tick, as read() does. The result sums each tempo span as ticks *
     * tempo / resolution. Example: resolution 480 and a change to 250000 at tick 960. Tick 1440
     * gives 960*500000/480 = 1000000 plus 480*250000/480 = 250000, so 1250000 µs. A change at the
     * tick itself already applies.
     */
    private static long toMicros(final long tick, final List<long[]> tempos, final int resolution) {
        long time = 0;
        long lastTick = 0;
        long tempo = DEFAULT_TEMPO;
        for (final long[] change : tempos) {
            if (change[0] > tick) {
                break;
            }
            time += (change[0] - lastTick) * tempo / resolution;
            lastTick = change[0];
            tempo = change[3];
        }
        return time + (tick - lastTick) * tempo / resolution;
    }

    /**
     * Parses the bytes from pos to end into raw event arrays, adding each tempo both to this
     * track's list and to the shared tempo list. Delta times add up into an absolute tick.
     */
    private List<long[]> readTrack(final List<long[]> tempos) throws IOException {
        final List<long[]> events = new ArrayList<>();
        long tick = 0;
        int status = 0;
        while (pos < end) {
            tick += readVariable();
            int first = readByte();
            // A status byte becomes the running status. For a channel message the first data byte
            // comes next; system statuses read their own fields below. Without a status byte, the
            // byte just read is the first data byte under the previous status.
            if (first >= 0x80) {
                status = first;
                if (status < 0xF0) {
                    first = readByte();
                }
            } else if (status == 0 || status >= 0xF0) {
                throw new IOException("Data byte without status");
            }

            if (status == 0xFF) {
                // Meta event
                final int type = readByte();
                final int size = (int) readVariable();
                if (size < 0 || pos + size > end) {
                    throw new IOException("Truncated meta event");
                }
                // End of Track stops the chunk even when bytes remain before end.
                if (type == 0x2F) {
                    break;
                }
                // Set Tempo holds 3 bytes of microseconds per quarter note, and other sizes are
                // ignored. The tempo map and the track share the same array.
                if (type == 0x51 && size == 3) {
                    final long[] tempo = {tick, 0, 0, NoteLayout.readBigEndian(data, pos, 3), 0};
                    events.add(tempo);
                    tempos.add(tempo);
                }
                pos += size;
                // Running status is cleared after a meta or sysex event, so a data byte that
                // follows one throws.
                status = 0;
            } else if (status == 0xF0 || status == 0xF7) {
                // System exclusive
                final int size = (int) readVariable();
                if (size < 0 || pos + size > end) {
                    throw new IOException("Truncated sysex");
                }
                pos += size;
                status = 0;
            } else if (status > 0xF0) {
                // System common and real-time statuses other than sysex end the parse.
                throw new IOException("Unexpected status " + status);
            } else {
                final int kind = status >> 4;
                // Program change and channel pressure have one data byte, the others two
                final int second = (kind == 0xC || kind == 0xD) ? 0 : readByte();
                // By MIDI convention a note-on with velocity 0 is a note-off, so 90 3C 00 is
                // stored as {tick, 8, 0, 60, 0}. Aftertouch, controller, program, pressure and
                // pitch-bend messages are read and dropped.
                if (kind == 9 && second > 0) {
                    events.add(new long[]{tick, 9, status & 0x0F, first, second});
                } else if (kind == 8 || kind == 9) {
                    events.add(new long[]{tick, 8, status & 0x0F, first, second});
                }
            }
        }
        return events;
    }

    /**
     * Each read is bounded by the current track's end, so a malformed event cannot run into the
     * next chunk.
     */
    private int readByte() throws IOException {
        if (pos >= end) {
            throw new IOException("Unexpected end of track");
        }
        return data[pos++] & 0xff;
    }

    /**
     * Variable-length quantity: 7 bits per byte, the high bit set on every byte but the last, at
     * most 4 bytes. Example: 81 48 gives (1 << 7) | 0x48 = 200.
     */
    private long readVariable() throws IOException {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            final int b = readByte();
            value = (value << 7) | (b & 0x7F);
            if (b < 0x80) {
                return value;
            }
        }
        throw new IOException("Bad variable-length number");
    }
}
