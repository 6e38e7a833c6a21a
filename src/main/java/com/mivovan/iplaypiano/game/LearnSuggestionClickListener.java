/*
 * Fills the search field from a tapped suggestion and runs the search with it. The suggestion text
 * is read from the row at the tapped position in the search field's cursor adapter.
 */
package com.mivovan.iplaypiano.game;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class LearnSuggestionClickListener implements AdapterView.OnItemClickListener {
    final LearnListActivity activity;

    LearnSuggestionClickListener(LearnListActivity learnListActivity) {
        this.activity = learnListActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        android.support.v4.widget.CursorAdapter adapter = (android.support.v4.widget.CursorAdapter) activity.searchInput.getAdapter();
        // Without an adapter there is no cursor row to read, so the tap is ignored.
        if (adapter != null) {
            Cursor cursor = (Cursor) adapter.getItem(position);
            // suggest_text_1 is the standard column name Android search suggestions use for their
            // main text.
            String name = cursor.getString(cursor.getColumnIndex("suggest_text_1"));
            activity.searchInput.setText(name);
            LearnListActivity.searchSongs(activity, name);
        }
    }

}
