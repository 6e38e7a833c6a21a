/*
 * Toggles the player between playing 1, paused 2 and stopped 3. Pausing cancels the pending
 * progress tick. Resuming sends a tick at once to restart the 500 ms loop. From stopped, it
 * replays the file from the start.
 */
package com.mivovan.iplaypiano.record;

import android.view.View;

import com.mivovan.iplaypiano.R;

final class PlayButtonListener implements View.OnClickListener {
	PlayButtonListener(AudioPlayerActivity audioPlayerActivity) {
		this.activity = audioPlayerActivity;
	}

	public final void onClick(View view) {
		if (this.activity.playState == 1) {
			this.activity.playState = 2;
			AudioPlayerActivity.audioPlayer.pause();
			this.activity.playButton.setImageResource(R.drawable.record_item_icon);
			this.activity.playbackHandler.removeMessages(1);
			return;
		} else if (this.activity.playState == 2) {
			this.activity.playState = 1;
			AudioPlayerActivity.audioPlayer.resume();
			this.activity.playButton.setImageResource(R.drawable.record_pause_icon);
			this.activity.playbackHandler.sendEmptyMessage(1);
			return;
		} else if (this.activity.playState == 3) {
			this.activity.startPlayback();
		}
	}

	final AudioPlayerActivity activity;
}
