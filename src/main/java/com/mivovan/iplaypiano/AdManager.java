/*
 * Abstract banner controller bound to one activity. create always returns the AdMob
 * implementation. resume and pause do nothing unless a subclass overrides them.
 */
package com.mivovan.iplaypiano;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class AdManager {

	protected Activity	activity;

	/** 创建AdMobBannerController实例 */
	public static AdManager create(final Activity activity) {
		return new AdMobBannerController(activity);
	}

	protected AdManager(final Activity activity) {
		this.activity = activity;
	}

	public abstract void addBanner(ViewGroup adGroup);

	public abstract void setBannerHidden(boolean hidden);

	public void resume() {
		// empty
	}

	public void pause() {
		// empty
	}

	public abstract void destroy();
}
