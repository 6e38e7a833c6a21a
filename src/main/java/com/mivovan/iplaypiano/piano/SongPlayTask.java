package com.mivovan.iplaypiano.piano;

/**
 * Carries the song picked in the learn list so it can be posted to and run on another thread.
 */
final class SongPlayTask implements Runnable {
	final PlayPianoActivity activity;
	private final int songFlag;
	private final boolean diffHands;
	private final boolean diffHandsTwo;
	/**
	 * This is null when the result had no song_path extra, and it is passed on as it is.
	 */
	private final String songPath;

	SongPlayTask(PlayPianoActivity activity, String songPath, int songFlag, boolean diffHands,
			boolean diffHandsTwo) {
		super();
		this.activity = activity;
		this.songPath = songPath;
		this.songFlag = songFlag;
		this.diffHands = diffHands;
		this.diffHandsTwo = diffHandsTwo;
	}

	@Override
	public final void run() {
		// Passes the stored song path, flag and hand options unchanged.
		this.activity.playSong(this.songPath, this.songFlag, this.diffHands, this.diffHandsTwo);
	}
}
