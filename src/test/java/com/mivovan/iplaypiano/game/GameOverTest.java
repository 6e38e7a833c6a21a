/*
 * Robolectric test of the game-over screen's score bookkeeping and its restart, share and exit
 * buttons. The finish helper builds GameOverActivity with the extras a finished game sends. The
 * test reads the stored totals and bests before it starts, so its checks hold whatever values the
 * store begins with.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.ScoreStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    /**
     * Only score and combo vary; the song, its key, 3 errors and 4 misses stay fixed, and setup()
     * runs the screen's bookkeeping on creation.
     */
    private static GameOverActivity finish(final int score, final int combo) {
        return Robolectric.buildActivity(GameOverActivity.class, new Intent()
                .putExtra("is_game_mode", true).putExtra("song_flag", 0).putExtra("song_name", "Bingo")
                .putExtra("song_path", "songs/Bingo.mid").putExtra("song_key", "two_key_1")
                .putExtra("score", score).putExtra("combo_count", combo)
                .putExtra("error_count", 3).putExtra("miss_count", 4)).setup().get();
    }

    @Test
    public void keepsTheBestScoreAndTheTotalAndRestartsTheSameSong() {
        final Context context = RuntimeEnvironment.getApplication();
        final int total = ScoreStore.getTotalScore(context);
        final int best = ScoreStore.getMaxScore(context);
        final int bestCombo = ScoreStore.getMaxCombo(context);
        // The first result beats the stored best score by 500 and the best combo by 20, so both
        // records must change.
        final GameOverActivity over = finish(best + 500, bestCombo + 20);
        assertEquals(String.valueOf(best + 500), ((TextView) over.findViewById(R.id.game_over_score)).getText());
        assertEquals(over.getString(R.string.game_over_miss) + 4,
                ((TextView) over.findViewById(R.id.game_over_miss)).getText().toString());
        assertEquals(best + 500, AppSettings.getCurrentScore(context));

        // A second, lower result adds to the total but must leave the bests alone.
        finish(best + 100, 1);
        // Both scores are added to the total: (best + 500) + (best + 100) = 2 * best + 600; with
        // best 0 the total grows by 600.
        assertEquals(total + 2 * best + 600, ScoreStore.getTotalScore(context));
        assertEquals(best + 500, ScoreStore.getMaxScore(context));
        // The per-song best is stored under the song key, so it keeps the higher of the two
        // results.
        assertEquals(best + 500, ScoreStore.getScore(context, "two_key_1"));
        assertEquals(bestCombo + 20, ScoreStore.getMaxCombo(context));
        // The current score always follows the latest result, even when that result is lower.
        assertEquals(best + 100, AppSettings.getCurrentScore(context));

        over.findViewById(R.id.game_over_restart).performClick();
        final Intent again = shadowOf(over).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("songs/Bingo.mid", again.getStringExtra("song_path"));
        assertEquals("two_key_1", again.getStringExtra("song_key"));

        over.findViewById(R.id.game_over_share).performClick();
        final Intent chooser = shadowOf(over).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps a text intent whose message must contain the shown score.
        final String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(String.valueOf(best + 500)));
        over.findViewById(R.id.game_over_exit).performClick();
        assertTrue(over.isFinishing());
    }
}
