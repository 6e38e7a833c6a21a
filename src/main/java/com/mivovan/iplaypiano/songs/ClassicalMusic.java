/*
 * Holds the classical catalogue as parallel arrays indexed by song and converts them into Song
 * objects for the song list. Entry i of songNames pairs with midiFiles[i], featured[i] and
 * learnKeys[i]. The loops run to songNames.length, so the other arrays must be at least that long.
 * addSongs adds the whole catalogue unconditionally, while addSongsIfMissing reads and updates a
 * name-to-Song map shared with the other catalogues so that each name appears once. Saved score
 * and combo come from ScoreStore by learn key.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class ClassicalMusic {
    /**
     * Each name is a map key in addSongsIfMissing, so it must match another catalogue's name
     * character for character to count as the same song. "O Holy Night-easy" here and "O Holy
     * Night" in ChristmasSongs are therefore two separate songs.
     */
    public static final String[] songNames = {
            "Prelude in E minor Op.28 No.4-Chopin",
            "Fur Elise",
            "The Flight of the Bumblebee-Rimsky Korsakov",
            "O Holy Night-easy",
            "Eine Kleine Nachtmusik-Mozart",

            "Ode to Joy (Beginners)-Beethoven",
            "Air on a G String-Bach",
            "Waltz from Sleeping Beauty-Tchaikovsky",
            "Ode to Joy (9th Symphony)-Beethoven",

            "Minuet-Bach",
            "Wedding March-Mendelssohn",
            "Nocturne Opus 9. No.2-Chopin",
            "Ave Maria-Gounod",
            "Gnossienne No1-Satie",
            "Spring from the Four Seasons(beginners)-Vivaldi",
            "Turkish March-Mozart",
            "Dance of the Sugar Plum Fairy from the Nutcracker-Tchaikovsky",
            "Swan Lake Op. 20 Scene Finale-Tchaikovsky",
            "Hark the Herald Angels Sing(easy)-Mendelssohn",
            "7th Symphony 2nd mvt theme(easy)-Beethoven",
            "The Blue Danube-Strauss",
            "Dance of the Flowers from the Nutcracker-Tchaikovsky",
            "Also Sprach Zarathustra-Intro(easy)-Strauss",
            "Holy, Holy, Holy (Nicaea)-Dykes",
            "Gymnopedies number 1-Satie",
            "Waltz (beginners)-Brahms",
            "Wedding March (beginners)-Wagner",
            "Nocturne in C Minor (B.49)-Chopin",
            "Polonaise-Chopin",
            "Hungarian Dance-Brahms",
            "Arabesque No.1-Debussy",
            "Kyrie Eleison-Mozart",
            "German Dance-Beethoven",
    };

    /**
     * midiFiles[i] is the file for songNames[i]; for example, index 1, Fur Elise, plays
     * l6_zhiailisi.mid.
     */
    public static final String[] midiFiles = {
            "lc_chopin_prelude_28_4.mid",
            "l6_zhiailisi.mid",
            "lc_bumble_bee.mid",
            "lc_o_holy_night_easy.mid",
            "lb_mozart_eine_kleine.mid",

            "lc_ode_beg.mid",
            "lc_bach_air.mid",
            "lc_tchaikovsky_waltzzAdBeg2.mid",
            "lc_beethoven_ode_to_joy.mid",

            "lc_bach_minuet.mid",
            "lc_mendelssohn_wedding_march.mid",
            "lc_chopin_nocture_9_2full.mid",
            "lc_gounod_ave_maria_easy.mid",
            "lc_satie_gnoissienne1.mid",
            "lc_vivaldi_springAdBeg2.mid",
            "lc_mozart_turkish_march.mid",
            "lc_tchaikovksy_sugar_plum.mid",
            "lc_scene_finale.mid",
            "lc_hark_easy.mid",
            "lc_beethoven_7_2nd.mid",
            "lc_strauss_blue_danube.mid",
            "lc_tchaikovsky_flower_waltz.mid",
            "lc_strass_zarathustra.mid",
            "lc_herefordORG.mid",
            "lc_satie_gymnopedie_no1.mid",
            "lc_brahms_waltzAdBeg2.mid",
            "lc_wagner_wedding_marchBegAd.mid",
            "lc_chopin_Nocturne_b49.mid",
            "lc_chopin_polonaise.mid",
            "lc_brahms_hungarian_dance.mid",
            "lc_debussy_arabesque_1.mid",
            "lc_MozartKyrieEleison.mid",
            "lc_beethoven_german_dance.mid",
    };

    /**
     * Copied into Song.diffHands at the same index. It holds 33 flags for 33 songs; a shorter array
     * throws ArrayIndexOutOfBoundsException for the songs past its end.
     */
    private static boolean[] featured = {
            true, true, true, true, true,
            false, true, false, true, true,
            true, true, true, true, false,
            true, true, true, true, true,
            false, true, true, true, true,
            false, true, true, true, true,
            true, true, true,
    };

    /**
     * Key i is learn_c_key_i for every index from 0 through 32. Reordering songNames without
     * moving this array the same way would attach one song's saved score to another.
     */
    public static final String[] learnKeys = {
            "learn_c_key_0", "learn_c_key_1", "learn_c_key_2", "learn_c_key_3", "learn_c_key_4",
            "learn_c_key_5", "learn_c_key_6", "learn_c_key_7", "learn_c_key_8", "learn_c_key_9",
            "learn_c_key_10", "learn_c_key_11", "learn_c_key_12", "learn_c_key_13", "learn_c_key_14",
            "learn_c_key_15", "learn_c_key_16", "learn_c_key_17", "learn_c_key_18", "learn_c_key_19",
            "learn_c_key_20", "learn_c_key_21", "learn_c_key_22", "learn_c_key_23", "learn_c_key_24",
            "learn_c_key_25", "learn_c_key_26", "learn_c_key_27", "learn_c_key_28", "learn_c_key_29",
            "learn_c_key_30", "learn_c_key_31", "learn_c_key_32",
    };

    /**
     * Appends every song in this catalogue to songList in array order, each with diffHandsTwo false
     * and diffHands from featured, with the score and combo stored under its learn key. Nothing
     * checks for songs already in the list, so calling it twice adds duplicates.
     */
    public static void addSongs(List<Song> songList, Context context) {
        // The loop bound comes from songNames alone, so extra entries at the end of the other
        // arrays are ignored.
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            // The same learn key is handed to the Song and used for the score and combo lookups
            // below, so the Song and its stored progress agree on the key.
            Song song = new Song(songNames[i], midiFiles[i], 0, learnKey);
            song.diffHands = featured[i];
            song.diffHandsTwo = false;
            song.setScore(ScoreStore.getScore(context, learnKey));
            song.setCombo(ScoreStore.getCombo(context, learnKey));
            songList.add(song);
        }
    }
    /**
     * Merges this catalogue into a list shared with other catalogues, using loadedSongs as the
     * record of names already present.
     */
    public static void addSongsIfMissing(List<Song> songList, Map<String, Song> loadedSongs, Context context) {
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            final String songName = songNames[i];
            // A name counts as present only when its map value is non-null. The first catalogue to
            // add a name wins, and this catalogue's midi file and learn key for that name then go
            // unused.
            if (loadedSongs.get(songName) != null) {
                continue;
            }
            Song song = new Song(songName, midiFiles[i], 0, learnKey);
            song.diffHands = featured[i];
            song.diffHandsTwo = false;
            song.setScore(ScoreStore.getScore(context, learnKey));
            song.setCombo(ScoreStore.getCombo(context, learnKey));
            songList.add(song);
            // Registering the new Song here keeps the map in step with the list, so a later
            // catalogue in the same pass skips this name.
            loadedSongs.put(songName, song);
        }
    }
}
