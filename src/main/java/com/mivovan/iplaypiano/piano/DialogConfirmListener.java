/*
 * Handles the dialog's confirm button: it closes the dialog first, then calls the piano activity's
 * uninstallSuspiciousApp.
 */
package com.mivovan.iplaypiano.piano;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	DialogConfirmListener(PlayPianoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		this.activity.uninstallSuspiciousApp();
	}

	final PlayPianoActivity activity;
}
