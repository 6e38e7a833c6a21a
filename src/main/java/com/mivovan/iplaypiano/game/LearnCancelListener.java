/*
 * Resumes the LearnActivity's game whenever the dialog is cancelled, for example with the back
 * key.
 */
package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

final class LearnCancelListener implements DialogInterface.OnCancelListener {
    final LearnActivity activity;

    LearnCancelListener(LearnActivity learnActivity) {
        this.activity = learnActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.gameView.resume();
    }

}
