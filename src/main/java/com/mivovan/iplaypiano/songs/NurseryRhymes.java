/*
 * Builds the nursery rhyme category from three parallel arrays indexed together, plus a table of
 * per-song flags filled in a static initializer. Each add method creates one Song per index, takes
 * diffHands from that table, reads its saved score and combo from ScoreStore by tag and appends it
 * to the caller's list. The unique variant skips titles already in a caller-owned map and records
 * the ones it adds.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class NurseryRhymes {

    /**
     * Titles are exact-match keys for addSongsUnique. Any change in spelling or case makes a song
     * distinct from a same-named song in another category.
     */
    public final static String[] titles = new String[] {
            "If You're Happy And You Know It", "Old MacDonald Had a Farm", "Cool Blues-David Bruce", "I'm a Little Teapot",
            "Happy Birthday to you-easy", "The Wheels on the Bus", "Hot Cross Buns", "10 Little Indians",
            "When the saints go marching in", "Rain, Rain, Go Away", "Bells in the Snow-Bruce", "Rock-A-Bye, Baby",
            "Humpty Dumpty", "Bruce-Monkeys", "Bingo", "Telephone-Bruce", "Ainsi font, font, font", "Crocodile-Bruce",
            "Scaring Cats-Bruce", "Kangaroo-Bruce", "Here We Go Looby Loo", "Little Brown Jug",
            "Ba, Ba, Vita Lamm", "Tom, Tom the Piper's Son", "Girls and Boys Come Out to Play", "Trumpet Call"
    };

    public final static String[] midiFiles = new String[] {
            "la_happy_and_you_know_it.mid", "la_old_macdonald.mid", "la_cool_blues.mid", "la_teapot.mid",
            "la_happy_birthday_easy.mid", "la_wheels_on_the_bus.mid", "la_hot_cross_bunsPNO.mid", "la_little_indians.mid",
            "la_when_the_saints.mid", "la_rain_rainPNO.mid", "la_bells_in_snow.mid", "la_rock_bye_babyPNO.mid",
            "la_humpty_dumptyPNO.mid", "la_monkeys.mid", "la_BingoPNO.mid", "la_telephone.mid",
            "la_ainsi_font.mid", "la_crocodile.mid", "la_scaring_cats.mid", "la_kangaroo.mid",
            "la_looby_looPNO.mid", "la_littlebrownjug.mid", "la_ba_ba_vita_lammPNO.mid", "la_tom_tom_pipers_sonPNO.mid",
            "la_girls_and_boysPNO.mid", "la_trumpet_call.mid"
    };
    /**
     * Tags key the saved score and combo, so each tag must stay at the index of its song.
     */
    public final static String[] keyNames = new String[] {
            "learn_a_key_0", "learn_a_key_1", "learn_a_key_2", "learn_a_key_3",
            "learn_a_key_4","learn_a_key_5", "learn_a_key_6", "learn_a_key_7",
            "learn_a_key_8","learn_a_key_9", "learn_a_key_10", "learn_a_key_11",
            "learn_a_key_12","learn_a_key_13", "learn_a_key_14", "learn_a_key_15",
            "learn_a_key_16","learn_a_key_17", "learn_a_key_18", "learn_a_key_19",
            "learn_a_key_20","learn_a_key_21", "learn_a_key_22", "learn_a_key_23",
            "learn_a_key_24","learn_a_key_25"
    };
    // Per-song value for Song.diffHands, indexed like titles.
    private static boolean[] specialFlags;

    static {
        // Both add methods read specialFlags[i] for every title, so the length must be at least
        // titles.length; the 26 here gives one slot for each of the 26 titles.
        specialFlags = new boolean[26];
        // Only these eight indices are set; every other song is created with diffHands false.
        specialFlags[2]=true;
        specialFlags[3]=true;
        specialFlags[6]=true;
        specialFlags[8]=true;
        specialFlags[9]=true;
        specialFlags[20]=true;
        specialFlags[21]=true;
        specialFlags[24]=true;
    }

    /**
     * Every song added here starts with diffHandsTwo false, and diffHands comes from specialFlags
     * at the same index.
     */
    public static void addSongs(List<Song> songs, Context context) {
        // The bound comes from titles, and midiFiles, keyNames and specialFlags are read at the
        // same index, so each must be at least as long. Repeated calls append every song again.
        for (int i = 0, length = titles.length; i < length; i++) {
            final String tag = keyNames[i];
            Song song = new Song(titles[i], midiFiles[i], 0, tag);
            // Example: index 2, "Cool Blues-David Bruce", gets diffHands true, while index 4,
            // "Happy Birthday to you-easy", gets false.
            song.diffHands=specialFlags[i];
            song.diffHandsTwo=false;
            int score = ScoreStore.getScore(context, tag);
            song.setScore(score);
            int combo = ScoreStore.getCombo(context, tag);
            song.setCombo(combo);
            songs.add(song);
        }
    }

    /**
     * Adds only titles with no non-null value in uniqueKeys, and stores each new Song there under
     * its title. A map shared with other categories therefore keeps only the first song seen for
     * each exact title.
     */
    public static void addSongsUnique(
            List<Song> songs, Map<String, Song> uniqueKeys, Context context) {
        for (int i = 0, length = titles.length; i < length; i++) {
            final String tag = keyNames[i];
            final String title = titles[i];
            if (uniqueKeys.get(title) == null) {
                Song key = new Song(title, midiFiles[i], 0, tag);
                key.diffHands=specialFlags[i];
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
