/*
 * Handler that runs GameListActivity.refreshSongList on message code 0 and ignores every other
 * code.
 */
package com.mivovan.iplaypiano.game;

import android.os.Handler;
import android.os.Message;

final class GameListHandler extends Handler
{

    final GameListActivity owner;

    @Override
    public final void handleMessage(Message msg)
    {
    	if(msg.what == 0)
    		owner.refreshSongList();
    }

    GameListHandler(GameListActivity activity)
    {
        super();
        owner = activity;
    }
}
