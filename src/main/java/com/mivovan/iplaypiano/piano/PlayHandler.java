/*
 * Handler tied to a PlayPianoActivity whose handleMessage ignores every message.
 */
package com.mivovan.iplaypiano.piano;

import android.os.Handler;
import android.os.Message;

final class PlayHandler extends Handler {
	final PlayPianoActivity activity;

	PlayHandler(PlayPianoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
