package com.mivovan.iplaypiano.piano;

import com.mivovan.iplaypiano.record.RecordController.PlayMode;

/**
 * Ends playback on the piano screen: it hides and drops the record controller only when its mode
 * is PLAY, leaving other modes in place, then releases held keys on each keyboard in use.
 */
final class StopPlaybackRunnable implements Runnable {
	StopPlaybackRunnable(PlayPianoActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (this.activity.recordController != null
				&& this.activity.recordController.getMode() == PlayMode.PLAY) {
			this.activity.recordController.hide();
			this.activity.recordController = null;
		}
		if (this.activity.doubleKeyboard) {
			this.activity.keyboard.releaseAll();
			this.activity.keyboardTwo.releaseAll();
		} else {
			this.activity.keyboard.releaseAll();
		}
	}

	final PlayPianoActivity activity;
}
