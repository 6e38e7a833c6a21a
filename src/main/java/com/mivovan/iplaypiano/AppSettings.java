/*
 * Static accessors over the app's default SharedPreferences, each key with a getter and most with
 * a setter, each falling back to a fixed or device-dependent default. ensurePrefs caches the
 * preferences object in a static field on first use, built from the application context so no
 * activity is held. Every setter commits synchronously. The fall speed and the pitch-name option
 * are stored as strings and parsed to int on read.
 */
package com.mivovan.iplaypiano;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppSettings {
	/**
	 * Null until the first ensurePrefs call; unregisterListener uses that to do nothing when
	 * registerListener has never run.
	 */
	private static SharedPreferences	prefs;

	/** 创建SharedPreferences */
	private static void ensurePrefs(final Context context) {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		}
	}

	/** 注册监听器 */
	public static void registerListener(final Context context,
			final SharedPreferences.OnSharedPreferenceChangeListener listener) {
		ensurePrefs(context);
		// SharedPreferences holds change listeners only weakly, so the caller must keep its own
		// reference or the listener may stop being called.
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	/** 卸消监听器 */
	public static void unregisterListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
		if (prefs != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(listener);
		}
	}

	/** 设置钢琴显示白键个数 */
	public static void setVisibleWhiteKeyCount(final Context context, final int count) {
		// Counts outside 5 to 52 inclusive are dropped without error, so passing 4 or 53 leaves
		// the stored count unchanged.
		if (count >= 5 && count <= 52) {
			ensurePrefs(context);

			final SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("visible_white_key_count_key", count);
			editor.commit();
		}
	}

	/** 获取钢琴显示白键个数 */
	public static int getVisibleWhiteKeyCount(final Context context) {
		ensurePrefs(context);
		// With nothing stored, the default is 12 where is_pad is true and 10 otherwise.
		final int defaultCount = context.getResources().getBoolean(R.bool.is_pad) ? 12 : 10;
		return prefs.getInt("visible_white_key_count_key", defaultCount);
	}
	/** 设置钢琴显示白键个数 */
	public static void setSecondVisibleWhiteKeyCount(final Context context, final int count) {
		// Same 5 to 52 check as the first count, but under its own key, so the two counts are
		// stored independently.
		if (count >= 5 && count <= 52) {
			ensurePrefs(context);

			final SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("visible_white_key_count_key_2", count);
			editor.commit();
		}
	}

	/** 获取钢琴显示白键个数 */
	public static int getSecondVisibleWhiteKeyCount(final Context context) {
		ensurePrefs(context);
		final int defaultCount = context.getResources().getBoolean(R.bool.is_pad) ? 12 : 10;
		return prefs.getInt("visible_white_key_count_key_2", defaultCount);
	}

	/** 设置钢琴键按键个数 */
	public static void setGameKeysCount(final Context context, final int count) {
		// Unlike the white-key counts, any int is stored here without a range check.
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("game_keys_count", count);
		editor.commit();
	}

	/** 获取钢琴键按键个数 */
	public static int getGameKeysCount(final Context context) {
		ensurePrefs(context);
		return prefs.getInt("game_keys_count", 2);
	}
	
	/** 设置掉落速度 */
	public static void setGameFallSpeed(final Context context, final int speed) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		// Stored as text, so getGameFallSpeed has to parse it back; the default it reads is "1".
		editor.putString("game_fall_speed", String.valueOf(speed));
		editor.commit();
	}

	/** 获取掉落速度 */
	public static int getGameFallSpeed(final Context context) {
		ensurePrefs(context);
		final String speedStr = prefs.getString("game_fall_speed", String.valueOf(1));
		
		// Integer.valueOf throws NumberFormatException if the stored text isn't a decimal integer;
		// the boxed result is unboxed to int.
		return Integer.valueOf(speedStr);
	}
	
	/** 设置显示钢琴控制条 */
	public static void setShowPianoControlBar(final Context context, final boolean show) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("show_piano_control_bar", show);
		editor.commit();
	}

	/** 获取显示钢琴控制条 */
	public static boolean isShowPianoControlBar(final Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("show_piano_control_bar", true);
	}
	
	/** 设置显示键盘键的标签 */
	public static void setShowKeyboardKeyLabel(final Context context, final boolean show) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("show_keyboard_key_label", show);
		editor.commit();
	}

	/** 获取显示键盘键的标签 */
	public static boolean isShowKeyboardKeyLabel(final Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("show_keyboard_key_label", true);
	}
		
	/** 设置键盘是否开启延音效果 */
	public static void setKeyboardOpenSustain(final Context context, final boolean open) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("keyboard_open_sustain", open);
		editor.commit();
	}

	/** 获取键盘是否开启延音效果 */
	public static boolean isKeyboardOpenSustain(final Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("keyboard_open_sustain", true);
	}
	
	/** 设置键盘是否开启双键盘 */
	public static void setKeyboardDoubleLayout(final Context context, final boolean yes) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("keyboard_double_layout", yes);
		editor.commit();
	}

	/** 获取键盘是否开启双键盘 */
	public static boolean isKeyboardDoubleLayout(final Context context) {
		ensurePrefs(context);
		// With nothing stored, the double layout is on where is_pad is true and off otherwise.
		final boolean defaultValue = context.getResources().getBoolean(R.bool.is_pad);
		return prefs.getBoolean("keyboard_double_layout", defaultValue);
	}
	
	/** 获取游戏是否显示音符高亮 */
	public static boolean isGameShowOverlineRect(final Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("game_show_overline_rect", false);
	}

	/** 设置当前练习分数 */
	public static void setCurrentScore(final Context context, final int score) {
		ensurePrefs(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("current_score", score);
		editor.commit();
	}
	/** 获取当前练习分数  */
	public static int getCurrentScore(final Context context) {
		ensurePrefs(context);
		return prefs.getInt("current_score", 0);
	}
	
	/** 设置游戏钢琴键类型 */
	public static void setGameKeysType(final Context context, final int type) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("game_keys_type", type);
		editor.commit();
	}

	/** 获取游戏钢琴键类型 */
	public static int getGameKeysType(final Context context) {
		ensurePrefs(context);
		return prefs.getInt("game_keys_type", 0);
	}
	
	/** 获取键盘显示音名 */
	public static int getKeyboardPitchName(final Context context) {
		ensurePrefs(context);
		// Stored as text and parsed with Integer.parseInt, which throws on non-numeric text; an
		// absent key reads "0", giving 0.
		return Integer.parseInt(prefs.getString("keyboard_is_pitchname", "0"));
	}
	
	/** 设置自动键盘是否开启  */
	public static void setOpenAutomaticKeyboard(final Context context, final boolean open) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("open_automatic_keyboard", open);
		editor.commit();
	}

	/** 获取自动键盘是否开启  */
	public static boolean isOpenAutomaticKeyboard(final Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("open_automatic_keyboard", true);
	}
	
	/** 设置已打开APP次数  */
	public static void setOpenAppCount(final Context context, final int openCount) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("open_app_count", openCount);
		editor.commit();
	}

	/** 获取已打开APP次数  */
	public static int getOpenAppCount(final Context context) {
		ensurePrefs(context);
		// Defaults to 1, so on a fresh install MainActivity reads 1, stores 2 and flags a first
		// launch; from then on it reads 2 and the count is not advanced.
		return prefs.getInt("open_app_count", 1);
	}
	
	/** 设置打开歌曲对应fragment  */
	public static void setSongsFragment(final Context context, final int fragmentId) {
		ensurePrefs(context);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("songs_fragment", fragmentId);
		editor.commit();
	}

	/** 获取打开歌曲对应fragment  */
	public static int getSongsFragment(final Context context) {
		ensurePrefs(context);
		return prefs.getInt("songs_fragment", 0);
	}
	
	public static boolean isGameAccompanyMode(final Context context) {
		ensurePrefs(context);
		// Defaults to true when the key is absent; this class has no setter for it.
		return prefs.getBoolean("game_accompany_mode", true);
	}
}
