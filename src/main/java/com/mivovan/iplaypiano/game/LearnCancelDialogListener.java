/*
 * Handles the two buttons of the learn screen's cancel dialog for the owning LearnActivity.
 */
package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

final class LearnCancelDialogListener implements DialogInterface.OnClickListener {
    final LearnActivity activity;

    LearnCancelDialogListener(LearnActivity learnActivity) {
        this.activity = learnActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A which of 1 finishes the activity and 0 resumes the game; any other value does nothing,
        // which leaves the game as it was.
        if (which == 1)
            activity.finish();
        else if (which == 0)
            activity.gameView.resume();
    }

}
