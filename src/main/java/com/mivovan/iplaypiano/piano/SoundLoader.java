package com.mivovan.iplaypiano.piano;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Builds a new SoundPool off the main thread and fills keySoundIds and playRates for all 88 keys.
 */
final class SoundLoader implements Runnable {
	final SoundManager manager;
	
	SoundLoader(SoundManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void run() {
		// One loader or reloadSounds at a time. A pool that an earlier loader stored, with no
		// reloadSounds after it to release it, is released here rather than left behind.
		synchronized (manager) {
			if (manager.soundPool != null) {
				manager.soundPool.release();
			}
			// Eight simultaneous streams on the music stream.
			manager.soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			manager.soundPool.setOnLoadCompleteListener(manager);
			int soundIds[] = new int[SoundManager.soundResIds.length];
			for(int i=0;i<SoundManager.soundResIds.length;i++) {
				soundIds[i] = manager.soundPool.load(manager.context, SoundManager.soundResIds[i], 1);
			}
			
			for(int i=0;i<88;i++) {
	        	int soundIndex = SoundManager.keySoundIndex[i];
				manager.keySoundIds[i] = soundIds[soundIndex];
				// The rate is 2^(semitones / 12). For example, key 0 with sample 0 (offset 5) gives
				// 2^(-5/12), about 0.75.
				manager.playRates[i] = (float)Math.pow(2, (i - SoundManager.keyOffsets[soundIndex]) / 12f);
			}
		}
	}
}
