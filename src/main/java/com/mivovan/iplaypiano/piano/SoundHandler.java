/*
 * Applies sound state changes on the thread whose Looper it was created with. It flips
 * SoundManager.ready, calls the status callback, and starts a VolumeFader for a stream being
 * stopped.
 */
package com.mivovan.iplaypiano.piano;

import android.os.Handler;
import android.os.Message;

final class SoundHandler extends Handler {
	public static final int MESSAGE_TYPE_READY_REPLACE_INSTRUMENT = 0;
	public static final int MESSAGE_TYPE_SOUND_READY = 1;
	public static final int MESSAGE_TYPE_SOUND_ERROR = 2;
	public static final int STOP_TYPE_FADE_VOLUME = 3;
	final SoundManager manager;

	SoundHandler(SoundManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Sent by reloadSounds; while ready is false, errors are not reported until a ready
		// message arrives.
		case MESSAGE_TYPE_READY_REPLACE_INSTRUMENT:
			manager.ready = false;
			break;
		case MESSAGE_TYPE_SOUND_READY:
			manager.ready = true;
			if(manager.callback != null) {
				manager.callback.onSoundReady();
			}
			break;
		case MESSAGE_TYPE_SOUND_ERROR:
			// Notes that fail together queue one error each; only the first is reported.
			if(manager.callback != null && manager.ready) {
				manager.ready = false;
				manager.callback.onSoundError();
			}
			break;
		// arg1 carries the stream id that stopNote took from playingStreams.
		case STOP_TYPE_FADE_VOLUME:
			new VolumeFader(manager, SoundManager.fadeDurationMillis, msg.arg1, SoundManager.volumeStep).start();
			break;
		}
	}
	
}
