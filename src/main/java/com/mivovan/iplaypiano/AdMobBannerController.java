/*
 * Banner implementation of AdManager built on the Google Mobile Ads AdView. addBanner creates the
 * view, chooses size and ad unit from the is_pad resource, attaches the view to the given group
 * and starts loading. The lifecycle and visibility methods do nothing until addBanner has created
 * the view.
 */
package com.mivovan.iplaypiano;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob广告控制器
 */
public final class AdMobBannerController extends AdManager {

	private AdView	adView;

	protected AdMobBannerController(final Activity activity) {
		super(activity);
	}

	@Override
	public final void addBanner(final ViewGroup adGroup) {
		// true selects FULL_BANNER and the tablet unit id; false selects BANNER and the phone unit
		// id.
		final boolean isPad = activity.getResources().getBoolean(R.bool.is_pad);

		adView = new AdView(activity);

		final AdSize adSize = isPad ? AdSize.FULL_BANNER : AdSize.BANNER;
		adView.setAdSize(adSize);

		String adUnitId = "YOUR_TABLET_AD_UNIT_ID"; // 平板
		if (!isPad) {
			adUnitId = "YOUR_PHONE_AD_UNIT_ID"; // 手机
		}
		adView.setAdUnitId(adUnitId);

		adGroup.addView(adView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public final void resume() {
		// adView stays null until addBanner runs; resume, pause, destroy and setBannerHidden each
		// check for that and do nothing.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public final void pause() {
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public final void destroy() {
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public final void setBannerHidden(final boolean hidden) {
		if (adView != null) {
			if (hidden) {
				// INVISIBLE rather than GONE keeps the banner's space in the layout, so hiding it
				// doesn't shift neighbouring views.
				adView.setVisibility(View.INVISIBLE);
			} else {
				adView.setVisibility(View.VISIBLE);
			}
		}
	}
}
