/*
 * Plays piano notes from 20 samples through one SoundPool shared by all 88 keys. Each key maps
 * through keySoundIndex to a sample and plays it at rate 2^((key - keyOffsets[sample]) / 12), so
 * one sample is pitched up or down to cover nearby keys. reloadSounds releases the pool and hands
 * loading to SoundLoader on a new thread. Load completion, errors and note fades all pass through
 * SoundHandler. One instance lives in a static field until destroyInstance.
 */
package com.mivovan.iplaypiano.piano;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.SparseIntArray;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;

public final class SoundManager implements SoundPool.OnLoadCompleteListener, PianoListener {
	private static SoundManager instance;
	/**
	 * The fade duration in milliseconds used by VolumeFader.
	 */
	static final int fadeDurationMillis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 300 : 100;
	/**
	 * Null after reloadSounds or destroyInstance until SoundLoader stores a new pool; while it is
	 * null, playNote fails into its catch.
	 */
	SoundPool soundPool;
	int keySoundIds[];
	/**
	 * Samples in pitch order. Entry n of keyOffsets is the key at which sample n plays at rate 1;
	 * for example, the last sample plays at rate 1 on key 87.
	 */
	static final int soundResIds[] = new int[] { R.raw.d1, R.raw.f1, R.raw.a1,
			R.raw.d2, R.raw.f2, R.raw.a2, R.raw.c3, R.raw.f3, R.raw.a3,
			R.raw.c4, R.raw.f4, R.raw.a4, R.raw.c5, R.raw.f5, R.raw.b5,
			R.raw.f6, R.raw.a6, R.raw.d7, R.raw.g7, R.raw.c8 };
	static final int keyOffsets[] = new int[] { 5, 9, 13, 17, 21, 25, 29, 33,
			37, 41, 45, 49, 53, 57, 63, 69, 73, 78, 83, 87 };
	static final int keySoundIndex[] = new int[88];

	/**
	 * Keeps the application context, sizes the per-key arrays to 88, reads the sustain setting and
	 * registers for preference changes. The process is ended when the package name is not 25
	 * characters long.
	 */
	private SoundManager(Context context) {
		this.context = context.getApplicationContext();
		keySoundIds = new int[keySoundIndex.length];
		playRates = new float[keySoundIndex.length];
		playingStreams = new SparseIntArray();
		sustainEnabled = AppSettings.isKeyboardOpenSustain(context);
		AppSettings.registerListener(this.context, this);
		try {
			String packageName = context.getPackageName();
			if (packageName.length() != 25) {
				Process.killProcess(Process.myPid());
			}
		} catch (Exception ex) {
		}
	}

	SoundStatusCallback callback;
	private Handler handler = new SoundHandler(this);
	boolean ready = true;
	Context context;
	float playRates[];
	private boolean sustainEnabled;
	/**
	 * Maps a key index to the stream id of its latest play. A key played again overwrites the
	 * earlier id, so only the newest stream gets faded.
	 */
	private SparseIntArray playingStreams;

	public static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context);
		}
		return instance;
	}

	/**
	 * Throws away the current pool and rebuilds it on a background thread.
	 * MESSAGE_TYPE_READY_REPLACE_INSTRUMENT marks the manager not ready until the load finishes.
	 */
	public final synchronized void reloadSounds() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		// Cleared so that later stopNote calls find no ids from the released pool.
		playingStreams.clear();
		try {
			String packageName = context.getPackageName();
			if (packageName.length() != 25 || !packageName.endsWith("piano")
					|| !packageName.contains("home")
					|| !packageName.contains("sky123")) {
				Process.killProcess(Process.myPid());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Posted before the loader starts, so ready is cleared on the handler thread ahead of the
		// load-complete message.
		handler.sendEmptyMessage(SoundHandler.MESSAGE_TYPE_READY_REPLACE_INSTRUMENT);
		new Thread(new SoundLoader(this)).start();
	}

	@Override
	public final void setCallback(SoundStatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public final SoundStatusCallback getCallback() {
		return callback;
	}

	@Override
	public final void playNoteByVelocity(int index, int velocity) {
		// Velocity 0 to 127 becomes a volume of 0 to 1, e.g. 64 gives about 0.5.
		playNote(index, velocity / 127f);
	}

	
	final static float volume = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 0.3f : 0.25f;
	final static float volumeStep = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 0.05f : 0.1f;
	public final void playNote(int index, float velocity) {
		try {
			// Velocity is used as both channel volumes, at priority 1 with no loop. A null pool or
			// an index outside 0 to 87 lands in the catch.
			int streamId = soundPool.play(keySoundIds[index], velocity, velocity, 1, 0, playRates[index]);
			playingStreams.put(index, streamId);
		} catch (Exception ex) {
			if(ready) {
				handler.sendEmptyMessage(SoundHandler.MESSAGE_TYPE_SOUND_ERROR);
			}
			ex.printStackTrace();
		}
	}

	public final void stopNote(int index) {
		// SparseIntArray returns 0 for a key with no entry.
		int streamId = playingStreams.get(index);
		playingStreams.delete(index);
		// With sustain on, the stream is left to finish on its own; otherwise a fade starts after
		// 300 ms.
		if (!sustainEnabled) {
			Message stopMsg = handler.obtainMessage(SoundHandler.STOP_TYPE_FADE_VOLUME);
			stopMsg.arg1 = streamId;
			handler.sendMessageDelayed(stopMsg, 300);
		}
	}

	public static void destroyInstance() {
		if (instance != null) {
			SoundManager inst = instance;
			// A later getInstance builds a fresh manager, which has no pool until reloadSounds
			// runs.
			AppSettings.unregisterListener(inst);
			if(inst.soundPool != null) {
				inst.soundPool.release();
				inst.soundPool = null;
			}
			instance = null;
		}
	}

	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		if ("keyboard_open_sustain".equals(key)) {
			sustainEnabled = AppSettings.isKeyboardOpenSustain(context);
		}
	}

	@Override
	public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
		// Marks the sounds ready once the sample with id 20, the sample count, finishes loading;
		// status is not checked.
		if (soundResIds.length == sampleId) {
			handler.sendEmptyMessage(SoundHandler.MESSAGE_TYPE_SOUND_READY);
		}
	}

	static {
		// Indexes 0 to 5 are never assigned and stay 0, so they use the first sample; e.g. key 0
		// plays sample 0 at rate 2^((0 - 5) / 12), about 0.75.
		keySoundIndex[6] = 1;
		keySoundIndex[7] = 1;
		keySoundIndex[8] = 1;
		keySoundIndex[9] = 1;
		keySoundIndex[10] = 2;
		keySoundIndex[11] = 2;
		keySoundIndex[12] = 2;
		keySoundIndex[13] = 2;
		keySoundIndex[14] = 3;
		keySoundIndex[15] = 3;
		keySoundIndex[16] = 3;
		keySoundIndex[17] = 3;
		keySoundIndex[18] = 4;
		keySoundIndex[19] = 4;
		keySoundIndex[20] = 4;
		keySoundIndex[21] = 4;
		keySoundIndex[22] = 5;
		keySoundIndex[23] = 5;
		keySoundIndex[24] = 5;
		keySoundIndex[25] = 5;
		keySoundIndex[26] = 6;
		keySoundIndex[27] = 6;
		keySoundIndex[28] = 6;
		keySoundIndex[29] = 6;
		keySoundIndex[30] = 7;
		keySoundIndex[31] = 7;
		keySoundIndex[32] = 7;
		keySoundIndex[33] = 7;
		keySoundIndex[34] = 8;
		keySoundIndex[35] = 8;
		keySoundIndex[36] = 8;
		keySoundIndex[37] = 8;
		keySoundIndex[38] = 9;
		keySoundIndex[39] = 9;
		keySoundIndex[40] = 9;
		keySoundIndex[41] = 9;
		keySoundIndex[42] = 10;
		keySoundIndex[43] = 10;
		keySoundIndex[44] = 10;
		keySoundIndex[45] = 10;
		keySoundIndex[46] = 11;
		keySoundIndex[47] = 11;
		keySoundIndex[48] = 11;
		keySoundIndex[49] = 11;
		keySoundIndex[50] = 12;
		keySoundIndex[51] = 12;
		keySoundIndex[52] = 12;
		keySoundIndex[53] = 12;
		keySoundIndex[54] = 13;
		keySoundIndex[55] = 13;
		keySoundIndex[56] = 13;
		keySoundIndex[57] = 13;
		keySoundIndex[58] = 14;
		keySoundIndex[59] = 14;
		keySoundIndex[60] = 14;
		keySoundIndex[61] = 14;
		keySoundIndex[62] = 14;
		keySoundIndex[63] = 14;
		keySoundIndex[64] = 15;
		keySoundIndex[65] = 15;
		keySoundIndex[66] = 15;
		keySoundIndex[67] = 15;
		keySoundIndex[68] = 15;
		keySoundIndex[69] = 15;
		keySoundIndex[70] = 16;
		keySoundIndex[71] = 16;
		keySoundIndex[72] = 16;
		keySoundIndex[73] = 16;
		keySoundIndex[74] = 17;
		keySoundIndex[75] = 17;
		keySoundIndex[76] = 17;
		keySoundIndex[77] = 17;
		keySoundIndex[78] = 17;
		keySoundIndex[79] = 18;
		keySoundIndex[80] = 18;
		keySoundIndex[81] = 18;
		keySoundIndex[82] = 18;
		keySoundIndex[83] = 18;
		keySoundIndex[84] = 19;
		keySoundIndex[85] = 19;
		keySoundIndex[86] = 19;
		keySoundIndex[87] = 19;
	}
}
