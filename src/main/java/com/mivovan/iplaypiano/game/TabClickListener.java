/*
 * Switches a SongListFragment to the clicked tab, using the position stored in the tab view's tag
 * to move the highlight, reload the list and scroll it back to the top.
 */
package com.mivovan.iplaypiano.game;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    final SongListFragment owner;

    TabClickListener(SongListFragment songListFragment) {
        owner = songListFragment;
    }

    @Override
    public final void onClick(View v) {
        // switch tab
        int index = ((Integer) v.getTag()).intValue();
        // Clicking the tab that is already selected does nothing, so the list is neither reloaded
        // nor scrolled.
        if (owner.selectedIndex != index) {
            // unhighlight the last tab
            owner.tabViews[owner.selectedIndex].setHighlighted(false);

            // highlight current
            owner.tabViews[index].setHighlighted(true);
            owner.selectedIndex = index;

            // reload items
            owner.reloadItems();
            // The new category replaces the old rows, so the list scrolls back to its first item.
            owner.listView.setSelection(0);
        }
    }
}
