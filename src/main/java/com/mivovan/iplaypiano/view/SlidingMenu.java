/*
 * Keeps the listener's items twice: a list that fixes the row order and a SparseArray that finds
 * an item by id. Its TextView rows are rebuilt from the list when a listener is set and each time
 * toggle opens the menu. Every row carries its item as its tag, so a tap hands that item straight
 * back to the listener. Closing only hides the view and leaves the rows in place.
 */
package com.mivovan.iplaypiano.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu listing icon-and-title rows. It starts closed (gone); the listener supplies the items,
 * refreshes them before each opening and handles a tapped row.
 */
public class SlidingMenu extends LinearLayout implements View.OnClickListener {
    /**
     * Row order follows this list; itemsById only serves getMenuItem.
     */
    private final List items = new ArrayList();
    private final SparseArray itemsById = new SparseArray();
    private SlidingMenuListener listener;

    public SlidingMenu(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    /**
     * toggle and onClick call the listener without a null check, so this must run before the menu
     * is opened or tapped.
     */
    public final void setMenuListener(final SlidingMenuListener listener) {
        this.listener = listener;
        // Both collections are emptied first, so a second listener replaces the items instead of
        // adding to them.
        items.clear();
        itemsById.clear();
        listener.onCreateMenuItems(items, itemsById);
        buildRows();
    }

    /**
     * Returns null for an id that the listener never put in the map.
     */
    public final SlidingMenuItem getMenuItem(final int id) {
        return (SlidingMenuItem) itemsById.get(id);
    }

    /**
     * Rows are rebuilt after updateMenuItems so that changed titles show, for example the first
     * item of the play screen switching between start and stop recording.
     */
    public final void toggle() {
        if (!closeIfOpen()) {
            listener.updateMenuItems();
            buildRows();
            setVisibility(VISIBLE);
        }
    }

    public final void close() {
        setVisibility(GONE);
    }

    /**
     * Returns true if the menu was open and has been closed.
     */
    public final boolean closeIfOpen() {
        if (getVisibility() == VISIBLE) {
            close();
            return true;
        }
        return false;
    }

    private void buildRows() {
        removeAllViews();
        // 12 dp converted to pixels; at density 2.0 this is 24 px, used on every side and between
        // the icon and the text.
        final int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0, count = items.size(); i < count; i++) {
            final SlidingMenuItem item = (SlidingMenuItem) items.get(i);
            final TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(Color.WHITE);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            // An iconRes of 0 puts no drawable on the row, which is the case for items whose
            // setIcon was never called.
            row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            row.setText(item.titleRes);
            // onClick reads the item back from this tag, so each new row built on a rebuild stays
            // tied to its item.
            row.setTag(item);
            row.setOnClickListener(this);
            addView(row);
        }
    }

    @Override
    public void onClick(final View row) {
        listener.onMenuItemSelected((SlidingMenuItem) row.getTag());
    }
}
