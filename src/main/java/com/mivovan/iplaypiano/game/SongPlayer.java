package com.mivovan.iplaypiano.game;

import android.content.Context;

import com.mivovan.iplaypiano.note.NoteOnEvent;
import com.mivovan.iplaypiano.midi.MidiFile;
import com.mivovan.iplaypiano.midi.NoteSequencer;
import com.mivovan.iplaypiano.note.PlaybackListener;
import com.mivovan.iplaypiano.note.NoteOffEvent;

import java.io.File;
import java.io.IOException;

/**
 * Wraps a MIDI sequencer: loads a file, sends start and end note events to one listener, and
 * controls playback.
 */
public final class SongPlayer {

    private Context context;
    private NoteSequencer sequencer;
    private MidiFile midiSource;

    public SongPlayer(final Context context) {
        this.context = context;
    }

    public final void load(
            final String filePath, final PlaybackListener listener,
            final int sourceType, final boolean diffHands, final boolean diffHandsTwo) {
        try {
            // load the selected MIDI file
            if (sourceType == 0) {
                midiSource = new MidiFile(context.getAssets().open(filePath));
            } else {
                midiSource = new MidiFile(new File(filePath));
            }

            sequencer = new NoteSequencer(midiSource, diffHands, diffHandsTwo);
            // Only NoteOnEvent and NoteOffEvent events reach the listener.
            sequencer.addListener(listener, NoteOnEvent.class);
            sequencer.addListener(listener, NoteOffEvent.class);
            sequencer.start();

        } catch (IOException exception) {
            // On a load failure the error is printed and nothing stays loaded: an earlier
            // sequencer is stopped and its source dropped, so getLength reports 0.
            exception.printStackTrace();
            stop();
            midiSource = null;
        }
    }

    public final void pause() {
        if (sequencer != null) {
            sequencer.pause();
        }
    }

    public final void resume() {
        if (sequencer != null) {
            sequencer.resume();
        }
    }

    public final void stop() {
        if (sequencer != null) {
            sequencer.stop();
            sequencer = null;
        }
    }

    public final boolean isPlaying() {
        return sequencer != null && sequencer.isPlaying();
    }

    /**
     * @return the total time of a song.
     */
    public final long getLength() {
        // Reports 0 if load never got as far as opening a file.
        return midiSource == null ? 0 : midiSource.getLength();
    }

    /**
     * @return the current position in play cycle for a song.
     */
    public final long getPosition() {
        // Reports 0 when nothing is loaded or after stop.
        return sequencer == null ? 0 : sequencer.getPosition();
    }
}
