/*
 * Builds Song objects for the film and theme catalogue from four parallel arrays that share an
 * index. Each song's saved score and combo are read by its learn key. addSongs adds all fourteen
 * songs unconditionally; addSongsIfMissing adds only names absent from the shared map and records
 * them there.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class MovieSongs {
    /**
     * Let it Go, He's a Pirate, The Sound Of Silence and Scarborough Fair use the same names and
     * midi files as in PopSongs. A shared addSongsIfMissing pass therefore keeps whichever
     * catalogue runs first, together with that catalogue's learn key.
     */
    public static final String[] songNames = {
            "My Heart Will Go On-Titanic",
            "See you again-Furious 7",
            "Playing Love-The Legend of 1900",
            "The Crave-The Legend of 1900",
            "Right Here waiting-Richard Marx",
            "Pirates of the Aegean-David Bruce",
            "Funeral March of a Marionette (Theme from Alfred Hitchcock Presents)",
            "Despicable Rush-David Bruce",
            "The Sicilian Don",
            "He's a Pirate-Hans Zimmer",
            "The Sound Of Silence-Paul Simon and Garfunkel",
            "Scarborough Fair-Paul Simon and Garfunkel",
            "Submarine Warfare",
            "Let it Go-Demi Lovato",
    };

    public static final String[] midiFiles = {
            "l3_woxinyongheng.mid",
            "l3_seeyouagain.mid",
            "l3_playinglove.mid",
            "l3_thecrave.mid",
            "l3_ciqingkedai.mid",
            "lb_pirates.mid",
            "lf_marionette.mid",
            "lf_despicable_rush.mid",
            "lf_sicilian_don.mid",
            "l3_jialebi.mid",
            "l3_jijingzhisheng.mid",
            "l3_sikabuluojishi.mid",
            "lf_submarine_warfare.mid",
            "l3_let it go.mid",
    };

    /**
     * All movie songs get diffHands true.
     */
    private static boolean[] featured = {
            true, true, true,
            true, true, true, true,
            true, true, true, true, true,
            true, true,
    };

    /**
     * Keys are not in index order. songNames[0] uses learn_f_key_13, indices 1 to 3 use
     * learn_f_key_10 to 12, and index 4 onward counts up from learn_f_key_0, ending at
     * learn_f_key_9 for index 13.
     */
    public static final String[] learnKeys = {
            "learn_f_key_13", "learn_f_key_10", "learn_f_key_11",
            "learn_f_key_12", "learn_f_key_0", "learn_f_key_1",
            "learn_f_key_2", "learn_f_key_3",
            "learn_f_key_4", "learn_f_key_5", "learn_f_key_6",
            "learn_f_key_7", "learn_f_key_8",
            "learn_f_key_9",
    };

    /**
     * Adds all movie songs with diffHandsTwo false and their saved score and combo. It does no
     * duplicate check.
     */
    public static void addSongs(List<Song> songList, Context context) {
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            Song song = new Song(songNames[i], midiFiles[i], 0, learnKey);
            song.diffHands = featured[i];
            song.diffHandsTwo = false;
            // The score is read with the reordered key, so Let it Go at index 13 takes its score
            // from learn_f_key_9.
            song.setScore(ScoreStore.getScore(context, learnKey));
            song.setCombo(ScoreStore.getCombo(context, learnKey));
            songList.add(song);
        }
    }
    /**
     * Fills gaps in a merged list: any name mapped to a non-null Song is left alone, and each Song
     * this method creates goes into both songList and loadedSongs.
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
