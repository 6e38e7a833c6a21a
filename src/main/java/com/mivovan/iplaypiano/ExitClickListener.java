/*
 * Handles the exit dialog's buttons: which 0, the cancel button, does nothing, and which 1, the ok
 * button, dismisses the dialog and finishes MainActivity.
 */
package com.mivovan.iplaypiano;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	final MainActivity	activity;

	ExitClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
			case 0:
				// 取消
				break;
			case 1:
				dialog.dismiss();
				activity.finish();
				break;
		}
	}
}
