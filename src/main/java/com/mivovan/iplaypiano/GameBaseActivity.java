package com.mivovan.iplaypiano;

/**
 * Base of the game, learn and listen screens: a clock alarm or calendar reminder that arrives while
 * the screen is visible asks for a pause, and window focus changes are passed on.
 */
public abstract class GameBaseActivity extends AdActivity {

	protected abstract void onPauseRequested();

	protected abstract void onFocusChanged(boolean hasFocus);

	@Override
	protected final void onAlarmAlert() {
		// Every alarm alert becomes a pause request; the subclass decides what pausing means.
		onPauseRequested();
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		// The superclass sees the focus change before the subclass hook does.
		super.onWindowFocusChanged(hasFocus);
		onFocusChanged(hasFocus);
	}
}
