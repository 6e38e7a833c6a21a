/*
 * Home screen: a full-screen menu whose buttons open the game list, the learning list, free play,
 * settings, the market through LanguageChecker, or a gift dialog. onCreate uses the open-app
 * counter in AppSettings to decide whether this counts as a first launch. It builds the exit
 * dialog once, so each back press reuses it. On destroy it releases the shared SoundManager
 * instance, dismisses the exit dialog and clears its listeners.
 */
package com.mivovan.iplaypiano;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivovan.iplaypiano.game.GameListActivity;
import com.mivovan.iplaypiano.game.LearnListActivity;
import com.mivovan.iplaypiano.piano.PlayPianoActivity;
import com.mivovan.iplaypiano.piano.SoundManager;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Static and public; it is set only when this activity is created, so it reads false before
	 * that.
	 */
	public static boolean	isHoneycombOrLater;	// 是否3.0+系统
	/**
	 * True when the stored launch count was below 2 at creation.
	 */
	public static boolean	isFirstLaunch	= false;	// 是否第一次打开程序
	private PauseDialog		exitDialog;
	/**
	 * Shared by both exit buttons; ExitClickListener tells them apart by the which code, 0 for
	 * left and 1 for right.
	 */
	private final DialogInterface.OnClickListener		exitListener	= new ExitClickListener(this);
	/**
	 * Shared by both buttons of the gift dialog.
	 */
	private final DialogInterface.OnClickListener		giftListener	= new GiftClickListener(this);

	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);

		// True on API level 11 and above.
		isHoneycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

		findViewById(R.id.start_play_button).setOnClickListener(this);
		findViewById(R.id.freely_play_button).setOnClickListener(this);
		findViewById(R.id.setting_button).setOnClickListener(this);
		findViewById(R.id.rate_button).setOnClickListener(this);
		findViewById(R.id.learn_button).setOnClickListener(this);
		findViewById(R.id.gift_bt).setOnClickListener(this);

		((MainApplication) getApplication()).trackScreen("MainActivity");

		// Example: a fresh install reads 1, so 2 is stored and isFirstLaunch becomes true; the
		// next creation reads 2 and sets it false, and the counter never goes past 2.
		final int openAppCount = AppSettings.getOpenAppCount(this);
		if (openAppCount < 2) {
			AppSettings.setOpenAppCount(this, openAppCount + 1);
			MainActivity.isFirstLaunch = true;
		} else {
			MainActivity.isFirstLaunch = false;
		}

		exitDialog = AdDialog.create(this);
		exitDialog.setTitle(R.string.exit_msg);
		exitDialog.setLeftButton(R.string.cancel, exitListener);
		exitDialog.setRightButton(R.string.ok, exitListener);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.start_play_button:
				startActivity(new Intent(this, GameListActivity.class));
				break;
			case R.id.learn_button:
				// A static flag on LearnListActivity, cleared before every launch from this
				// screen.
				LearnListActivity.returnSongResult = false;
				startActivity(new Intent(this, LearnListActivity.class));
				break;
			case R.id.freely_play_button:
				startActivity(new Intent(this, PlayPianoActivity.class));
				break;
			case R.id.setting_button:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.rate_button:
				LanguageChecker.openMarket(this);
				break;
			case R.id.gift_bt:
				// A new dialog is built on each click; unlike the exit dialog, it is not kept or
				// cleared in onDestroy.
				final AdDialog giftDialog = new AdDialog(this);
				giftDialog.setTitle(R.string.piano_dream_msg);
				giftDialog.setLeftButton(R.string.piano_dream_url, giftListener);
				giftDialog.setRightButton(R.string.piano_dream_store, giftListener);
				giftDialog.show();
				break;
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean retv = false;

		// Back always shows the exit dialog and consumes the key, so this screen closes only
		// through the dialog's ok button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDialog.show();
			retv = true;
		} else {
			retv = super.onKeyDown(keyCode, event);
		}

		return retv;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Tears down the static SoundManager instance that Splash loaded sounds into.
		SoundManager.destroyInstance(); // 释放SoundManager

		if (exitDialog != null) {
			if (exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			exitDialog.clearListeners();
			exitDialog = null;
		}
	}
}
