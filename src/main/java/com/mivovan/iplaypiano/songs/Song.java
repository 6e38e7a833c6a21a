/*
 * Holds one catalog entry (title, MIDI file name, offset and preference key) plus its loaded score
 * and combo, a lock flag and a playback progress value. The catalog builders fill the constructor
 * fields and the scores. start, setProgress and stop update the progress and report each change to
 * one optional Listener.
 */
package com.mivovan.iplaypiano.songs;

public final class Song {

	public int status = 0;
	public boolean diffHands = true;
	public boolean diffHandsTwo = true;
	private String title;
	private String midFile;
	private boolean locked = false;
	private int offset;
	private String key;
	private Listener listener;
	
	private int score;
	private int combo;
	
	private float progress;
	
	public Song() {
		
	}
	
	public Song(final String title, final String midFile, final int offset, final String key) {
		this.title = title;
		this.midFile = midFile;
		this.offset = offset;
		this.key = key;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final String getMidFile() {
		return midFile;
	}
	
	public final int getScore() {
		return score;
	}
	
	public final void setScore(final int score) {
		this.score = score;
	}

	public final int getCombo() {
		return combo;
	}

	public final void setCombo(final int combo) {
		this.combo = combo;
	}
	
	public final void setLocked(final boolean locked) {
		this.locked = locked;
	}
	
	public final boolean isLocked() {
		return locked;
	}
	
	public final int getOffset() {
		return offset;
	}
	
	public final String getKey() {
		return key;
	}
	
	/**
	 * Progress is reset first, so the listener receives onProgress(0) before onStart; stop uses
	 * the same order with onStop.
	 */
	public final void start() {
		setProgress(0);
		if (listener != null) {
			listener.onStart();
		}
	}
	
	public final void stop() {
		setProgress(0);
		if (listener != null) {
			listener.onStop();
		}
	}

	public final void setProgress(final float progress) {
		this.progress = progress;
		if (listener != null) {
			listener.onProgress(progress);
		}
	}
	
	/**
	 * Returns false right after start or stop, and for any progress of 0 or below.
	 */
	public final boolean isProgressing() {
		return (progress > 0);
	}
	
	public final void setListener(final Listener listener) {
		this.listener = listener;
	}
	
	public interface Listener {
		void onStart();
		void onProgress(final float progress);
		void onStop();
	}
}
