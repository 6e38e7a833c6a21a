/*
 * Turns a table of forty-three songs into Song objects appended to a caller's list. Four final
 * parallel arrays hold, at each index, a title in two forms, a MIDI file name and a key resource
 * name; isCn picks which title array is shown, while the MIDI file and key resource stay the same
 * for both. Each song's stored score and combo are looked up by its key resource name before the
 * song is added. addSongsIfAbsent additionally skips titles already present in a title-keyed map
 * and records the ones it adds.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class PopSongCatalog {
    /**
     * Titles shown when isCn is false; several contain a space before the hyphen, and that space
     * is part of the map key used by addSongsIfAbsent.
     */
    public static final String[] titles = {
            "Sorry, Sorry-Super Junior",
            "不是你不行-Super Junior",
            "One Fine Spring Day-Super Junior",
            "U -Super Junior",
            "It's You-Super Junior",
            "Bonamana-Super Junior",
            "Only Love-Super Junior",
            "Mr. Simple-Super Junior",
            "Tell Me Goodbye -Bigbang",
            "Blue -Bigbang",
            "一天一天 -Bigbang",
            "上瘾(Overdose)-EXO",
            "XOXO -EXO",
            "CALL ME BABY(叫我)-EXO",
            "monster-Bigbang",
            "人鱼的眼泪 -EXO",
            "蝴蝶少女 -EXO",
            "你的世界 -EXO",
            "十二月的奇迹-EXO",
            "咆哮 -EXO",
            "彼得潘 -EXO",
            "MaMa -EXO",
            "呜咽-对我而言，可爱的她",
            "Only Human-一公升的眼泪",
            "Summer-菊次郎の夏天",
            "キセキ 奇迹 Greeeen",
            "悲伤的爱-天国的阶梯",
            "冰莲-韩剧《宫》",
            "不可不信缘-假如爱有天意",
            "恶作剧之吻",
            "呼唤-大长今",
            "火花-高耀太",
            "即便几度分手 -悲伤恋歌",
            "命运-浪漫满屋",
            "飘雪-对不起，我爱你",
            "千本樱",
            "甩葱歌",
            "レーザービーム-Perfume",
            "好想见你-西野加奈",
            "Best Friend-西野加奈",
            "宝物-水树奈奈",
            "哀愁トワイライト-水树奈奈",
            "Synchrogazer-水树奈奈"
    };

    /**
     * Titles shown when isCn is true; the array reference is final, though its elements can still
     * be assigned. Some entries differ in wording, not only in characters: index 15 is Baby don’t
     * Cry-EXO here and 人鱼的眼泪 -EXO in titles, while index 12 is XOXO -EXO in both.
     */
    public static final String[] altTitles = {
            "Sorry, Sorry-Super Junior",
            "不是你不行-Super Junior",
            "One Fine Spring Day-Super Junior",
            "U -Super Junior",
            "It's You-Super Junior",
            "Bonamana-Super Junior",
            "Only Love-Super Junior",
            "Mr. Simple-Super Junior",
            "Tell Me Goodbye-Bigbang",
            "Blue-Bigbang",
            "One day one day-Bigbang",
            "上癮(Overdose)-EXO",
            "XOXO -EXO",
            "CALL ME BABY(叫我)-EXO",
            "monster-Bigbang",
            "Baby don’t Cry-EXO",
            "Don't Go -EXO",
            "Angle -EXO",
            "Miracles in December -EXO",
            "Growl -EXO",
            "Peter Pan -EXO",
            "MaMa -EXO",
            "嗚咽-對我而言，可愛的她",
            "Only Human-壹公升的眼淚",
            "Summer-菊次郎の夏天",
            "キセキ 奇跡 Greeeen",
            "悲傷的愛-天國的階梯",
            "冰蓮-韓劇《宮》",
            "不可不信緣-假如愛有天意",
            "惡作劇之吻",
            "呼喚-大長今",
            "火花-高耀太",
            "即便幾度分手 -悲傷戀歌",
            "命運-浪漫滿屋",
            "飄雪-對不起，我愛妳",
            "千本櫻",
            "甩蔥歌",
            "レーザービーム-Perfume",
            "好想見你-西野加奈",
            "Best Friend-西野加奈",
            "寶物-水樹奈奈",
            "哀愁トワイライト-水樹奈奈",
            "Synchrogazer-水樹奈奈"
    };

    /**
     * Passed unchanged to the Song constructor; index i must describe the same song as titles[i]
     * and altTitles[i].
     */
    public static final String[] midiFiles = {
            "l4_sorrysorry.mid",
            "l4_bushinibuxing.mid",
            "l4_onefinespringda.mid",
            "l4_u.mid",
            "l4_itsyou.mid",
            "l4_bonamana.mid",
            "l4_onlylove.mid",
            "l4_mssimple.mid",
            "l4_tellmegoodbye.mid",
            "l4_blue_big.mid",
            "l4_onedayoneday.mid",
            "l4_overdose.mid",
            "l4_xoxo.mid",
            "l4_callmebaby.mid",
            "l4_monster.mid",
            "l4_renyudeyanlei.mid",
            "l4_hudieshaonv.mid",
            "l4_nideshijie.mid",
            "l4_shieryuedeqiji.mid",
            "l4_paoxiao.mid",
            "l4_pitepan.mid",
            "l4_mama.mid",
            "l4_wuyan.mid",
            "l4_human.mid",
            "l4_summer.mid",
            "l4_qiji.mid",
            "l4_beishandeai.mid",
            "l4_binglian.mid",
            "l4_bukebuxinxuan.mid",
            "l4_ezuojuzhiwen.mid",
            "l4_huhuan.mid",
            "l4_huohua.mid",
            "l4_jibianjidufenshou.mid",
            "l4_mingyun.mid",
            "l4_piaoxue.mid",
            "l4_qianbenying.mid",
            "l4_shuaicongge.mid",
            "l4_perfume.mid",
            "l4_haoxiangjianni.mid",
            "l4_bestfriend.mid",
            "l4_baowu.mid",
            "l4_aichoude.mid",
            "l4_synchrogazer.mid"
    };

    /**
     * Grouped differently from the title order: index 0 uses learn_4_key_39, index 23 uses
     * learn_4_key_0 and index 39 uses learn_4_key_31, and each suffix from 0 to 42 appears once.
     * The trailing comma after the last entry is allowed by Java and adds no element, so the array
     * has forty-three entries like the others.
     */
    public static final String[] keyResources = {
            "learn_4_key_39",
            "learn_4_key_40",
            "learn_4_key_41",
            "learn_4_key_42",
            "learn_4_key_35",
            "learn_4_key_36",
            "learn_4_key_37",
            "learn_4_key_38",
            "learn_4_key_28",
            "learn_4_key_29",
            "learn_4_key_30",
            "learn_4_key_24",
            "learn_4_key_25",
            "learn_4_key_26",
            "learn_4_key_27",
            "learn_4_key_20",
            "learn_4_key_21",
            "learn_4_key_22",
            "learn_4_key_23",
            "learn_4_key_17",
            "learn_4_key_18",
            "learn_4_key_19",
            "learn_4_key_16",
            "learn_4_key_0",
            "learn_4_key_1",
            "learn_4_key_2",
            "learn_4_key_3",
            "learn_4_key_4",
            "learn_4_key_5",
            "learn_4_key_6",
            "learn_4_key_7",
            "learn_4_key_8",
            "learn_4_key_9",
            "learn_4_key_10",
            "learn_4_key_11",
            "learn_4_key_12",
            "learn_4_key_13",
            "learn_4_key_14",
            "learn_4_key_15",
            "learn_4_key_31",
            "learn_4_key_32",
            "learn_4_key_33",
            "learn_4_key_34",
    };

    /**
     * Appends in array order after whatever the list already holds, with no check for repeats; the
     * loop count comes from the chosen title array, so the other arrays must be at least that
     * long.
     */
    public static void addSongs(List<Song> songs, Context context, boolean isCn) {
        String[] t = isCn ? altTitles : titles;
        int n = t.length;
        for (int i = 0; i < n; i++) {
            String resPack = keyResources[i];
            Song s = new Song(t[i], midiFiles[i], 0, resPack);
            // Both values come from ScoreStore under resPack, so a song keeps its saved progress
            // whichever title array was used.
            s.setScore(ScoreStore.getScore(context, resPack));
            s.setCombo(ScoreStore.getCombo(context, resPack));
            songs.add(s);
        }
    }

    /**
     * songSet is read as the titles already listed. With an empty map, a call with isCn false adds
     * all forty-three songs; a following call with isCn true adds only indices whose altTitles
     * string differs from titles, skipping e.g. index 0, Sorry, Sorry-Super Junior.
     */
    public static void addSongsIfAbsent(List<Song> songs, Map<String, Song> songSet, Context context, boolean isCn) {
        String[] t = isCn ? altTitles : titles;
        int n = t.length;
        for (int i = 0; i < n; i++) {
            String resPack = keyResources[i];
            String songName = t[i];
            // A null from get is the only test, so a title mapped to null gets a new Song; Tell Me
            // Goodbye -Bigbang and Tell Me Goodbye-Bigbang differ only by a space and are
            // different keys.
            if (songSet.get(songName) == null) {
                Song s = new Song(songName, midiFiles[i], 0, resPack);
                s.setScore(ScoreStore.getScore(context, resPack));
                s.setCombo(ScoreStore.getCombo(context, resPack));
                // The list add and the map put both happen for each new song, so every song added
                // here appears in both.
                songs.add(s);
                songSet.put(songName, s);
            }
        }
    }
}
