/*
 * Handler that drives NativeAdActivity's interstitial flow through three message codes. AD_READY
 * shows the ad if it has loaded and hides the progress views. AD_TIMEOUT marks the activity as
 * timed out, hides progress, schedules AD_FINISHED 500 ms later and opens a store page.
 * AD_FINISHED closes the activity.
 */
package com.mivovan.iplaypiano;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AdMessageHandler extends Handler {
	static final int AD_READY = 100;
	static final int AD_TIMEOUT = 101;
	static final int AD_FINISHED = 102;

	final NativeAdActivity activity;

	AdMessageHandler(final NativeAdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case AD_READY:
			if (activity.interstitialAd.isLoaded()) {
				activity.interstitialAd.show();
			}
			activity.progressBar.setVisibility(View.GONE);
			activity.progressText.setVisibility(View.GONE);
			break;
		case AD_TIMEOUT:
			// Once this is set, a late onAdLoaded no longer posts AD_READY.
			activity.timedOut = true;
			activity.progressBar.setVisibility(View.GONE);
			activity.progressText.setVisibility(View.GONE);
			activity.handler.sendEmptyMessageDelayed(AdMessageHandler.AD_FINISHED, 500);
			// 去另一个应用看看
			try {
				activity
						.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.example.match")));
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case AD_FINISHED:
			activity.finish();
			break;
		}
	}
}
