/*
 * Resumes ListenActivity's game screen whenever the dialog this listener is attached to is
 * dismissed.
 */
package com.mivovan.iplaypiano.listen;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final ListenActivity activity;

    DialogDismissListener(ListenActivity listenActivity) {
        activity = listenActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.gameScreen.resume();
    }
}
