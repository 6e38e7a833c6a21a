/*
 * Builds Song objects for a fixed set of eighteen pieces and appends them to a caller's list. Four
 * public arrays are parallel: index i of the chosen title array, midiFiles and keyResources
 * together describe one song. The key resource name also serves as the lookup key for that song's
 * stored score and combo. addSongs appends every entry, while addSongsIfAbsent consults a
 * title-keyed map so that titles already present are skipped.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class ClassicalSongCatalog {
    /**
     * Titles used when isCn is false; position i must stay aligned with midiFiles[i] and
     * keyResources[i].
     */
    public static final String[] titles = {
        "致爱丽丝",
        "River Flows In You",
        "爱的协奏曲",
        "费加罗的婚礼",
        "D大调 卡农",
        "罗密欧与朱丽叶",
        "梦中的婚礼",
        "秋日私语",
        "森林狂想曲",
        "水边的阿狄丽娜",
        "童年的回忆",
        "土耳其进行曲",
        "小夜曲-海顿",
        "摇篮曲 勃拉姆斯",
        "夜的钢琴曲-五",
        "雨的印记",
        "克罗地亚狂想曲",
        "雪之梦-班得瑞"
    };

    /**
     * Titles used when isCn is true, in the same order as titles; this field is not final, so
     * assigning a new array changes what later calls produce, and because the loops take their
     * length from it a replacement must not be longer than the other arrays.
     */
    public static String[] altTitles = {
        "致愛麗絲",
            "River Flows In You",
        "愛的協奏曲",
        "費加羅的婚禮",
        "D大調 卡農",
        "羅密歐與朱麗葉",
        "夢中的婚禮 ",
        "秋日私語",
        "森林狂想曲",
        "水邊的阿狄麗娜",
        "童年的回憶",
        "土耳其進行曲",
        "小夜曲-海頓",
        "搖籃曲 勃拉姆斯",
        "夜的鋼琴曲-五",
        "雨的印記",
        "克羅地亞狂想曲",
        "Snowdreams-Bandari"
    };

    public static final String[] midiFiles = {
            "l6_zhiailisi.mid",
            "l6_river.mid",
            "l6_aidexiezouqu.mid",
            "l6_feijialuo.mid",
            "l6_kanong.mid",
            "l6_luomiou.mid",
            "l6_mengzhongdehunli.mid",
            "l6_qiurisiyu.mid",
            "l6_senlin.mid",
            "l6_shuibian.mid",
            "l6_tongniandehuiyi.mid",
            "l6_tuerqijinxingqu.mid",
            "l6_xiaoyequ.mid",
            "l6_yaolanqu.mid",
            "l6_yedegangqinqu.mid",
            "l6_yudeyinji.mid",
            "l6_keluodiya.mid",
            "l6_xuezhimeng.mid"
    };

    /**
     * From index 16 on, the numeric suffix no longer equals the array index: index 16 pairs with
     * learn_6_key_17 and index 17 with learn_6_key_18, so reorder only together with the other
     * arrays.
     */
    public static final String[] keyResources = {
            "learn_6_key_0",
            "learn_6_key_1",
            "learn_6_key_2",
            "learn_6_key_3",
            "learn_6_key_4",
            "learn_6_key_5",
            "learn_6_key_6",
            "learn_6_key_7",
            "learn_6_key_8",
            "learn_6_key_9",
            "learn_6_key_10",
            "learn_6_key_11",
            "learn_6_key_12",
            "learn_6_key_13",
            "learn_6_key_14",
            "learn_6_key_15",
            "learn_6_key_17",
            "learn_6_key_18"
    };

    /**
     * Appends one Song per title in array order without checking for existing entries, so calling
     * it twice on the same list yields each song twice.
     */
    public static void addSongs(List<Song> songs, Context context, boolean isCn) {
        String[] t = isCn ? altTitles : titles;
        int n = t.length;
        for (int i = 0; i < n; i++) {
            String resPack = keyResources[i];
            Song s = new Song(t[i], midiFiles[i], 0, resPack);
            // Score and combo are read by key resource name, so saved progress follows that key
            // rather than the displayed title and stays the same whichever isCn is passed.
            s.setScore(ScoreStore.getScore(context, resPack));
            s.setCombo(ScoreStore.getCombo(context, resPack));
            songs.add(s);
        }
    }

    /**
     * songSet maps a displayed title to its Song and is updated alongside the list, so a repeated
     * call with the same isCn adds nothing; a map filled with isCn true still lets 致爱丽丝 in beside
     * 致愛麗絲, whereas River Flows In You, identical in both arrays, is skipped.
     */
    public static void addSongsIfAbsent(List<Song> songs, Map<String, Song> songSet, Context context, boolean isCn) {
        String[] t = isCn ? altTitles : titles;
        int n = t.length;
        for (int i = 0; i < n; i++) {
            String resPack = keyResources[i];
            String songName = t[i];
            // A key mapped to null counts as absent, and matching is by exact string, so
            // altTitles[6], which ends in a space, differs from the same words without it.
            if (songSet.get(songName) == null) {
                Song s = new Song(songName, midiFiles[i], 0, resPack);
                s.setScore(ScoreStore.getScore(context, resPack));
                s.setCombo(ScoreStore.getCombo(context, resPack));
                songs.add(s);
                songSet.put(songName, s);
            }
        }
    }
}
