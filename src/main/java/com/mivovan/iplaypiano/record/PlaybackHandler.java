/*
 * Turns AudioPlayer's messages into screen updates, handled on the thread of the activity that
 * created it.
 */
package com.mivovan.iplaypiano.record;

import android.os.Handler;
import android.os.Message;

import com.mivovan.iplaypiano.R;

final class PlaybackHandler extends Handler {
    PlaybackHandler(AudioPlayerActivity audioPlayerActivity) {
        super();
        this.activity = audioPlayerActivity;
    }

    // 1 = progress tick, 2 = duration known, 3 = playback completed
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (this.activity.progressBar != null) {
                    this.activity.progressBar.setProgress(AudioPlayerActivity.audioPlayer.getProgress());
                    // Posts the next tick 500 ms later only while audio plays, so a pause or end
                    // stops the loop.
                    if (AudioPlayerActivity.audioPlayer.isPlaying()) {
                        this.activity.playbackHandler.sendEmptyMessageDelayed(1, 500);
                    }
                    break;
                }
                return;
            case 2:
                if (this.activity.progressBar != null) {
                    // arg1 is the duration in half-second steps, the same unit getProgress
                    // reports.
                    this.activity.progressBar.setMax(message.arg1);
                    break;
                }
                return;
            case 3:
                this.activity.progressBar.setProgress(0);
                this.activity.playButton.setImageResource(R.drawable.record_item_icon);
                // Releasing here makes the next play press start with a fresh MediaPlayer from
                // AudioPlayer.play.
                AudioPlayerActivity.audioPlayer.release();
                this.activity.playState = 3;
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }

    final AudioPlayerActivity activity;
}
