/*
 * Runs a song search with the current search text whenever the search field fires any editor
 * action.
 */
package com.mivovan.iplaypiano.game;

import android.view.KeyEvent;
import android.widget.TextView;

final class LearnSearchEditorListener implements TextView.OnEditorActionListener {
    final LearnListActivity activity;

    LearnSearchEditorListener(LearnListActivity learnListActivity) {
        this.activity = learnListActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        LearnListActivity.searchSongs(activity, activity.searchInput.getText().toString());
        // Returning true marks the action as handled, whatever the actionId is.
        return true;
    }
}
