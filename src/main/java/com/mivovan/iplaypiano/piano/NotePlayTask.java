package com.mivovan.iplaypiano.piano;

/**
 * Carries one note event so it can be posted to and run on another thread.
 */
final class NotePlayTask implements Runnable {
	final PlayPianoActivity activity;
	private final int velocity;
	private final boolean pressed;
	private final boolean sustain;
	private final String note;

	NotePlayTask(PlayPianoActivity piano, String note, int velocity, boolean pressed,
			boolean sustain) {
		super();
		this.activity = piano;
		this.note = note;
		this.velocity = velocity;
		this.pressed = pressed;
		this.sustain = sustain;
	}

	@Override
	public final void run() {
		// Passes the stored note, velocity, pressed and sustain values unchanged.
		this.activity.playSong(this.note, this.velocity, this.pressed, this.sustain);
	}
}
