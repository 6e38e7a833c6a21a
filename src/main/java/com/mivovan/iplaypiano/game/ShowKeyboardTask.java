/*
 * Runnable that opens the soft keyboard for the learn list's search field, using the activity's
 * input method service and the shared softInputHelper.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
    final LearnListActivity activity;

    ShowKeyboardTask(LearnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService can return null, and in that case nothing is shown.
        if (inputMethodManager != null) {
            LearnListActivity.softInputHelper.showSoftInput(inputMethodManager, activity.searchInput);
        }
    }
}
