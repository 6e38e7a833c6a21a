package com.mivovan.iplaypiano.piano;

import com.mivovan.iplaypiano.note.Event;
import com.mivovan.iplaypiano.note.NoteEvent;

/**
 * Plays one recorded event on a keyboard when run; an event that is not a NoteEvent is ignored.
 */
final class NotePlayRunnable implements Runnable {
	NotePlayRunnable(PlayPianoActivity activity, Event note) {
		this.activity = activity;
		this.note = note;
	}

	public final void run() {
		if (this.note instanceof NoteEvent) {
			NoteEvent noteEvent = (NoteEvent) this.note;
			// With two keyboards, a nonzero side goes to the second keyboard; side 0, or a single
			// keyboard, uses the first.
			if (this.activity.doubleKeyboard && noteEvent.side != 0) {
				this.activity.keyboardTwo.playNote(noteEvent);
			} else {
				this.activity.keyboard.playNote(noteEvent);
			}
		}
	}

	final PlayPianoActivity activity;
	private final Event note;
}
