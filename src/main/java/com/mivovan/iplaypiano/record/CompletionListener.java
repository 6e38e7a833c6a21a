/*
 * When playback ends on its own, it cancels any pending progress tick and sends message 3 so the
 * handler resets the player screen.
 */
package com.mivovan.iplaypiano.record;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	CompletionListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	public final void onCompletion(MediaPlayer mediaPlayer) {
		this.audioPlayer.handler.removeMessages(1);
		this.audioPlayer.handler.sendEmptyMessage(3);
	}

	final AudioPlayer audioPlayer;
}
