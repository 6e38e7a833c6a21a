/*
 * Loads songs that cannot be read into SongPlayer: a missing asset path, a missing file and a file
 * cut short. After each one it checks that the player is left empty, with nothing playing, zero
 * length and position, and no listener calls. It also checks that stop, pause and resume on an
 * empty player change nothing, and that a failed load after a good one leaves nothing of the
 * earlier song.
 */
package com.mivovan.iplaypiano.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivovan.iplaypiano.game.SongPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongPlayerTest {

    /**
     * "Nothing loaded" means not playing, length and position both 0, and not a single listener
     * callback.
     */
    private static void assertNothingLoaded(final SongPlayer player, final NoteSequencerTest.Recorder recorder) {
        assertFalse(player.isPlaying());
        assertEquals(0, player.getLength());
        assertEquals(0, player.getPosition());
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void missingOrBrokenSongPlaysNothingWithoutCrash() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final SongPlayer player = new SongPlayer(context);
        final NoteSequencerTest.Recorder recorder = new NoteSequencerTest.Recorder();

        // A path under the assets' songs folder; the two later paths are plain files in the cache
        // directory.
        player.load("songs/no such song.mid", recorder, 0, true, true);
        assertNothingLoaded(player, recorder);

        player.load(new File(context.getCacheDir(), "missing.mid").getPath(), recorder, 1, true, true);
        assertNothingLoaded(player, recorder);

        // A file cut off inside its first track
        final File broken = new File(context.getCacheDir(), "broken.mid");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(Arrays.copyOf(MidiFileTest.SONG, 40));
        }
        player.load(broken.getPath(), recorder, 1, true, true);
        assertNothingLoaded(player, recorder);

        // Control calls on a player with no song must not throw or start anything.
        player.stop();
        player.pause();
        player.resume();
        assertNothingLoaded(player, recorder);

        // A song that played, then one that is gone: nothing of the first stays
        final File song = new File(context.getCacheDir(), "song.mid");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(MidiFileTest.SONG);
        }
        player.load(song.getPath(), recorder, 1, true, true);
        // A good load starts playback straight away.
        assertTrue(player.isPlaying() && player.getLength() > 0);
        player.stop();
        // Loading a missing file while the first song is loaded must drop that song, not keep
        // playing it.
        player.load(new File(context.getCacheDir(), "missing.mid").getPath(), recorder, 1, true, true);
        assertFalse(player.isPlaying());
        assertEquals(0, player.getLength());
    }
}
