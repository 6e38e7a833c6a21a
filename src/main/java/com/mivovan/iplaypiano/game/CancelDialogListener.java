/*
 * When a dialog is cancelled, resumes the game view of the GameActivity given to the constructor,
 * so play goes on.
 */
package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {

	CancelDialogListener(GameActivity activity) {
		this.activity = activity;
	}

	final GameActivity activity;

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.gameView.resume();
	}
}
