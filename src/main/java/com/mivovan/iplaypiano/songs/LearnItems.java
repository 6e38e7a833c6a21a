package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class LearnItems {

	public static final String[] keys = {"", ""};
	public static final String[] midFiles = {"li_.mid", "li_.mid"};
	public static final String[] learnKeys = {"learn_i_key_0", "learn_i_key_1"};
	
	/**
	 * Adds a control with diffHandsTwo false for each entry, skipping any key already in keyMap.
	 * Duplicate keys within keys therefore yield one control, and the first entry wins.
	 */
	public static void addLearnItems(final List<Song> controls, final Map<String, Song> keyMap, final Context context) {
		final int count = keys.length;
		for (int i = 0; i < count; ++i) {
			// keys, midFiles and learnKeys are parallel arrays. The loop is bounded by keys, so
			// the other two must be at least as long.
			final String learnKey = learnKeys[i];
			final String key = keys[i];
			if (keyMap.get(key) != null) {
				continue;
			}
			final Song control = new Song(key, midFiles[i], 0, learnKey);
			// These controls go into both the list and the map, with diffHandsTwo false.
			control.diffHandsTwo = false;
			control.setScore(ScoreStore.getScore(context, learnKey));
			control.setCombo(ScoreStore.getCombo(context, learnKey));
			controls.add(control);
			keyMap.put(key, control);
		}
	}
}
