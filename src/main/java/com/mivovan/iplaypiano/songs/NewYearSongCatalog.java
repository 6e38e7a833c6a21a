/*
 * Supplies a 31-song catalog as four parallel arrays and appends the songs, in order, to a
 * caller's list as Song controls. addSongs uses altTitles when traditional is true and titles
 * otherwise. Both title sets share the same MIDI file and learn key for each song. Each song's
 * saved score and combo are read through ScoreStore with its learn key, so they share one
 * preference store with the main catalog.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;

public final class NewYearSongCatalog {

	/**
	 * Entry i of titles, altTitles, midFiles and learnKeys describes the same song. All four
	 * arrays hold 31 entries and must stay aligned.
	 */
	public static final String[] titles = {
		"拜年歌", "难忘今宵", "娃哈哈", "吉祥三宝", "喜洋洋", "山青水秀好风光", "小拜年", "新春序曲", "好日子-宋祖英",
		"TFBOYS 魔法城堡", "TFBOYS 青春修炼手册",
		"咆哮 -EXO", "CALL ME BABY(叫我)-EXO", "年轮-《花千骨》插曲", "宠爱-TFBOYS", "一天一天 -Bigbang", "Blue -Bigbang", "人鱼的眼泪 -EXO", "样YOUNG-TFBOYS", "心之火-《花千骨》主题曲", "爱出发-TFBOYS",
		"上瘾(Overdose)-EXO", "你的世界 -EXO", "MaMa -EXO", "平凡之路 -朴树（后会无期）", "李白-李荣浩", "默-周杰伦(Jay)弹唱版", "闹够了没有-赖伟锋", "退后-周杰伦(Jay)", "说好的幸福呢-周杰伦(Jay)",
		"See you again-速度与激情7"
	};

	public static final String[] altTitles = {
		"拜年歌", "難忘今宵", "娃哈哈", "吉祥三寶", "喜洋洋", "山青水秀好風光", "小拜年", "新春序曲", "好日子-宋祖英",
		"TFBOYS 魔法城堡", "TFBOYS 青春修煉手冊",
		"Growl -EXO", "CALL ME BABY(叫我)-EXO", "年輪-《花千骨》插曲", "寵愛-TFBOYS", "One day one day-Bigbang", "Blue-Bigbang", "Baby don’t Cry-EXO", "樣YOUNG-TFBOYS", "心之火-《花千骨》主題曲", "愛出發-TFBOYS",
		"上癮(Overdose)-EXO", "Angle -EXO", "MaMa -EXO", "平凡之路 -朴樹（後會無期）", "李白-李榮浩", "默-周杰倫(Jay)彈唱版", "鬧夠了沒有-賴偉鋒", "退後-周杰倫(Jay)", "說好的幸福呢-周杰倫(Jay)",
		"See you again-Furious 7"
	};

	public static final String[] midFiles = {
		"ly_bainiange.mid", "ly_nanwangjinxiao.mid", "l5_wahaha.mid", "ly_jixiangsanbao.mid",
		"ly_xiyangyang.mid", "ly_haofengguang.mid", "ly_xiaobainian.mid", "ly_xinchunxuqu.mid",
		"ly_haorizi.mid", "l0_mofachengbao.mid", "l0_qingchunlianxi.mid", "l4_paoxiao.mid", "l4_callmebaby.mid", "l2_nianlun.mid",
		"l2_chongai.mid", "l4_onedayoneday.mid", "l4_blue_big.mid", "l4_renyudeyanlei.mid", "l2_yang.mid", "l2_xinzhihuo.mid",
		"l2_aichufa.mid", "l4_overdose.mid", "l4_nideshijie.mid", "l4_mama.mid",
		"l0_pingfanzhilu.mid", "l0_lironghao.mid",
		"l2_mo_jay.mid",
		"l2_naogoumeiyou.mid", "l2_tuihou.mid", "l2_shuohaodexingfune.mid",
		"l3_seeyouagain.mid"
	};
	
	/**
	 * Each key is the ScoreStore preference key for its song's score. The combo is read from the
	 * same key with "combo" appended.
	 */
	public static final String[] learnKeys = {
		"learn_y_key_2", "learn_y_key_3", "learn_y_key_4", "learn_y_key_5", "learn_y_key_6", "learn_y_key_7", "learn_y_key_8", "learn_y_key_9", "learn_y_key_10",
		"learn_0_key_4", "learn_0_key_5",
		"learn_4_key_17", "learn_4_key_26", "learn_2_key_62", "learn_2_key_76", "learn_4_key_30", "learn_4_key_29", "learn_4_key_20", "learn_2_key_77", "learn_2_key_61", "learn_2_key_78",
		"learn_4_key_24", "learn_4_key_22", "learn_4_key_19",
		"learn_0_key_2", "learn_0_key_26", "learn_2_key_71", "learn_2_key_49", "learn_2_key_28",
		"learn_2_key_25", "learn_3_key_18"
	};
	
	/**
	 * Appends one control per song, diffHands and diffHandsTwo left true, in catalog order,
	 * loading any saved score and combo.
	 */
	public static void addSongs(final List<Song> controls, final Context context, final boolean traditional) {
		// The loop length follows the chosen title array, so midFiles and learnKeys must be at
		// least that long, or indexing throws ArrayIndexOutOfBoundsException.
		final String[] titles = traditional ? altTitles : NewYearSongCatalog.titles;
		final int count = titles.length;
		for (int i = 0; i < count; ++i) {
			final String learnKey = learnKeys[i];
			// The offset is always 0 here, unlike ScoreStore's per-index offsets.
			final Song control = new Song(titles[i], midFiles[i], 0, learnKey);
			control.setScore(ScoreStore.getScore(context, learnKey));
			control.setCombo(ScoreStore.getCombo(context, learnKey));
			controls.add(control);
		}
	}
}
