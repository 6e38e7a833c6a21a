package com.mivovan.iplaypiano.piano;

import com.mivovan.iplaypiano.record.RecordController.PlayMode;

final class StopPlaybackRunnable implements Runnable {
	StopPlaybackRunnable(PlayPianoActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The status bar is dismissed only in PLAY mode, so it stays up while a recording is
		// running.
		if (this.activity.recordingHandler != null
				&& this.activity.recordingHandler.getMode() == PlayMode.PLAY) {
			this.activity.recordingHandler.hide();
			this.activity.recordingHandler = null;
		}
		// Every keyboard in use is released so no note stays held after playback stops.
		if (this.activity.doubleKeyboard) {
			this.activity.keyboard.releaseAll();
			this.activity.keyboardTwo.releaseAll();
		} else {
			this.activity.keyboard.releaseAll();
		}
	}

	final PlayPianoActivity activity;
}
