/*
 * Builds the children's song category from three parallel arrays indexed together: an English
 * title, a MIDI file name and a key tag. Each add method creates one Song per index, sets fixed
 * hand flags on it, loads its saved score and combo from ScoreStore by tag and appends it to the
 * caller's list. The unique variant also skips titles already present in a caller-owned map and
 * records the ones it adds.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class ChildrensSongs {

    /**
     * Titles are the keys addSongsUnique uses to drop duplicates, compared exactly. "Happy
     * Birthday to You" here and "Happy Birthday to you-easy" in NurseryRhymes are therefore
     * separate keys, and both songs are kept.
     */
    public final static String[] titles = new String[] {
            "Happy Birthday to You", "Pirates of the Aegean-David Bruce", "Alabama", "Danny Boy",
            "For He's A Jolly Good Fellow", "Mexican Hat Dance", "Twinkle Twinkle Little Star", "1812 Overture-Tchaikovsky",
            "Alouette", "Rainy Day-David Bruce", "The Swan from Carnival of the Animals-Saint-Saens", "Largo from the New World Symphony-Dvorak",
            "Freight Train Boogie-David Bruce", "The Teddy Bears' Picnic (easy)-John W.Bratton", "Eine Kleine Nachtmusik-Mozart", "The Skater's Waltz-Waldteufel",
            "24th Street Rag-David Bruce", "Heads, Shoulders Knees and Toes", "The postman-David Bruce", "Agent in Egypt-David Bruce",
            "Thumping Blues-David Bruce", "William Tell Overture-Rossini", "Waltzing Matilda", "Parkgate High-David Bruce",
            "Reggae Masta-David Bruce", "Submarine Warfare-David Bruce", "The Rock Island Line", "Banana Man (Jamaica)",
            "Fallersleben-Ein Mannlein steht im Walde", "This Charming Snake-Bruce", "Camptown Races", "The Moaner-Bruce"
    };

    /**
     * Entry i is the file played for title i. The first entry uses a different name prefix from
     * the rest.
     */
    public final static String[] midiFiles = new String[] {
            "l5_shengrikuaile.mid", "lb_pirates.mid", "lb_alabama.mid", "lb_danny_boy.mid",
            "lb_for_hes_a_jolly_good_fellow.mid", "lb_mexican_hat_dance.mid", "lb_twinkle_twinkle.mid", "lb_tchaikovsky_1812.mid",
            "lb_alouette.mid", "lb_rainy_day.mid", "lb_saint_saens_swan.mid", "lb_dvorak_largo.mid",
            "lb_freight_train_boogie.mid", "lb_teddy_bears_picnicEPNO.mid", "lb_mozart_eine_kleine.mid", "lb_waldteufel_skaters_waltz.mid",
            "lb_24th_st_rag.mid", "lb_heads_shoulders.mid", "lb_postman.mid", "lb_agent.mid",
            "lb_thumping_blues.mid", "lb_rossini_william_tell.mid", "lb_waltzing_matilda.mid", "lb_parkgate_high.mid",
            "lb_reggae_masta.mid", "lb_submarine_warfare.mid", "lb_rock_island_line.mid", "lb_banana_man.mid",
            "lb_ein_mannlein.mid", "lb_charming_snake.mid", "lb_camptown_races.mid", "lb_moaner.mid"
    };
    /**
     * Tags key the stored score and combo, so changing which tag sits at an index moves saved
     * results to a different song.
     */
    public final static String[] keyNames = new String[] {
            "learn_b_key_0", "learn_b_key_1", "learn_b_key_2", "learn_b_key_3",
            "learn_b_key_4","learn_b_key_5", "learn_b_key_6", "learn_b_key_7",
            "learn_b_key_8","learn_b_key_9", "learn_b_key_10", "learn_b_key_11",
            "learn_b_key_12","learn_b_key_13", "learn_b_key_14", "learn_b_key_15",
            "learn_b_key_16","learn_b_key_17", "learn_b_key_18", "learn_b_key_19",
            "learn_b_key_20","learn_b_key_21", "learn_b_key_22", "learn_b_key_23",
            "learn_b_key_24","learn_b_key_25", "learn_b_key_26", "learn_b_key_27",
            "learn_b_key_28","learn_b_key_29", "learn_b_key_30", "learn_b_key_31"
    };

    /**
     * Unlike NurseryRhymes, every song here is created with diffHands true, and every one with
     * diffHandsTwo false.
     */
    public static void addSongs(List<Song> songs, Context context) {
        // The bound comes from titles, so midiFiles and keyNames need at least as many entries.
        // Each call appends every song again without checking songs for duplicates.
        for (int i = 0, length = titles.length; i < length; i++) {
            final String tag = keyNames[i];
            Song song = new Song(titles[i], midiFiles[i], 0, tag);
            song.diffHands=true;
            song.diffHandsTwo=false;
            int score = ScoreStore.getScore(context, tag);
            song.setScore(score);
            int combo = ScoreStore.getCombo(context, tag);
            song.setCombo(combo);
            songs.add(song);
        }
    }

    /**
     * Adds songs only for titles with no non-null value in uniqueKeys, and stores each new Song
     * there under its title. A map shared across categories therefore keeps the first song seen
     * for each title.
     */
    public static void addSongsUnique(
            List<Song> songs, Map<String, Song> uniqueKeys, Context context) {
        for (int i = 0, length = titles.length; i < length; i++) {
            final String tag = keyNames[i];
            final String title = titles[i];
            if (uniqueKeys.get(title) == null) {
                Song key = new Song(title, midiFiles[i], 0, tag);
                key.diffHands=true;
                key.diffHandsTwo=false;
                int score = ScoreStore.getScore(context, tag);
                key.setScore(score);
                int combo = ScoreStore.getCombo(context, tag);
                key.setCombo(combo);
                songs.add(key);
                uniqueKeys.put(title, key);
            }
        }
    }
}
