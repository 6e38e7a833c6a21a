package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

/**
 * When the loading dialog closes, this resumes the controller unless playback has already stopped.
 */
final class LoadingDismissListener implements android.content.DialogInterface.OnDismissListener {

	LoadingDismissListener(GameController controller) {
		this.controller = controller;
	}

	final GameController controller;

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!controller.stopped) {
			controller.resume();
		}
	}
}
