/*
 * Provides the largest catalogue, 39 songs held in parallel arrays where one index ties a name to
 * its midi file, diffHands flag and learn key. addSongs turns every entry into a Song with its
 * saved score and combo and appends it. addSongsIfMissing does the same only for names not yet in
 * the shared name map. It registers each Song it adds, so the catalogues can be merged without
 * repeats.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class PopSongs {
    /**
     * Six names also occur in other catalogues with the same midi file. Let it Go, He's a Pirate,
     * The Sound Of Silence and Scarborough Fair are in MovieSongs, Birds Flyin High is in
     * RagtimeSongs, and In Dulci Jubilo is in ChristmasSongs.
     */
    public static final String[] songNames = {
            "Baby-Justin Bieber",
            "As long as you love me-Justin Bieber",
            "Come Back... Be Here-Taylor Swift",

            "Safe and Sound-Taylor Swift",
            "Haunted-Taylor Swift",
            "Sparks Fly-Taylor Swift",
            "Love Story-Taylor Swift",

            "Sugar-Maroon 5",
            "Lady GaGa-Poker Face",
            "Someone Like You-Adele",
            "Rolling in the Deep-Adele",
            "River Flows in You-Yiruma",
            "Let it Go-Demi Lovato",

            "House of the Rising Sun",
            "How Long Will I Love You-Ellie Goulding",
            "Say Something-Christina Aguilera",
            "Jar of Hearts-Christina Perri",

            "Down to the River to Pray",
            "Ray Charles -Style 12 bar blues Improv-Ray Charles",
            "Birds Flyin High-Nina Simone",
            "Stay (feat. mikky ekko)-Rihanna",
            "The Rock Island Line",
            "A Thousand Years-Christina Perri",
            "Morning has Broken-Cat Stevens",
            "I Cant Help Falling in love with you-Elvis Presley",
            "Wrecking Ball-Miley Cyrus",
            "This Little Light of Mine-Harry Dixon Loes",
            "In Dulci Jubilo",
            "Happiness is the Truth-Pharrell Williams",
            "Aura Lea (aka Love Me Tender)",
            "He's got the Whole World in his Hands",
            "Somewhere Over the Rainbow Chord Chart-Harold Arlen",
            "Hotel California-Eagles",
            "He's a Pirate-Hans Zimmer",
            "The Sound Of Silence-Paul Simon and Garfunkel",
            "Scarborough Fair-Paul Simon and Garfunkel",
            "Down by the Riverside",
            "Non-Stop Boogie-David Bruce",
            "Can't hold Us-Mackelmore",
    };

    /**
     * Pairing is by position only. Index 24, I Cant Help Falling in love with you, plays
     * ld_martini_plaisir.mid, so inserting a title means inserting its file at the same place.
     */
    public static final String[] midiFiles = {
            "l3_baby.mid",
            "l3_aslongasyouloveme.mid",
            "l3_combackbehere.mid",

            "l3_safeandsound.mid",
            "l3_haunted.mid",
            "l3_sparksfly.mid",
            "l3_lovestory.mid",

            "l3_sugar.mid",
            "l3_pokerface.mid",
            "l3_someone like you.mid",
            "l3_rolling in the deep.mid",
            "l6_river.mid",
            "l3_let it go.mid",

                "ld_House_of_the_rising_sun.mid",
                "ld_how_long.mid",
                "ld_say_something.mid",
                "ld_jar_of_hearts.mid",
                    "ld_to_the_river.mid",

                    "ld_ray_charles_style.mid",
                    "ld_birds_flyin_high.mid",
                    "ld_rihanna_stay.mid",
                    "lb_rock_island_line.mid",
                    "ld_thousand_years.mid",
                    "ld_morning_has_broken.mid",
                    "ld_martini_plaisir.mid",
                    "ld_wrecking_ball.mid",
                    "ld_this_little_light.mid",
                    "ld_In_Dulci_J.mid",
                    "ld_happiness_is_the_truth.mid",
                    "ld_aura_leaPNO.mid",
                    "ld_whole_world.mid",
                    "ld_somewhere.mid",

                    "l3_jiazhoulvguan.mid",
                    "l3_jialebi.mid",
                    "l3_jijingzhisheng.mid",
                    "l3_sikabuluojishi.mid",
                    "ld_down_by_the_riverside.mid",
                    "ld_non_stop_boogie.mid",
                    "ld_cant_hold_us.mid",
    };

    /**
     * The first eight songs, indices 0 through 7, get diffHands false, as do index 12 (Let it Go)
     * and index 24; all others are true.
     */
    private static boolean[] featured = {
            false, false, false, false, false,
            false, false, false, true, true,
            true, true, false, true, true,
            true, true, true, true, true,
            true, true, true, true, false,
            true, true, true, true, true,
            true, true, true, true, true,
            true, true, true, true,
    };

    /**
     * The first nine songs use learn_3_key_* in no numeric order, with Baby on learn_3_key_7. From
     * index 9, Someone Like You, the key is learn_d_key_(i - 9), ending with learn_d_key_29 at
     * index 38.
     */
    public static final String[] learnKeys = {
            "learn_3_key_7", "learn_3_key_25", "learn_3_key_28",
            "learn_3_key_29", "learn_3_key_30", "learn_3_key_26", "learn_3_key_27",
            "learn_3_key_23", "learn_3_key_21", "learn_d_key_0", "learn_d_key_1", "learn_d_key_2",
                "learn_d_key_3", "learn_d_key_4", "learn_d_key_5", "learn_d_key_6",
                "learn_d_key_7", "learn_d_key_8", "learn_d_key_9", "learn_d_key_10", "learn_d_key_11", "learn_d_key_12",
                "learn_d_key_13", "learn_d_key_14", "learn_d_key_15", "learn_d_key_16", "learn_d_key_17",
                "learn_d_key_18", "learn_d_key_19", "learn_d_key_20", "learn_d_key_21", "learn_d_key_22", "learn_d_key_23",
                "learn_d_key_24", "learn_d_key_25", "learn_d_key_26", "learn_d_key_27", "learn_d_key_28", "learn_d_key_29",
    };

    /**
     * Adds all pop songs with diffHandsTwo false, their diffHands flags and stored score and
     * combo. It does no duplicate check.
     */
    public static void addSongs(List<Song> songList, Context context) {
        // All four arrays hold 39 entries, matching this bound.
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
     * Merges the pop songs into a shared list, keyed by exact song name in loadedSongs.
     */
    public static void addSongsIfMissing(List<Song> songList, Map<String, Song> loadedSongs, Context context) {
        final int songCount = songNames.length;
        for (int i = 0; i < songCount; i++) {
            final String learnKey = learnKeys[i];
            final String songName = songNames[i];
            // On a skip, the Song already in the map keeps its own learn key. If another catalogue
            // added a shared title such as Let it Go first, its score comes from that catalogue's
            // key, not from this one's learn_d_key_3.
            if (loadedSongs.get(songName) != null) {
                continue;
            }
            Song song = new Song(songName, midiFiles[i], 0, learnKey);
            song.diffHands = featured[i];
            song.diffHandsTwo = false;
            song.setScore(ScoreStore.getScore(context, learnKey));
            song.setCombo(ScoreStore.getCombo(context, learnKey));
            songList.add(song);
            // Adding to the map right after the list keeps both in step for the next catalogue's
            // check.
            loadedSongs.put(songName, song);
        }
    }
}
