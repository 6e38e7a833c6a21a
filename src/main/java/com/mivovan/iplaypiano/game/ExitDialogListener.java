/*
 * Handles a dialog click by its which value: 1 finishes the GameActivity, 0 resumes its game view,
 * and any other value does nothing.
 */
package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {

	ExitDialogListener(GameActivity activity) {
		this.activity = activity;
	}

	final GameActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			activity.finish();
			return;
		}
		if (which == 0) {
			activity.gameView.resume();
		}
	}

}
