/*
 * Single shared player for one recording file that reports to whichever Handler last fetched the
 * instance. play sends message 2 with the duration, then message 1 after 500 ms to begin the
 * progress loop; completion or an IOException sends 3. Positions are divided by 500, so duration
 * and progress count half-second steps.
 */
package com.mivovan.iplaypiano.record;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public final class AudioPlayer {
    private static AudioPlayer instance;
    Handler handler;
    private MediaPlayer mediaPlayer = new MediaPlayer();

    public static AudioPlayer getInstance(Handler handler) {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        // Each call replaces the handler, so messages go to the newest caller's screen.
        instance.handler = handler;
        return instance;
    }

    private AudioPlayer() {
    }

    public final int getProgress() {
        if (this.mediaPlayer != null) {
            // Example: at 30,000 ms this returns 60; a 90,500 ms file gets a max of 181 from play.
            return this.mediaPlayer.getCurrentPosition() / 500;
        }
        return 0;
    }

    public final void play(String path) {
        // release nulls the player, so the next play call builds a new one here.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        try {
            this.mediaPlayer.setDataSource(path);
            this.mediaPlayer.prepare();
            if (this.mediaPlayer != null) {
                int duration = this.mediaPlayer.getDuration() / 500;
                Message message = new Message();
                message.what = 2;
                message.arg1 = duration;
                this.handler.sendMessage(message);
            }
            this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            this.mediaPlayer.start();
            this.handler.sendEmptyMessageDelayed(1, 500);
        } catch (IOException e) {
            // An unreadable file ends playback as completion does, so the screen shows it stopped.
            this.handler.sendEmptyMessage(3);
        }
    }

    /**
     * Afterwards pause and resume do nothing and isPlaying returns false until play makes a new
     * player.
     */
    public final void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public final void pause() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
        }
    }

    public final void resume() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
    }

    public final boolean isPlaying() {
        return this.mediaPlayer == null ? false : this.mediaPlayer.isPlaying();
    }
}
