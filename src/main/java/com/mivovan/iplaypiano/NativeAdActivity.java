/*
 * Interstitial screen that shows a progress indicator, requests an interstitial ad and arms a 3000
 * ms timeout on AdMessageHandler. If the ad loads before the timeout, the pending timeout is
 * removed and AD_READY shows it. Closing the ad sends AD_FINISHED, which finishes the activity. If
 * the timeout fires first, timedOut is set so a late load is ignored, and the handler opens a
 * store page and finishes after 500 ms.
 */
package com.mivovan.iplaypiano;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class NativeAdActivity extends Activity {
	/**
	 * Package-visible so AdMessageHandler can hide the progress views and read or set the ad
	 * fields below.
	 */
	ProgressBar			progressBar;
	View progressText;
	InterstitialAd		interstitialAd;
	boolean timedOut = false;
	/**
	 * Created with the activity, so the handler is bound to the main looper and every ad message
	 * runs on the UI thread.
	 */
	final Handler handler = new AdMessageHandler(this);

	private final class AdStateListener extends AdListener {
		private AdStateListener() {
		}

		@Override
		public final void onAdLoaded() {
			super.onAdLoaded();

			// The load can complete after AD_TIMEOUT has already run; in that case AD_READY is not
			// sent.
			if (!timedOut) {
				handler.removeMessages(AdMessageHandler.AD_TIMEOUT);
				handler.sendEmptyMessage(AdMessageHandler.AD_READY);
			}
		}

		@Override
		public final void onAdClosed() {
			super.onAdClosed();
			handler.sendEmptyMessage(AdMessageHandler.AD_FINISHED);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.navtive_ads_layout);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		
		progressText = findViewById(R.id.progress_bar_text);
		progressText.setVisibility(View.VISIBLE);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new AdStateListener());

		final AdRequest request = new AdRequest.Builder().build();
		interstitialAd.loadAd(request);

		// Sent after the load request; if onAdLoaded comes first, it removes this message.
		handler.sendEmptyMessageDelayed(AdMessageHandler.AD_TIMEOUT, 3000);
	}

}
