/*
 * Supplies thirteen songs as Song objects appended to a caller's list: titles or altTitles is
 * chosen by isCn, and midiFiles and keyResources are read at the same index. Each song's saved
 * score and combo are fetched by its key resource name before it is added.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class KidsSongCatalog {
    public static final String[] titles = {
            "世上只有妈妈好",
            "洋娃娃和小熊跳舞 ",
            "春天在哪里",
            "儿歌《小人书》",
            "噗噗体操",
            "生日快乐",
            "数鸭子",
            "喜羊羊与灰太狼",
            "小星星 ",
            "新年好",
            "捉泥鳅",
            "娃哈哈",
            "可爱的蓝精灵"
    };

    /**
     * Not final, so reassignment changes later results; it must keep thirteen entries to stay
     * within midiFiles and keyResources.
     */
    public static String[] altTitles = {
            "世上只有媽媽好",
            "洋娃娃和小熊跳舞",
            "春天在哪裏",
            "兒歌《小人書》",
            "噗噗體操",
            "生日快樂",
            "數鴨子",
            "喜羊羊與灰太狼",
            "小星星",
            "新年好",
            "捉泥鰍",
            "娃哈哈",
            "可愛的藍精靈"
    };

    public static final String[] midiFiles = {
            "l5_mamahao.mid",
            "l5_yangwawa.mid",
            "l5_chuntianzainali.mid",
            "l5_xiaorenshu.mid",
            "l5_puputicao.mid",
            "l5_shengrikuaile.mid",
            "l5_shuyazi.mid",
            "l5_xiyangyang.mid",
            "l5_xiaoxingxing.mid",
            "l5_xinnianhao.mid",
            "l5_zhuoniqiu.mid",
            "l5_wahaha.mid",
            "l5_lanjingling.mid"
    };

    /**
     * The suffixes do not follow the array order: index 0 pairs with learn_5_key_9, index 2 with
     * learn_5_key_0 and index 11 with learn_5_key_11; since saved progress is looked up by these
     * names, moving one to another index attaches that progress to a different song.
     */
    public static final String[] keyResources = {
            "learn_5_key_9",
            "learn_5_key_10",
            "learn_5_key_0",
            "learn_5_key_1",
            "learn_5_key_2",
            "learn_5_key_3",
            "learn_5_key_4",
            "learn_5_key_5",
            "learn_5_key_6",
            "learn_5_key_7",
            "learn_5_key_8",
            "learn_5_key_11",
            "learn_5_key_12"
    };

    /**
     * Appends all thirteen songs in array order after the list's existing contents; no duplicate
     * check is made.
     */
    public static void addSongs(List<Song> songs, Context context, boolean isCn) {
        String[] t = isCn ? altTitles : titles;
        int n = t.length;
        for (int i = 0; i < n; i++) {
            String resPack = keyResources[i];
            Song s = new Song(t[i], midiFiles[i], 0, resPack);
            s.setScore(ScoreStore.getScore(context, resPack));
            s.setCombo(ScoreStore.getCombo(context, resPack));
            songs.add(s);
        }
    }

    /**
     * Adds only titles that songSet does not yet hold and records each added one in songSet,
     * keeping list and map in step.
     */
    public static void addSongsIfAbsent(List<Song> songs, Map<String, Song> songSet, Context context, boolean isCn) {
        String[] t = isCn ? altTitles : titles;
        int n = t.length;
        for (int i = 0; i < n; i++) {
            String resPack = keyResources[i];
            String songName = t[i];
            // Keys are exact strings: titles[1] and titles[8] end with a space, so they never
            // match their altTitles forms, whereas 新年好 and 娃哈哈 are identical in both arrays and
            // are skipped once either form is in the map.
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
