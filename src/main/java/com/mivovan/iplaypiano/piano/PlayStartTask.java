package com.mivovan.iplaypiano.piano;

import com.mivovan.iplaypiano.record.RecordController;

/**
 * Starts playback and moves the keyboard to the starting white key.
 */
final class PlayStartTask implements Runnable {
	final PlayPianoActivity activity;
	private final int startIndex;
	
	PlayStartTask(PlayPianoActivity activity, int startIndex) {
		this.activity = activity;
		this.startIndex = startIndex;
	}

	@Override
	public final void run() {
		// The record controller is created lazily and reused on later runs.
		if(activity.recordController == null) {
			activity.recordController = new RecordController(activity);
		}
		activity.recordController.show(activity.controlClickListener, RecordController.PlayMode.PLAY);
		// A negative start index is clamped to white slot 0.
		activity.keyboard.setScrollOffset(startIndex < 0 ? 0 : startIndex);
	}

}
