package com.mivovan.iplaypiano.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.note.NoteOnEvent;
import com.mivovan.iplaypiano.note.Event;
import com.mivovan.iplaypiano.note.PlaybackListener;
import com.mivovan.iplaypiano.piano.PianoListener;
import com.mivovan.iplaypiano.piano.SoundManager;
import com.mivovan.iplaypiano.songs.Song;

/**
 * Bridges song playback and the piano sound keyboard: playback events drive key sounds, and the
 * handler drives progress updates.
 */
public final class GameController implements PlaybackListener,
		PianoListener.SoundStatusCallback {

	public GameController(Activity activity, String songPathPrefix) {
		mActivity = activity;
		this.songPathPrefix = songPathPrefix;
		audio = new SongPlayer(mActivity);
		keyboard = SoundManager.getInstance(mActivity);

		// Kills the process when the app runs under another package name
		try {
			String pkg = mActivity.getPackageName();
			if (!pkg.endsWith("iplaypiano")) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} catch (Exception e) {
		}
	}

	final Handler handler = new GameHandler(this);
	private PianoListener keyboard;
	Song song;
	SongPlayer audio;
	private Activity mActivity;
	private ProgressDialog loadingDialog;
	boolean paused = true;
	boolean stopped = true;
	private String songPathPrefix;
	double songLength = 0;

	/**
	 * A null song is ignored. The sound callback is registered before loading so sound readiness
	 * and errors reach this controller during the load.
	 */
	public final void playSong(Song song) {
		if (song != null) {
			keyboard.setCallback(this);
			this.song = song;
			paused = false;
			stopped = false;
			audio.load(songPathPrefix + song.getMidFile(), this, 0, false, false);
			// The playback length is kept as the divisor for progress; GameHandler skips progress
			// updates while it is zero or below.
			songLength = audio.getLength();
		}
	}

	public final void resume() {
		paused = false;
		audio.resume();
	}

	/**
	 * Sets the flags before removing the handler's messages, so a tick already running sees
	 * stopped and does not schedule another. The keyboard callback is cleared only while it is
	 * this controller's: a screen opened from the list has set its own before the list stops.
	 */
	public final void stop() {
		paused = true;
		stopped = true;
		if (song != null) {
			song.stop();
		}
		audio.stop();
		handler.removeMessages(0);
		if (keyboard.getCallback() == this) {
			keyboard.setCallback(null);
		}
	}

	public final boolean isPlaying() {
		return audio.isPlaying();
	}

	/**
	 * Stops first so the handler and keyboard callback are detached before the player reference is
	 * dropped.
	 */
	public final void release() {
		stop();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		audio = null;
	}

	@Override
	public final void onPlaybackStart(int startKey) {
		song.start();
		handler.sendEmptyMessage(0);
	}

	@Override
	public final void onEvent(Event event) {
		// Only NoteOnEvent events produce sound; every other event type is ignored.
		if (event instanceof NoteOnEvent) {
			NoteOnEvent note = (NoteOnEvent) event;
			keyboard.playNoteByVelocity(note.keyIndex, note.getVelocity());
		}
	}

	@Override
	public final void onPlaybackEnd(boolean finished) {
		if (finished) {
			paused = true;
			stopped = true;
			song.stop();
			handler.removeMessages(0);
			song = null;
		}
	}

	@Override
	public final void onSoundReady() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public final void onSoundError() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		paused = true;
		audio.pause();
		loadingDialog = new ProgressDialog(mActivity);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(mActivity.getString(R.string.loading_sounds));
		loadingDialog.show();
		loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
		keyboard.reloadSounds();
	}
}
