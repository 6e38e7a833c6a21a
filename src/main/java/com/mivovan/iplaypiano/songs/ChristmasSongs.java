/*
 * Defines the Christmas song catalogue as four parallel arrays and builds Song objects from them.
 * Index i of songNames, midiFiles, featured and learnKeys together describes one song. addSongs
 * appends every entry to the caller's list. addSongsIfMissing appends only names not yet in a
 * shared name map and records each one it adds there, so several catalogues can be merged into one
 * list in a single pass. Both methods read each song's saved score and combo through ScoreStore,
 * using that song's learn key.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class ChristmasSongs {
    /**
     * "Hark the Herald Angels Sing(easy)-Mendelssohn" and "In Dulci Jubilo" share exact names with
     * entries in ClassicalMusic and PopSongs, so only one of each survives a shared
     * addSongsIfMissing pass.
     */
    public static final String[] songNames = {
            "Jingle Bells",
            "We Wish You a Merry Christmas",
            "Carol of the Bells",
            "Silent Night (easy)",
            "12 Days of Christmas",
            "Hark the Herald Angels Sing(easy)-Mendelssohn",
            "In Dulci Jubilo",
            "What Child is This?",
            "Ding Dong Merrily on High(easy)",
            "Away in a Manger",
            "Auld Lang Syne",
            "O Holy Night",
    };

    public static final String[] midiFiles = {
            "lg_jingle_bells.mid",
            "lg_we_wish_you_a_merry_christmas.mid",
            "lg_carol_of_the_bells.mid",
            "lg_silent_night_easy.mid",
            "lg_twelve_daysPNO.mid",
            "lg_hark_easy.mid",
            "ld_In_Dulci_J.mid",
            "lg_what_child_is_this.mid",
            "lg_ding_dong_easy.mid",
            "lg_away_in_a_manger.mid",
            "lg_auld_lang_syne.mid",
            "lg_o_holy_night.mid",
    };

    /**
     * Copied into diffHands at the same index; only Jingle Bells (index 0) and Away in a Manger
     * (index 9) are false.
     */
    private static boolean[] featured = {
            false, true, true, true,
            true, true, true, true,
            true, false, true, true,
    };

    /**
     * Keys run from learn_g_key_0 to learn_g_key_11 in index order, so songNames[5] reads its
     * progress from learn_g_key_5.
     */
    public static final String[] learnKeys = {
            "learn_g_key_0", "learn_g_key_1", "learn_g_key_2",
            "learn_g_key_3", "learn_g_key_4", "learn_g_key_5",
            "learn_g_key_6", "learn_g_key_7",
            "learn_g_key_8", "learn_g_key_9", "learn_g_key_10",
            "learn_g_key_11",
    };

    /**
     * Adds all Christmas songs with diffHandsTwo false and their stored score and combo, without
     * checking for duplicates.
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
     * Skips any name whose map entry is non-null, so a catalogue merged earlier keeps its Song.
     * Each new Song goes into both the list and the map, which keeps later catalogues from
     * repeating it.
     */
    public static void addSongsIfMissing(List<Song> songList, Map<String, Song> loadedSongs, Context context) {
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            final String songName = songNames[i];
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
