/*
 * Handles a click in the exit dialog: value 1 finishes ListenActivity, value 0 resumes its game
 * screen, and any other value does nothing.
 */
package com.mivovan.iplaypiano.listen;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final ListenActivity activity;

    ExitDialogClickListener(ListenActivity listenActivity) {
        activity = listenActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 1)
            activity.finish();
        else if (which == 0)
            activity.gameScreen.resume();
    }
}
