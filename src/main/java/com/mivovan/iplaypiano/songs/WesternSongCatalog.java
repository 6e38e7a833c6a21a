/*
 * Builds Song objects for the Western catalog. A flag picks the title array, then each index
 * combines title, file name and key into a Song whose score and combo come from ScoreStore.
 * loadSongs appends unconditionally, while addSongsUnique shares a title-keyed map with the caller
 * so that entries already loaded, including ones from the other catalog, are not added again. The
 * file name and key never depend on the flag.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Parallel-array catalog of the Western songs, built the same way as NewestSongCatalog. titles,
 * translatedTitles, fileNames and keyNames must match in length and in order.
 */
public final class WesternSongCatalog {

    /**
     * Titles used when useTranslated is false. Two entries end with a trailing space, and that
     * space is part of the string compared in addSongsUnique, so the same text without it would
     * count as a different song.
     */
    public static final String[] titles = {"Come Back... Be Here-\u6cf0\u52d2\u00b7\u65af\u5a01\u592b\u7279",
            "Safe and Sound-\u6cf0\u52d2\u00b7\u65af\u5a01\u592b\u7279",
            "Haunted-\u6cf0\u52d2\u00b7\u65af\u5a01\u592b\u7279",
            "Sparks Fly-\u6cf0\u52d2\u00b7\u65af\u5a01\u592b\u7279",
            "Love Story-\u6cf0\u52d2\u00b7\u65af\u5a01\u592b\u7279",
            "As long as you love me-\u8d3e\u65af\u6c40.\u6bd4\u4f2f", "Sugar-Maroon 5", "Lady GaGa-Poker Face",
            "\u6211\u5fc3\u6c38\u6052-\u6cf0\u5766\u5c3c\u514b\u53f7",
            "\u554a\u670b\u53cb\u518d\u89c1-\u610f\u5927\u5229\u6c11\u6b4c",
            "\u6b64\u60c5\u53ef\u5f85-\u7535\u5f71\u91d1\u66f2", "See you again-\u901f\u5ea6\u4e0e\u6fc0\u60c57",
            "Playing Love-\u6d77\u4e0a\u94a2\u7434\u5e08", "The Crave-\u6d77\u4e0a\u94a2\u7434\u5e08",
            "Burning-Maria Arredondo", "Let it go-\u51b0\u96ea\u5947\u7f18", "I miss you-Renodia", "Someone Like You",
            "\u5bc2\u9759\u4e4b\u58f0", "\u52a0\u5dde\u65c5\u9986-\u8001\u9e70\u4e50\u961f",
            "\u795e\u63a2\u590f\u6d1b\u514b\u7247\u5934\u66f2", "Baby-\u8d3e\u65af\u6c40.\u6bd4\u4f2f ",
            "Big Big World", "I miss you-\u7f8e\u5c11\u5973\u7ec4\u5408",
            "\u52a0\u52d2\u6bd4\u6d77\u76d7\u4e3b\u9898\u66f2", "\u4e0a\u5e1d\u662f\u4e2a\u5973\u5b69",
            "\u4eba\u9b3c\u60c5\u672a\u4e86 ", "\u65af\u5361\u5e03\u7f57\u96c6\u5e02", "Day and Night",
            "Take Me to Your Heart", "Rolling in the deep-Adele"};

    /**
     * Titles used when useTranslated is true. Several entries match the same index in titles, for
     * example "Sugar-Maroon 5", so those songs keep one title in both modes. One entry here keeps
     * a trailing space.
     */
    public static final String[] translatedTitles = {"Come Back... Be Here-Taylor Swift", "Safe and Sound-Taylor Swift",
            "Haunted-Taylor Swift", "Sparks Fly-Taylor Swift", "Love Story-Taylor Swift",
            "As long as you love me-Justin Bieber", "Sugar-Maroon 5", "Lady GaGa-Poker Face",
            "\u6211\u5fc3\u6c38\u6046-\u9435\u9054\u5c3c\u865f",
            "\u554a\u670b\u53cb\u518d\u898b-\u610f\u5927\u5229\u6c11\u6b4c",
            "\u6b64\u60c5\u53ef\u5f85-\u96fb\u5f71\u91d1\u66f2", "See you again-Furious 7",
            "Playing Love-\u6d77\u4e0a\u92fc\u7434\u5e2b", "The Crave-\u6d77\u4e0a\u92fc\u7434\u5e2b",
            "Burning-Maria Arredondo", "Let it go-Frozen", "I miss you-Renodia", "Someone Like You",
            "\u5bc2\u975c\u4e4b\u8072", "\u52a0\u5dde\u65c5\u9928-\u8001\u9df9\u6a02\u968a",
            "\u795e\u63a2\u590f\u6d1b\u514b\u7247\u982d\u66f2", "Baby-Justin Bieber", "Big Big World",
            "I miss you-\u7f8e\u5c11\u5973\u7d44\u5408", "\u52a0\u52d2\u6bd4\u6d77\u76dc\u4e3b\u984c\u66f2",
            "\u4e0a\u5e1d\u662f\u500b\u5973\u5b69", "\u4eba\u9b3c\u60c5\u672a\u4e86 ",
            "\u65af\u5361\u5e03\u7f85\u96c6\u5e02", "Day and Night", "Take Me to Your Heart",
            "Rolling in the deep-Adele"};

    /**
     * File names at the same indexes as the titles. Several contain spaces, such as "l3_let it
     * go.mid", and all are passed to Song exactly as written. "l3_seeyouagain.mid" also appears in
     * NewestSongCatalog.fileNames.
     */
    public static final String[] fileNames = {"l3_combackbehere.mid", "l3_safeandsound.mid", "l3_haunted.mid",
            "l3_sparksfly.mid", "l3_lovestory.mid", "l3_aslongasyouloveme.mid", "l3_sugar.mid", "l3_pokerface.mid",
            "l3_woxinyongheng.mid", "l3_apengyouzaijian.mid", "l3_ciqingkedai.mid", "l3_seeyouagain.mid",
            "l3_playinglove.mid", "l3_thecrave.mid", "l3_burning.mid", "l3_let it go.mid", "l3_i miss you renodia.mid",
            "l3_someone like you.mid", "l3_jijingzhisheng.mid", "l3_jiazhoulvguan.mid", "l3_shaluoke.mid",
            "l3_baby.mid", "l3_bigbigworld.mid", "l3_i miss you.mid", "l3_jialebi.mid", "l3_shidishigenvhai.mid",
            "l3_renguiqingweiliao.mid", "l3_sikabuluojishi.mid", "l3_dayandnight.mid", "l3_takemetoyourheart.mid",
            "l3_rolling in the deep.mid"};

    /**
     * These keys share the learn_3 prefix with one key in NewestSongCatalog. "learn_3_key_18" appears in
     * both catalogs, so those two entries read and write the same stored score and combo.
     */
    public static final String[] keyNames = {"learn_3_key_28", "learn_3_key_29", "learn_3_key_30", "learn_3_key_26",
            "learn_3_key_27", "learn_3_key_25", "learn_3_key_23", "learn_3_key_21", "learn_3_key_22", "learn_3_key_24",
            "learn_3_key_17", "learn_3_key_18", "learn_3_key_19", "learn_3_key_20", "learn_3_key_0", "learn_3_key_1",
            "learn_3_key_2", "learn_3_key_3", "learn_3_key_4", "learn_3_key_5", "learn_3_key_6", "learn_3_key_7",
            "learn_3_key_8", "learn_3_key_9", "learn_3_key_10", "learn_3_key_11", "learn_3_key_12", "learn_3_key_13",
            "learn_3_key_14", "learn_3_key_15", "learn_3_key_16"};

    /**
     * Appends every entry in index order with no duplicate check. The chosen title array's length
     * bounds the loop, so fileNames and keyNames must be at least that long or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void loadSongs(List<Song> songs, Context context, boolean useTranslated) {
        // Translation changes only the display title. The key at each index, and so the stored
        // score and combo, stays the same.
        String[] songTitles = useTranslated ? translatedTitles : titles;
        for (int i = 0; i < songTitles.length; i++) {
            String keyName = keyNames[i];
            Song song = new Song(songTitles[i], fileNames[i], 0, keyName);
            song.setScore(ScoreStore.getScore(context, keyName));
            song.setCombo(ScoreStore.getCombo(context, keyName));
            songs.add(song);
        }
    }

    /**
     * Adds only the titles that are not already in songMap and registers each new song in the map.
     * When this is called after NewestSongCatalog.addSongsUnique with the same map, any title equal to
     * one already loaded is skipped, and that song keeps the first catalog's file and key.
     */
    public static void addSongsUnique(List<Song> songs, Map<String, Song> songMap, Context context, boolean useTranslated) {
        String[] songTitles = useTranslated ? translatedTitles : titles;
        for (int i = 0; i < songTitles.length; i++) {
            String keyName = keyNames[i];
            String title = songTitles[i];
            // Matching is on the exact title string of the chosen language. After
            // NewestSongCatalog.addSongsUnique with the same map and the same flag value, the
            // entry at i = 11 finds its title already present and is skipped. With opposite flag
            // values the two titles differ, so both songs are added.
            if (songMap.get(title) == null) {
                Song song = new Song(title, fileNames[i], 0, keyName);
                song.setScore(ScoreStore.getScore(context, keyName));
                song.setCombo(ScoreStore.getCombo(context, keyName));
                songs.add(song);
                // Putting the new song in the map lets later calls sharing the map skip this title
                // too.
                songMap.put(title, song);
            }
        }
    }
}
