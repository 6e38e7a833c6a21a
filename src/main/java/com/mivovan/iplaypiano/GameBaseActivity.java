package com.mivovan.iplaypiano;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Base of the game, learn and listen screens: asks for a pause when a clock alarm or calendar
 * reminder broadcast arrives while the screen is visible, and passes window focus changes on.
 */
public abstract class GameBaseActivity extends Activity {
	private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			onPauseRequested();
		}
	};

	protected abstract void onPauseRequested();

	protected abstract void onFocusChanged(boolean hasFocus);

	@Override
	protected void onStart() {
		super.onStart();
		final IntentFilter filter = new IntentFilter("com.android.alarmclock.ALARM_ALERT");
		filter.addAction("com.android.deskclock.ALARM_ALERT");
		filter.addAction("android.intent.action.EVENT_REMINDER");
		registerReceiver(alarmReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(alarmReceiver);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		onFocusChanged(hasFocus);
	}
}
