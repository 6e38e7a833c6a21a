package com.mivovan.iplaypiano.note;

/**
 * Receives a song's playback from the sequencer.
 */
public interface PlaybackListener {
    /**
     * Called once when playback starts.
     *
     * @param startKey Key index (pitch - 21) of the song's first note.
     */
    void onPlaybackStart(int startKey);

    /**
     * Called in time order for each event of a class the listener was added for.
     */
    void onEvent(Event event);

    /**
     * @param finished true when the song played to its end, false when it was stopped.
     */
    void onPlaybackEnd(boolean finished);
}
