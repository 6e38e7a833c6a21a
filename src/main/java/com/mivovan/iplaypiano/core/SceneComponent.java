package com.mivovan.iplaypiano.core;

import com.mivovan.iplaypiano.note.PlaybackListener;

/**
 * A scene that a song is played into: it receives the sequencer's playback callbacks.
 */
public interface SceneComponent extends PlaybackListener {
}
