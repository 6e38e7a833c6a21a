package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketClickListener
	implements DialogInterface.OnClickListener
{

    /**
     * Opens the store listing through a market URI. Without a handler for it, startActivity
     * throws, and the error is only logged.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	Context context = listener.activity;
    	try
    	{
    		context.startActivity(new Intent("android.intent.action.VIEW",
    				Uri.parse("market://details?id=" + context.getPackageName())));
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    final GameListActivity.SongClickListener listener;

    MarketClickListener(GameListActivity.SongClickListener gamelist2)
    {
        super();
        listener = gamelist2;
    }
}
