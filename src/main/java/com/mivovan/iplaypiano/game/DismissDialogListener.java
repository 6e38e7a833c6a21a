/*
 * Resumes the GameActivity's game view each time the dialog it is attached to is dismissed,
 * however the dialog closes.
 */
package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnDismissListener {

	DismissDialogListener(GameActivity activity) {
		this.activity = activity;
	}

	final GameActivity activity;

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.gameView.resume();
	}
}
