/*
 * Moves from the splash screen to the main screen: on message 1 it starts MainActivity, then
 * finishes the splash so Back does not return to it.
 */
package com.mivovan.iplaypiano;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {

	final Splash	activity;

	SplashHandler(final Splash activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Message 1 is posted by Splash.onCreate after 1500 ms.
		if (msg.what == 1) {
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
	}
}
