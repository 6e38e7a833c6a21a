/*
 * Builds the main 35-entry song list from parallel arrays and stores scores and combos in the
 * app's default SharedPreferences. The list has five groups of seven. Each group's first entry is
 * a divider row and its last entry is flagged locked. isDivider and groupIndex decode that layout
 * from a list index. Every read or write first lazily caches the preferences object, and per-song
 * values are keyed by the song's key.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.mivovan.iplaypiano.LanguageChecker;

import java.util.List;

public final class ScoreStore {

	/**
	 * Cached on first use and kept for the life of the process. It is built from the application
	 * context, so the static field holds no Activity.
	 */
	private static SharedPreferences preferences;
	
	/**
	 * Index i of titles, altTitles, midFiles, keys, highlights and offsets describes the same
	 * entry. Indices that are multiples of 7 hold divider placeholders.
	 */
	private static final String[] titles = {
		"divider", 
		"Happy Birthday", "Alabama", "The Blue Danube", "Scarborough Fair", "For He's A Jolly Good Fellow", "Old MacDonald had a farm", 
		"divider", 
		"Bingo", "The Girl Who Fell from the Sky-Easy", "Greensleeves", "We Wish You a Merry Christmas", "Hava Nagila", "Danny Boy", 
		"divider", 
		"Can Can - Offenbach", "Jingle Bells", "Nocturne Op9 No2 - Chopin", "Melody Of The Night 5", "Lullaby - Johannes Brahms", "Ave Maria - Gounod", 
		"divider", 
		"The Girl Who Fell from the Sky", "Moonlight Sonata - Beethoven", "Für Elise", "The Entertainer - Scott Joplin", "Canon in D Major", "Eine Kleine Nachtmusik - Mozart",
		"divider", 
		"Maple Leaf Rag - Scott Joplin", "Air on a G String - Bach", "The Flight of the Bumblebee", "Waltz Op64 No2 - Chopin", "Clair De Lune - Debussy", "Turkish March - Mozart"
	};

	private static final String[] altTitles = {
		"divider", 
		"生日快乐歌", "Alabama", "蓝色多瑙河圆舞曲", "斯卡波罗集市", "他是一个快乐的好小伙", "Old MacDonald had a farm", 
		"divider", 
		"我是一只小鸭子", "天空之城-简易版", "绿袖子", "圣诞节快乐", "Hava Nagila", "丹尼少年-爱尔兰民谣", 
		"divider", 
		"康康舞曲", "铃儿响叮当", "降E大调夜曲-肖邦", "夜的钢琴曲 5", "摇篮曲", "圣母颂", 
		"divider", 
		"天空之城", "月光鸣奏曲-贝多芬", "献给爱丽丝", "The Entertainer - Scott Joplin", "D大调卡农", "小夜曲 - 莫扎特", 
		"divider", 
		"Maple Leaf Rag - Scott Joplin", "Air on a G String - Bach", "The Flight of the Bumblebee", "小狗圆舞曲-肖邦", "月光 - 德彪西", "土耳其进行曲-莫扎特"
	};
	
	private static final String[] midFiles = {
		"divider", 
		"happy birthday.mid", "alabama.mid", "strauss_blue_danube.mid", "scarborough fair.mid", "for_hes_a_jolly_good_fellow.mid", "Old MacDonald had a farm.mid",
		"divider", 
		"Bingo.mid", "The Girl Who Fell from the Sky Easy.mid", "greensleeves.mid", "Merry Christmas.mid", "hava_nagila.mid", "danny boy.mid", 
		"divider", 
		"offenbach_can_can.mid", "jingle bells.mid", "chopin_nocturne_9_2.mid", "Melody Of The Night.mid", "brahms_lullaby.mid", "Ave_Maria.mid", 
		"divider", 
		"The Girl Who Fell from the Sky.mid", "moonlight sonata.mid", "fur elise.mid", "the_entertainer.mid", "Canon in D Major.mid", "Eine Kleine Nachtmusik Mozart.mid", 
		"divider", 
		"maple_leaf_rag.mid", "Air on a G String.mid", "The Flight of the Bumblebee.mid", "Waltzes6402.mid", "clair_de_lune.mid", "Alla Turca.mid"
	};

	/**
	 * Flags indices 6, 13, 20, 27 and 34, the last song in each group of seven. addSongs passes
	 * this value as the locked flag.
	 */
	private static final boolean[] highlights = new boolean[35];
	static {
		highlights[6] = true;
		highlights[13] = true;
		highlights[20] = true;
		highlights[27] = true;
		highlights[34] = true;
	}
	
	/**
	 * Per-song offsets given to Song. Unlisted indices stay 0.
	 */
	private static final int[] offsets = new int[35];
	static {
		// For example, index 25, The Entertainer, is built with offset -22, and index 5 with -6.
		offsets[5] = -6;
		offsets[6] = -6;
		offsets[22] = -4;
		offsets[24] = -13;
		offsets[25] = -22;
		offsets[32] = -5;
		offsets[34] = -2;
	}
	
	/**
	 * Divider rows also get a key, such as one_key or two_key, but addSongs never reads scores for
	 * them.
	 */
	private static final String[] keys = {
		"one_key", "one_key_0", "one_key_1", "one_key_2", "one_key_3", "one_key_4", "one_key_5", 
		"two_key", "two_key_0", "two_key_1", "two_key_2", "two_key_3", "two_key_4", "two_key_5", 
		"three_key", "three_key_0", "three_key_1", "three_key_2", "three_key_3", "three_key_4", "three_key_5", 
		"four_key", "four_key_0", "four_key_1", "four_key_2", "four_key_3", "four_key_4", "four_key_5", 
		"five_key", "five_key_0", "five_key_1", "five_key_2", "five_key_3", "five_key_4", "five_key_5"
	};
	
	private static void ensurePreferences(final Context context) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		}
	}
	
	public static void addSongs(final Context context, final List<Song> controls) {
		// count is read from the field before the local titles shadows it. Both title arrays have
		// 35 entries, so either choice fits.
		final int count = titles.length;
		final String[] titles = LanguageChecker.isChinese() ? altTitles : ScoreStore.titles;
		for (int i = 0; i < count; ++i) {
			final String key = keys[i];
			final Song control = new Song(titles[i], midFiles[i], offsets[i], key);
			control.setLocked(highlights[i]);
			// Divider rows keep score and combo at 0 but are still added, so list positions match
			// catalog indices; index 15 stays Can Can.
			if (!isDivider(i)) {
				control.setScore(getScore(context, key));
				control.setCombo(getCombo(context, key));
			}
			controls.add(control);
		}
	}
	
	/**
	 * Example: 14 % 7 == 0, so index 14 is the third group's divider, while 15 is not.
	 */
	public static boolean isDivider(final int index) {
		return (index % 7 == 0);
	}
	
	/**
	 * Integer division maps 0-6 to 0 and 7-13 to 1, so index 15 is in group 2.
	 */
	public static int groupIndex(final int index) {
		return index / 7;
	}
	
	/**
	 * commit writes to storage on the calling thread before returning.
	 */
	public static void saveTotalScore(final Context context, final int totalScore) {
		ensurePreferences(context);
		final Editor editor = preferences.edit();
		editor.putInt("total_score", totalScore);
		editor.commit();
	}
	
	public static int getTotalScore(final Context context) {
		ensurePreferences(context);
		return preferences.getInt("total_score", 0);
	}
	
	public static void saveMaxScore(final Context context, final int maxScore) {
		ensurePreferences(context);
		final Editor editor = preferences.edit();
		editor.putInt("max_score", maxScore);
		editor.commit();
	}
	
	public static int getMaxScore(final Context context) {
		ensurePreferences(context);
		return preferences.getInt("max_score", 0);
	}
	
	public static void saveMaxCombo(final Context context, final int maxCombo) {
		ensurePreferences(context);
		final Editor editor = preferences.edit();
		editor.putInt("max_combo", maxCombo);
		editor.commit();
	}

	public static int getMaxCombo(final Context context) {
		ensurePreferences(context);
		return preferences.getInt("max_combo", 0);
	}

	/**
	 * The score is stored under the bare key, so the key must not equal total_score, max_score or
	 * max_combo.
	 */
	public static void saveScore(final Context context, final String key, final int value) {
		ensurePreferences(context);
		final Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int getScore(final Context context, final String key) {
		ensurePreferences(context);
		return preferences.getInt(key, 0);
	}
	
	/**
	 * The combo is stored under the key plus "combo"; for example, two_key_3 becomes
	 * two_key_3combo, keeping it apart from the score stored under two_key_3.
	 */
	public static void saveCombo(final Context context, final String key, final int value) {
		ensurePreferences(context);
		final Editor editor = preferences.edit();
		editor.putInt(key + "combo", value);
		editor.commit();
	}
	
	public static int getCombo(final Context context, final String key) {
		ensurePreferences(context);
		return preferences.getInt(key + "combo", 0);
	}
}
