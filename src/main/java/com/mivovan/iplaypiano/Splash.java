/*
 * Startup screen that posts message 1 to SplashHandler after 1500 ms and loads the piano sounds
 * through SoundManager in the meantime. It consumes every key press and release, so back can't
 * leave it early.
 */
package com.mivovan.iplaypiano;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.mivovan.iplaypiano.piano.SoundManager;

public class Splash extends Activity {
	private Handler	splashHandler	= new SplashHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.splash_layout);

		splashHandler.sendEmptyMessageDelayed(1, 1500);

		SoundManager.getInstance(this).reloadSounds();

		((MainApplication) getApplication()).trackScreen(getPackageName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, back included.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}
}
