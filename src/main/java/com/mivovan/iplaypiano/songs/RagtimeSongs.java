/*
 * Defines the ragtime and blues catalogue of eighteen songs as four index-aligned arrays. It
 * converts them into Song objects that carry each song's saved score and combo. addSongs appends
 * the full set. addSongsIfMissing appends only names with no non-null entry in the shared map,
 * then adds each new Song to that map, so the same title from another catalogue is not listed
 * twice.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class RagtimeSongs {
    /**
     * Birds Flyin High also appears in PopSongs with the same midi file. After a shared merge only
     * one copy remains, carrying the learn key of whichever catalogue added it first.
     */
    public static final String[] songNames = {
            "The Entertainer(beginner)-Scott Joplin",
            "Maple Leaf Rag-Scott Joplin",
            "St Louis Blues-W C Handy",
            "Cool Blues-David Bruce",
            "Ain't Misbehavin'-Fats Waller",
            "Moonlight Bay-Percy Wenrich",
            "Birds Flyin High-Nina Simone",
            "Irving Berlin-Alexanders Ragtime Band",

            "12th Street Rag-E L Bowman",
            "Black Cat Rag-Wooster And Smith",
            "Djangos Stomp-David Bruce",
            "Freight Train Boogie-David Bruce",
            "Bob Cat-David Bruce",
            "The Western Blues-J.C.Halls",
            "The Easy Winners-Scott Joplin",
            "Give me the moonlight, give me the girl-Albert Von Tilzer",
            "Silver Sand Rag",
            "Hiawatha-Neil Moret ",
    };

    public static final String[] midiFiles = {
            "le_the_entertainerAdBeg.mid",
            "le_maple_leaf_rag.mid",
            "le_st_louis.mid",

            "le_cool_blues.mid",
            "le_aint_misbehavinPNO.mid",
            "le_moonlight_bayPNO.mid",
            "ld_birds_flyin_high.mid",
            "le_alexander.mid",

            "le_12th_street_rag.mid",
            "le_black_cat_rag.mid",
            "le_djangos_stomp.mid",
            "lb_freight_train_boogie.mid",
            "le_bob_cat.mid",
            "le_western_blues.mid",
            "le_the_easy_winners.mid",
            "le_give_me_the_moonlightPNO.mid",
            "le_silver_sand_rag.mid",
            "le_hiawathaPNO.mid"
    };

    /**
     * Sets diffHands for the song at the same index; only The Entertainer at index 0 is false.
     */
    private static boolean[] featured = {
            false, true, true, true,
            true, true, true, true,
            true, true, true, true,
            true, true, true, true,
            true, true,
    };

    /**
     * learn_e_key_i serves songNames[i] for i from 0 to 17, so a song's saved progress follows its
     * position in these arrays.
     */
    public static final String[] learnKeys = {
            "learn_e_key_0", "learn_e_key_1", "learn_e_key_2",
            "learn_e_key_3", "learn_e_key_4", "learn_e_key_5",
            "learn_e_key_6", "learn_e_key_7",
            "learn_e_key_8", "learn_e_key_9", "learn_e_key_10", "learn_e_key_11",
            "learn_e_key_12", "learn_e_key_13", "learn_e_key_14", "learn_e_key_15",
            "learn_e_key_16", "learn_e_key_17",
    };

    /**
     * Adds every ragtime song with diffHandsTwo false, its diffHands flag and saved score and
     * combo, without checking for duplicates.
     */
    public static void addSongs(List<Song> songList, Context context) {
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            Song song = new Song(songNames[i], midiFiles[i], 0, learnKey);
            song.diffHands = featured[i];
            song.diffHandsTwo = false;
            song.setScore(ScoreStore.getScore(context, learnKey));
            song.setCombo(ScoreStore.getCombo(context, learnKey));
            songList.add(song);
        }
    }
    /**
     * Uses loadedSongs both to decide what to skip and to record what it adds, so it must be the
     * map that tracks songList's contents.
     */
    public static void addSongsIfMissing(List<Song> songList, Map<String, Song> loadedSongs, Context context) {
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            final String songName = songNames[i];
            // A name mapped to null counts as missing and gets a fresh Song, which replaces the
            // null entry in the map.
            if (loadedSongs.get(songName) != null) {
                continue;
            }
            Song song = new Song(songName, midiFiles[i], 0, learnKey);
            song.diffHands = featured[i];
            song.diffHandsTwo = false;
            song.setScore(ScoreStore.getScore(context, learnKey));
            song.setCombo(ScoreStore.getCombo(context, learnKey));
            songList.add(song);
            loadedSongs.put(songName, song);
        }
    }
}
