package com.mivovan.iplaypiano.view;

/**
 * One row of a SlidingMenu: an id, an icon and a title, both given as resource ids.
 */
public final class SlidingMenuItem {
    private final int id;
    int titleRes;
    int iconRes;

    /**
     * flags is accepted but not kept. iconRes stays 0, which draws no icon, until setIcon is
     * called. Later changes appear only when the menu rebuilds its rows.
     */
    public SlidingMenuItem(final int id, final int flags, final int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }

    public final void setIcon(final int iconRes) {
        this.iconRes = iconRes;
    }

    public final void setTitle(final int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getId() {
        return id;
    }
}
