/*
 * Fades one SoundPool stream: each 50 ms tick lowers its volume by targetStep, starting from
 * SoundManager.volume, and onFinish stops it. If the pool is released during the fade, soundPool
 * is null and the exception is caught and ignored.
 */
package com.mivovan.iplaypiano.piano;

import android.os.CountDownTimer;

final class VolumeFader extends CountDownTimer {
	private final int streamId;
	private final float targetStep;
	final SoundManager manager;
	float volume = SoundManager.volume;

	VolumeFader(SoundManager manager, long millis, int streamId, float targetStep) {
		super(millis, 50);
		this.manager = manager;
		this.streamId = streamId;
		this.targetStep = targetStep;
	}

	@Override
	public final void onFinish() {
		try {
			manager.soundPool.stop(streamId);
		} catch (NullPointerException ex) {
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		try {
			volume -= targetStep;
			manager.soundPool.setVolume(streamId, volume, volume);
		} catch (NullPointerException ex) {
		}
	}
}
