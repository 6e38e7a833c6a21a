package com.mivovan.iplaypiano.view;

import android.util.SparseArray;

import java.util.List;

/**
 * Supplies the items of a SlidingMenu and handles taps on them.
 */
public interface SlidingMenuListener {
    /**
     * Called once when the listener is set: add each item to the list and put it in the map by id.
     */
    void onCreateMenuItems(List items, SparseArray itemsById);

    /**
     * Called each time before the menu opens, so titles can be refreshed.
     */
    void updateMenuItems();

    /**
     * Receives the tapped row's item. The menu stays open, and closing it is left to the listener.
     */
    void onMenuItemSelected(SlidingMenuItem item);
}
