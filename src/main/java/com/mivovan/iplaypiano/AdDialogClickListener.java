/*
 * Dispatches clicks on an AdDialog's two buttons: it dismisses the dialog, then calls that side's
 * listener with 0 for left or 1 for right, the codes ExitClickListener switches on.
 */
package com.mivovan.iplaypiano;

import android.view.View;

final class AdDialogClickListener implements View.OnClickListener {
	final AdDialog dialog;

	AdDialogClickListener(final AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// With no listener set, the click is ignored and the dialog stays open.
			if (dialog.leftListener != null) {
				dialog.dismiss();
				dialog.leftListener.onClick(dialog, 0);
			}
			break;
		case R.id.right_button:
			if (dialog.rightListener != null) {
				dialog.dismiss();
				dialog.rightListener.onClick(dialog, 1);
			}
			break;
		}
	}
}
