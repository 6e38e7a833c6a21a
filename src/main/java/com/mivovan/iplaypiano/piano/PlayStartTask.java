package com.mivovan.iplaypiano.piano;

import com.mivovan.iplaypiano.record.RecordController;

/**
 * Starts playback and moves the keyboard to the starting octave.
 */
final class PlayStartTask implements java.lang.Runnable {
	final PlayPianoActivity activity;
	private final int startIndex;
	
	PlayStartTask(PlayPianoActivity activity, int startIndex) {
		this.activity = activity;
		this.startIndex = startIndex;
	}

	@Override
	public final void run() {
		// The record controller is created lazily and reused on later runs.
		if(activity.recordingHandler == null) {
			activity.recordingHandler = new RecordController(activity);
		}
		activity.recordingHandler.show(activity.menuClickListener, RecordController.PlayMode.PLAY);
		// A negative start index is clamped to octave 0.
		activity.keyboard.setOctave(startIndex < 0 ? 0 : startIndex);
	}

}
