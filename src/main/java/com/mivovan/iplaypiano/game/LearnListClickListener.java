/*
 * Routes clicks on the song list's menu and search buttons to the owning LearnListActivity,
 * choosing by view id.
 */
package com.mivovan.iplaypiano.game;

import android.view.View;

import com.mivovan.iplaypiano.R;

final class LearnListClickListener implements View.OnClickListener {
    final LearnListActivity activity;

    LearnListClickListener(LearnListActivity learnListActivity) {
        this.activity = learnListActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {

            case R.id.leanr_menu_button:
                // While searching, the menu button leaves search mode instead of toggling the
                // sliding menu.
                if (activity.searching) {
                    activity.exitSearchMode();
                    break;
                } else {
                    activity.slidingMenu.toggle();
                }
                break;
            case R.id.menu_ic_search:
                LearnListActivity.enterSearchMode(activity);
                break;
        }
    }
}
