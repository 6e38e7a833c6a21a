/*
 * Supplies the hymn catalogue: eighteen songs described by four parallel arrays that share an
 * index. They are turned into Song objects that carry the saved score and combo for each learn
 * key. addSongs appends all eighteen to the list. addSongsIfMissing appends only those whose name
 * has no non-null entry in the shared map and then registers them, so hymns already merged are not
 * added twice.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class HymnSongs {
    public static final String[] songNames = {
            "Monk-Abide With Me (Eventide)",
            "Jesus Christ is Risen Today",
            "Irvine-The Lord's My Shepherd (Crimond)",
            "Handel-Thine be the glory (Maccabaeus)",
            "Goss-Praise, My Soul the King of Heaven",

            "Oh my loving Brother",
            "Lambillotte-Come, Holy Ghost",
            "Dykes-Navy Hymn (Eternal Father, Strong to Save)",
            "Parry-Aberystwyth",
            "Let All Mortal Flesh Keep Silence(Picardy)",
            "Break Forth, O Beauteous Heavenly Light",
            "Rowlands-Blaenwern",
            "Wesley-Oh Thou Who Camest From Above(Hereford)",
            "Knapp-Blessed Assurance",
            "Elvey-Crown Him with many crowns",
            "Come, Thou Fount of Every Blessing",
            "To God Be the Glory(Doane)",
            "It is Well with My Soul-Philip P. Bliss",
    };

    public static final String[] midiFiles = {
            "lh_abide_with_meORG.mid",
            "lh_jesus_christ_is_risen.mid",
            "lh_crimondORG.mid",
            "lh_thine_beORG.mid",
            "lh_praise_my_soulORG.mid",

            "lh_loving_brotherPNO.mid",
            "lh_come_holy_ghost.mid",
            "lh_Navy_HymnORG.mid",
            "lh_aberystwyth.mid",
            "lh_let_all_mortal_flesh.mid",
            "lh_break_forth.mid",
            "lh_blaenwernORG.mid",
            "lh_herefordORG.mid",
            "lh_blessed_assurancePNO.mid",
            "lh_crown_himPNO.mid",
            "lh_come_thou_fount.mid",
            "lh_god_gloryPNO.mid",
            "lh_it_is_well.mid",
    };

    /**
     * Sets diffHands for the song at the same index; only index 4, Praise, My Soul the King of
     * Heaven, is false.
     */
    private static boolean[] featured = {
            true, true, true, true,
            false, true, true, true,
            true, true, true, true,
            true, true, true, true,
            true, true,
    };

    /**
     * learn_h_key_i belongs to songNames[i] for i from 0 to 17, and the key decides where each
     * hymn's score and combo are read.
     */
    public static final String[] learnKeys = {
            "learn_h_key_0", "learn_h_key_1", "learn_h_key_2",
            "learn_h_key_3", "learn_h_key_4", "learn_h_key_5",
            "learn_h_key_6", "learn_h_key_7",
            "learn_h_key_8", "learn_h_key_9", "learn_h_key_10", "learn_h_key_11",
            "learn_h_key_12", "learn_h_key_13", "learn_h_key_14", "learn_h_key_15",
            "learn_h_key_16", "learn_h_key_17",
    };

    /**
     * Adds every hymn with diffHandsTwo false, its diffHands flag and stored score and combo.
     * Calling it repeatedly duplicates the songs.
     */
    public static void addSongs(List<Song> songList, Context context) {
        // Every array here has 18 entries, so each index up to songNames.length - 1 is valid in
        // all four.
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            Song song = new Song(songNames[i], midiFiles[i], 0, learnKey);
            song.diffHands = featured[i];
            song.diffHandsTwo = false;
            // Score and combo are looked up per song each time the catalogue is loaded; they are
            // not held in these arrays.
            song.setScore(ScoreStore.getScore(context, learnKey));
            song.setCombo(ScoreStore.getCombo(context, learnKey));
            songList.add(song);
        }
    }
    /**
     * Runs the same loop as addSongs, but treats loadedSongs as the set of names already in
     * songList and adds each new song to both.
     */
    public static void addSongsIfMissing(List<Song> songList, Map<String, Song> loadedSongs, Context context) {
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            final String songName = songNames[i];
            // No hymn name matches a name in the other catalogues here, so a skip means the name
            // was put in the map before this call, for instance by an earlier call of this method.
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
