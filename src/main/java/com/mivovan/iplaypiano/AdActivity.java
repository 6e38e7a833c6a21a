/*
 * Base activity for screens that show a banner ad and react to alarm or reminder broadcasts.
 * onCreate makes the window full-screen, creates the alarm receiver and obtains the ad manager.
 * Subclasses call addAdView once their own layout, which holds ads_layout, has been set. The
 * receiver is registered in onStart and unregistered in onStop, so onAlarmAlert fires only while
 * the activity is started. The ad manager is resumed, paused and destroyed along with the
 * activity.
 */
package com.mivovan.iplaypiano;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class AdActivity extends FragmentActivity {
	private AdManager		adController;
	private AlarmReceiver	alarmReceiver;

	protected abstract void onAlarmAlert();

	private final class AlarmReceiver extends BroadcastReceiver {
		private AlarmReceiver() {
		}

		@Override
		public final void onReceive(final Context context, final Intent intent) {
			onAlarmAlert();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content view is set, which is why it comes
		// here, before subclasses call setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		alarmReceiver = new AlarmReceiver();
		adController = AdManager.create(this);
	}

	protected final void addAdView() {
		// findViewById finds ads_layout only after a layout containing it has been set, so this
		// must run after the subclass's setContentView.
		final ViewGroup adGroup = (ViewGroup) findViewById(R.id.ads_layout);
		adController.addBanner(adGroup);
	}

	public final void setAdHidden(final boolean hidden) {
		adController.setBannerHidden(hidden);
	}

	@Override
	protected void onStart() {
		super.onStart();

		final IntentFilter filter = new IntentFilter("com.android.alarmclock.ALARM_ALERT");
		filter.addAction("com.android.deskclock.ALARM_ALERT");
		filter.addAction("android.intent.action.EVENT_REMINDER");
		registerReceiver(alarmReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adController.resume();
	}

	@Override
	protected void onPause() {
		// The ad is paused before the superclass call, and in onDestroy the manager is likewise
		// destroyed before the superclass call.
		adController.pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onStart; unregistering a receiver that isn't registered
		// throws, so the two calls must stay balanced.
		unregisterReceiver(alarmReceiver);
	}

	@Override
	protected void onDestroy() {
		adController.destroy();
		super.onDestroy();
	}

}
