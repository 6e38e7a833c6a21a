/*
 * Application subclass that owns one lazily created Google Analytics tracker and sends screen and
 * event hits for the activities. Both tracking methods catch and print any exception, so a
 * tracking failure doesn't reach the caller.
 */
package com.mivovan.iplaypiano;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainApplication extends Application {
	private Tracker	tracker;

	@Override
	public void onCreate() {
		try {
			// Loads the AsyncTask class here on the main thread before anything else runs; any
			// throwable from this is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (final Throwable ignore) {
		}
		super.onCreate();
	}

	/**
	 * Gets the tracker of the App.
	 */
	synchronized private Tracker getTracker() {
		// synchronized keeps two threads from each creating a tracker on first use.
		if (tracker == null) {
			final GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.global_tracker);
		}

		return tracker;
	}

	public final void trackScreen(final String screen) {
		try {
			final Tracker screenTracker = getTracker();
			screenTracker.setScreenName(screen);
			screenTracker.send(new HitBuilders.AppViewBuilder().build());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void trackEvent(final String event) {
		try {
			final Tracker eventTracker = getTracker();
			// The same string is sent as both category and action.
			eventTracker.send(new HitBuilders.EventBuilder().setCategory(event).setAction(event)
					.build());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
