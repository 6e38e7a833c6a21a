package com.mivovan.iplaypiano.piano;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity holding the first keyboard. The key bitmaps are loaded before its layout builds any key
 * and recycled when the screen goes.
 */
public abstract class BasePianoActivity extends Activity {
	KeyboardView keyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before the subclass calls setContentView, so KeyBitmaps is filled before the
		// layout inflates any KeyboardView.
		KeyBitmaps.loadBitmaps(getResources());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KeyBitmaps.recycleBitmaps();
	}
}
