/*
 * Resumes the LearnActivity's game whenever the dialog is dismissed, for whatever reason.
 */
package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

final class LearnDismissListener implements DialogInterface.OnDismissListener {
    final LearnActivity activity;

    LearnDismissListener(LearnActivity learnActivity) {
        this.activity = learnActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.gameView.resume();
    }

}
