/*
 * Holds one song catalog as four arrays indexed together: two sets of display titles, the MIDI
 * file names and the storage keys. Both loaders walk the chosen title array by index and build a
 * Song from the title, file name and key at that index. Each Song gets its score and combo from
 * ScoreStore under that key and is appended to the caller's list. loadSongs appends every entry,
 * while addSongsUnique also reads and updates a caller-owned map keyed by title so that a title
 * already present is skipped. Because the file and key depend only on the index, the same stored
 * progress is shown whichever title language is chosen.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Only static members are declared and the class is final. Index i ties together
 * simplifiedTitles[i] or traditionalTitles[i], fileNames[i] and keyNames[i]. Inserting, removing
 * or reordering an entry in one array without the same change in the others attaches titles to the
 * wrong file and stored score.
 */
public final class NewestSongCatalog {

    /**
     * Titles used when useTraditional is false. The chosen title array's length bounds the loop in
     * both loaders, so it must not be longer than fileNames or keyNames, or indexing throws
     * ArrayIndexOutOfBoundsException. Titles are also the map keys in addSongsUnique, so two equal
     * strings here would load only the first of them.
     */
    public static final String[] simplifiedTitles = {"\u96ea\u4e4b\u68a6-\u73ed\u5f97\u745e", "\u65b0\u5e74\u597d",
            "\u606d\u559c\u606d\u559c-\u5353\u4f9d\u5a77", "\u4e0d\u53ef\u8bf4-\u82b1\u5343\u9aa8",
            "\u80e1\u6843\u5939\u5b50-\u7cd6\u679c\u4ed9\u5b50\u4e4b\u821e", "\u5c11\u5e74\u8bf4-TFBOYS",
            "\u7ea2\u989c\u65e7(\u7405\u740a\u699c\u63d2\u66f2)-\u5218\u6d9b",
            "\u5c0f\u5e78\u8fd0(\u6211\u7684\u5c11\u5973\u65f6\u4ee3)-\u7530\u99a5\u7504",
            "\u5269\u4e0b\u7684\u76db\u590f-TFBOYS", "\u5927\u68a6\u60f3\u5bb6-TFBOYS", "\u5ba0\u7231-TFBOYS",
            "\u6837YOUNG-TFBOYS", "CALL ME BABY(\u53eb\u6211)-EXO",
            "\u7ed9\u6211\u4e00\u4e2a\u7406\u7531\u5fd8\u8bb0-\u9ec4\u4e3d\u73b2",
            "\u9ed8-\u5468\u6770\u4f26(Jay)\u5f39\u5531\u7248", "\u7231\u51fa\u53d1-TFBOYS",
            "\u5fc3\u4e4b\u706b-\u300a\u82b1\u5343\u9aa8\u300b\u4e3b\u9898\u66f2",
            "\u5e74\u8f6e-\u300a\u82b1\u5343\u9aa8\u300b\u63d2\u66f2",
            "\u957f\u7559\u4ed9\u5c71\u4f3c\u753b\u4eba-\u300a\u82b1\u5343\u9aa8\u300b",
            "\u753b\u9aa8\u6210\u6c99-\u300a\u82b1\u5343\u9aa8\u300b", "\u753b\u60c5 -\u59da\u8d1d\u5a1c",
            "\u65e5\u6708\u51cc\u7a7a-\u59da\u8d1d\u5a1c", "\u7ea2\u989c\u52ab(\u7504\u5b1b\u4f20)-\u59da\u8d1d\u5a1c",
            "\u5929\u540e-\u9648\u52bf\u5b89", "\u518d\u75db\u4e5f\u6ca1\u5173\u7cfb-\u9648\u52bf\u5b89",
            "\u6800\u5b50\u82b1\u5f00-\u4f55\u7085", "See you again-\u901f\u5ea6\u4e0e\u6fc0\u60c57",
            "\u674e\u767d-\u674e\u8363\u6d69", "\u6708\u534a\u5c0f\u591c\u66f2-\u7b80\u6613\u7248",
            "\u6708\u534a\u5c0f\u591c\u66f2-\u674e\u514b\u52e4", "\u4eba\u9c7c\u7684\u773c\u6cea -EXO",
            "\u8774\u8776\u5c11\u5973 -EXO", "\u4f60\u7684\u4e16\u754c -EXO",
            "\u4e1c\u4eac\u98df\u5c38\u9b3c\u4e3b\u9898\u66f2", "TFBOYS-\u4fe1\u4ef0\u4e4b\u540d",
            "\u4e0d\u518d\u89c1-\u300a\u5c0f\u65f6\u4ee33:\u523a\u91d1\u65f6\u4ee3\u300b",
            "\u591a\u8fdc\u4e5f\u8981\u5728\u4e00\u8d77-\u9093\u7d2b\u68cb",
            "\u7231\u7684\u52c7\u6c14 -\u66f2\u5a49\u5a77", "\u559c\u6b22\u4f60 -\u9093\u7d2b\u68cb",
            "\u5306\u5306\u90a3\u5e74-\u738b\u83f2", "\u978b\u5b50\u7279\u5927\u53f7-\u5468\u6770\u4f26(Jay)",
            "\u4f55\u4ee5\u7231\u60c5-\u4f55\u4ee5\u7b19\u7bab\u9ed8", "\u5c71\u6c34\u4e4b\u95f4-\u8bb8\u5d69",
            "\u5e73\u51e1\u4e4b\u8def -\u6734\u6811\uff08\u540e\u4f1a\u65e0\u671f\uff09",
            "\u5361\u897f\u83ab\u591a\u7684\u793c\u7269-\u534e\u6668\u5b87",
            "\u795e\u66f2\u300a\u5c0f\u9e21\u54d4\u54d4\u300b-\u6d1b\u5929\u4f9d",
            "\u51e4\u9e23\u69a3\u5c71-\u53e4\u5251\u5947\u8c2d", "\u9752\u51a5\u5251\u8a93 -\u53e4\u5251\u5947\u8c2d",
            "TFBOYS \u9b54\u6cd5\u57ce\u5821", "TFBOYS \u9752\u6625\u4fee\u70bc\u624b\u518c",
            "\u5c0f\u82f9\u679c -\u7b77\u5b50\u5144\u5f1f", "\u5c0f\u82f9\u679c -\u7b80\u7248",
            "\u5377\u73e0\u5e18 -\u970d\u5c0a", "\u6ce1\u6cab -\u9093\u7d2b\u68cb",
            "\u65f6\u95f4\u90fd\u53bb\u54ea\u4e86", "\u7ec8\u4e8e\u7b49\u5230\u4f60 -\u5f20\u9753\u9896",
            "\u6211\u76f8\u4fe1 -\u5f20\u9753\u9896", "\u65f6\u95f4\u716e\u96e8 -\u90c1\u53ef\u552f",
            "\u5929\u4e0b -\u5f20\u6770", "\u5c0f\u60c5\u6b4c -\u82cf\u6253\u7eff"};

    /**
     * Titles used when useTraditional is true, at the same indexes as simplifiedTitles. The entry
     * at index 26, whose file is "l3_seeyouagain.mid", is textually identical to an entry of
     * WesternSongCatalog.translatedTitles. The simplified entry at that index likewise matches one
     * in WesternSongCatalog.titles. With a shared map, addSongsUnique therefore keeps whichever
     * catalog's entry is added first.
     */
    public static final String[] traditionalTitles = {"Snowdreams-Bandari", "\u65b0\u5e74\u597d",
            "\u606d\u559c\u606d\u559c-\u5353\u4f9d\u5a77", "\u4e0d\u53ef\u8aaa-\u82b1\u5343\u9aa8",
            "\u80e1\u6843\u593e\u5b50-\u7cd6\u679c\u4ed9\u5b50\u4e4b\u821e", "\u5c11\u5e74\u8aaa-TFBOYS",
            "\u7d05\u984f\u820a(\u746f\u740a\u699c\u63d2\u66f2)-\u5289\u6fe4",
            "\u5c0f\u5e78\u904b(\u6211\u7684\u5c11\u5973\u6642\u4ee3)-\u7530\u99a5\u7504",
            "\u5269\u4e0b\u7684\u76db\u590f-TFBOYS", "\u5927\u5922\u60f3\u5bb6-TFBOYS", "\u5bf5\u611b-TFBOYS",
            "\u6a23YOUNG-TFBOYS", "CALL ME BABY(\u53eb\u6211)-EXO",
            "\u7d66\u6211\u4e00\u500b\u7406\u7531\u5fd8\u8a18-\u9ec3\u9e97\u73b2",
            "\u9ed8-\u5468\u6770\u502b(Jay)\u5f48\u5531\u7248", "\u611b\u51fa\u767c-TFBOYS",
            "\u5fc3\u4e4b\u706b-\u300a\u82b1\u5343\u9aa8\u300b\u4e3b\u984c\u66f2",
            "\u5e74\u8f2a-\u300a\u82b1\u5343\u9aa8\u300b\u63d2\u66f2",
            "\u9577\u7559\u4ed9\u5c71\u4f3c\u756b\u4eba-\u300a\u82b1\u5343\u9aa8\u300b",
            "\u756b\u9aa8\u6210\u6c99-\u300a\u82b1\u5343\u9aa8\u300b", "\u756b\u60c5 -\u59da\u8c9d\u5a1c",
            "\u65e5\u6708\u6de9\u7a7a-\u59da\u8c9d\u5a1c", "\u7d05\u984f\u52ab(\u7504\u5b1b\u50b3)-\u59da\u8c9d\u5a1c",
            "\u5929\u5f8c-\u9673\u52e2\u5b89", "\u518d\u75db\u4e5f\u6c92\u95dc\u7cfb-\u9673\u52e2\u5b89",
            "\u6894\u5b50\u82b1\u958b-\u4f55\u7085", "See you again-Furious 7", "\u674e\u767d-\u674e\u69ae\u6d69",
            "\u6708\u534a\u5c0f\u591c\u66f2-\u7c21\u6613\u7248", "\u6708\u534a\u5c0f\u591c\u66f2-Hacken Lee",
            "Baby don\u2019t Cry-EXO", "Don't Go -EXO", "Angle -EXO", "\u4e1c\u4eac\u55b0\u79cd\u4e3b\u984c\u66f2",
            "TFBOYS-\u4fe1\u4ef0\u4e4b\u540d",
            "\u4e0d\u518d\u898b-\u300a\u5c0f\u6642\u4ee33:\u523a\u91d1\u6642\u4ee3\u300b",
            "\u591a\u9060\u4e5f\u8981\u5728\u4e00\u8d77-\u9127\u7d2b\u68cb",
            "\u611b\u7684\u52c7\u6c23 -\u66f2\u5a49\u5a77", "\u559c\u6b61\u4f60 -\u9127\u7d2b\u68cb",
            "\u5306\u5306\u90a3\u5e74-\u738b\u83f2", "\u978b\u5b50\u7279\u5927\u865f-\u5468\u6770\u502b(Jay)",
            "\u4f55\u4ee5\u611b\u60c5-\u4f55\u4ee5\u7b19\u7c2b\u9ed8", "\u5c71\u6c34\u4e4b\u9593-\u8a31\u5d69",
            "\u5e73\u51e1\u4e4b\u8def -\u6734\u6a39\uff08\u5f8c\u6703\u7121\u671f\uff09",
            "\u5361\u897f\u83ab\u591a\u7684\u79ae\u7269-\u83ef\u6668\u5b87",
            "\u795e\u66f2\u300a\u5c0f\u96de\u55f6\u55f6\u300b-\u6d1b\u5929\u4f9d",
            "\u9cf3\u9cf4\u69a3\u5c71-\u53e4\u528d\u5947\u8b5a", "\u9752\u51a5\u528d\u8a93 -\u53e4\u528d\u5947\u8b5a",
            "TFBOYS \u9b54\u6cd5\u57ce\u5821", "TFBOYS \u9752\u6625\u4fee\u7149\u624b\u518a",
            "\u5c0f\u860b\u679c -\u7b77\u5b50\u5144\u5f1f", "\u5c0f\u860b\u679c -\u7c21\u7248",
            "\u5377\u73e0\u7c3e -\u970d\u5c0a", "\u6ce1\u6cab -\u9127\u7d2b\u68cb",
            "\u6642\u9593\u90fd\u53bb\u54ea\u4e86", "\u7d42\u65bc\u7b49\u5230\u4f60 -\u5f35\u975a\u7a4e",
            "\u6211\u76f8\u4fe1 -\u5f35\u975a\u7a4e", "\u6642\u9593\u716e\u96e8 -\u90c1\u53ef\u552f",
            "\u5929\u4e0b -\u5f35\u5091", "\u5c0f\u60c5\u6b4c -\u8607\u6253\u7da0"};

    /**
     * Asset file names read at the same index as the titles, so one name serves both title
     * languages. Nothing in this class checks that a named file exists.
     */
    public static final String[] fileNames = {"l6_xuezhimeng.mid", "l5_xinnianhao.mid", "ly_gongxi.mid", "l0_bukeshuo.mid",
            "l0_hutaojiazi.mid", "l2_shaonianshuo.mid", "l2_hongyanjiu.mid",
            "l2_xiaoxingyun.mid", "l2_shengxiadeshengyan.mid",
            "l2_damengxiangjia.mid", "l2_chongai.mid",
            "l2_yang.mid", "l4_callmebaby.mid", "l2_geiwoygeliyouwangji.mid", "l2_mo_jay.mid",
            "l2_aichufa.mid", "l2_xinzhihuo.mid", "l2_nianlun.mid", "l2_changliuxianshan.mid",
            "l2_huaguchengsha.mid", "l2_huaqing.mid",
            "l2_riyuelingkong.mid",
            "l2_hongyanjie.mid", "l2_tianhou.mid",
            "l2_zaitongyemeiguanxi.mid", "l2_zhizihuakai.mid", "l3_seeyouagain.mid", "l0_lironghao.mid",
            "l2_yebanxiaoyequ_easy.mid", "l2_yebanxiaoyequ.mid",
            "l4_renyudeyanlei.mid", "l4_hudieshaonv.mid", "l4_nideshijie.mid", "l7_tokyoghoul.mid",
            "l0_xinyangzhiming.mid", "l0_buzaijian.mid",
            "l0_duoyuanyeyaozaiyiqi.mid", "l0_aideyongqi.mid", "l0_xihuanni.mid", "l0_congcongnanian.mid",
            "l0_xiezitedahao.mid", "l0_heyiaiqing.mid",
            "l0_shanshui.mid", "l0_pingfanzhilu.mid", "l0_kaximoduo.mid",
            "l0_xiaojibibi.mid", "l0_fengming.mid",
            "l0_qingmingjianshi.mid", "l0_mofachengbao.mid",
            "l0_qingchunlianxi.mid", "l0_xiaopingguo.mid", "l0_xiaopingguo_jian.mid",
            "l0_juanzhulian.mid", "l0_pomo.mid", "l0_shijianquna.mid",
            "l0_zhongyudengdaoni.mid",
            "l0_woxiangxin.mid", "l0_shijianzhuyu.mid", "l0_tianxia.mid", "l0_xiaoqingge.mid"};

    /**
     * ScoreStore keys for each song's score and combo, picked only by index, so switching title
     * language keeps the same stored progress. Two entries sharing a key would read the same
     * stored values, so each key needs to be distinct among the songs loaded together.
     */
    public static final String[] keyNames = {"learn_6_key_18", "learn_y_key_0", "learn_y_key_1", "learn_0_key_28",
            "learn_0_key_27", "learn_2_key_109", "learn_2_key_96",
            "learn_2_key_97", "learn_2_key_82", "learn_2_key_83", "learn_2_key_76",
            "learn_2_key_77", "learn_4_key_26", "learn_2_key_70", "learn_2_key_71",
            "learn_2_key_78", "learn_2_key_61", "learn_2_key_62",
            "learn_2_key_63", "learn_2_key_64", "learn_2_key_65",
            "learn_2_key_66", "learn_2_key_67", "learn_2_key_68", "learn_2_key_69", "learn_2_key_36",
            "learn_3_key_18", "learn_0_key_26", "learn_2_key_59",
            "learn_2_key_60", "learn_4_key_20", "learn_4_key_21",
            "learn_4_key_22", "learn_7_key_32", "learn_0_key_23", "learn_0_key_24", "learn_0_key_25",
            "learn_0_key_0", "learn_0_key_1", "learn_0_key_20", "learn_0_key_21", "learn_0_key_22",
            "learn_0_key_19", "learn_0_key_2", "learn_0_key_16",
            "learn_0_key_17",
            "learn_0_key_18", "learn_0_key_3", "learn_0_key_4", "learn_0_key_5", "learn_0_key_6",
            "learn_0_key_7", "learn_0_key_8", "learn_0_key_9",
            "learn_0_key_10",
            "learn_0_key_11", "learn_0_key_12", "learn_0_key_13", "learn_0_key_14", "learn_0_key_15"};

    /**
     * Appends one Song per entry of the chosen title array, in array order, after whatever the
     * list already holds. Nothing is deduplicated, so calling this twice on the same list gives
     * every song twice. The list must be non-null and must accept add, and the context is passed
     * on to ScoreStore for every entry.
     */
    public static void loadSongs(List<Song> songs, Context context, boolean useTraditional) {
        // Only the titles change with the flag. For example, i = 0 gives fileNames[0]
        // "l6_xuezhimeng.mid" and keyNames[0] "learn_6_key_18" in both languages.
        String[] titles = useTraditional ? traditionalTitles : simplifiedTitles;
        for (int i = 0; i < titles.length; i++) {
            String keyName = keyNames[i];
            // The key is handed to the Song as well as used for the lookups, so the song carries
            // the same key its stored values were read under.
            Song song = new Song(titles[i], fileNames[i], 0, keyName);
            // Score and combo are read by two separate ScoreStore calls under the same key, so
            // each entry costs two lookups.
            song.setScore(ScoreStore.getScore(context, keyName));
            song.setCombo(ScoreStore.getCombo(context, keyName));
            songs.add(song);
        }
    }

    /**
     * Works like loadSongs, but skips any title that songMap already maps to a song and records
     * each added song in songMap, so list and map stay in step if they start in step. Repeated
     * calls with the same map add nothing new. A title equal to one added earlier, in this catalog
     * or in another catalog sharing the map, is added only once.
     */
    public static void addSongsUnique(List<Song> songs, Map<String, Song> songMap, Context context, boolean useTraditional) {
        String[] titles = useTraditional ? traditionalTitles : simplifiedTitles;
        for (int i = 0; i < titles.length; i++) {
            String keyName = keyNames[i];
            String title = titles[i];
            // A title mapped to null counts as absent, so that entry gets replaced. The check
            // compares exact title text, so the same song under its other-language title is not
            // matched.
            if (songMap.get(title) == null) {
                Song song = new Song(title, fileNames[i], 0, keyName);
                song.setScore(ScoreStore.getScore(context, keyName));
                song.setCombo(ScoreStore.getCombo(context, keyName));
                songs.add(song);
                // Registering the song here sends a later equal title, in this loop or in a later
                // call, down the skip branch.
                songMap.put(title, song);
            }
        }
    }
}
