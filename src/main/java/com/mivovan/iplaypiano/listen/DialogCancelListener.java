/*
 * Resumes ListenActivity's game screen when the dialog this listener is attached to is cancelled.
 */
package com.mivovan.iplaypiano.listen;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ListenActivity activity;

    DialogCancelListener(ListenActivity listenActivity) {
        activity = listenActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.gameScreen.resume();
    }
}
