/*
 * Dialog button handler that calls LanguageChecker.openMarket with the activity held by the
 * SongClickListener given at construction; the button index is not used.
 */
package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

import com.mivovan.iplaypiano.LanguageChecker;

final class MarketClickListener
	implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	LanguageChecker.openMarket(listener.activity);
    }

    final GameListActivity.SongClickListener listener;

    MarketClickListener(GameListActivity.SongClickListener songClickListener)
    {
        super();
        listener = songClickListener;
    }
}
