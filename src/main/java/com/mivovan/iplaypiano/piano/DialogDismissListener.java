/*
 * Dialog button handler that only closes the dialog; the stored activity is kept but not read
 * here.
 */
package com.mivovan.iplaypiano.piano;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(PlayPianoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}

	final PlayPianoActivity activity;
}
