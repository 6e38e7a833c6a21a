package com.mivovan.iplaypiano.game;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a self-rescheduling tick on message 0 that maps player position to song progress.
 */
final class GameHandler extends Handler {

	GameHandler(GameController controller) {
		this.controller = controller;
	}

	final GameController controller;

	// Updates the song progress every 32 ms until playback stops
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!controller.stopped) {
				// With songLength 0 the division would be meaningless, so progress is held back until
				// a positive length is known. For example, position 1500 with songLength 3000 gives
				// progress 0.5.
				if (!controller.paused && controller.song != null && controller.songLength > 0) {
					controller.song.setProgress((float) (controller.audio.getPosition() / controller.songLength));
				}
				// Rescheduling continues while paused so updates resume by themselves once paused
				// is cleared.
				controller.handler.sendEmptyMessageDelayed(0, 32L);
			}
			break;
		}
	}
}
