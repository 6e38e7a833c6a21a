/*
 * Handler that, on message 102 from GameScene.draw, passes the scene's score, best combo, wrong
 * count and miss count to its song-end listener; nothing happens when no listener is set.
 */
package com.mivovan.iplaypiano.game;

import android.os.Handler;
import android.os.Message;

final class SongEndHandler extends Handler
{

	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 102 && owner.songEndListener != null)
			owner.songEndListener.onSongEnd(owner.scoreTracker.getScore(), owner.scoreTracker.getBestCombo(),
					owner.scoreTracker.getWrongCount(), owner.scoreTracker.getMissCount());
	}

	final GameScene owner;

	SongEndHandler(GameScene scene)
	{
		super();
		owner = scene;
	}
}
