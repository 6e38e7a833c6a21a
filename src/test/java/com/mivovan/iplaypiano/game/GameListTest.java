/*
 * Robolectric tests of the game song list screen, each working on a fresh GameListActivity that
 * the field initializers build and take through setup(). The instance initializer sits above those
 * fields, so it runs first: it clears the cached AppSettings preferences and destroys the
 * SoundManager instance before the activity exists. Tests read rows straight from the list
 * adapter, find dialogs through ShadowDialog and check started intents through the shadow
 * activity. They idle the main looper by hand so that posted work runs before each assertion, and
 * they move ShadowSystemClock forward wherever the song player has to advance.
 */
package com.mivovan.iplaypiano.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.listen.ListenActivity;
import com.mivovan.iplaypiano.piano.SoundManager;
import com.mivovan.iplaypiano.songs.ScoreStore;
import com.mivovan.iplaypiano.songs.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    {
        // AppSettings keeps the preferences of the first app it saw; each test has a new app.
        ReflectionHelpers.setStaticField(AppSettings.class, "prefs", null);
        // No samples loaded yet, as before Splash has run or while they reload.
        SoundManager.destroyInstance();
    }

    /**
     * The controller is kept as a field so that tests can later drive the list through pause, stop
     * and start.
     */
    private final ActivityController<GameListActivity> controller = Robolectric.buildActivity(GameListActivity.class);
    private final GameListActivity activity = controller.setup().get();
    /**
     * Rows come from this list's adapter, which holds both star-group headers and songs, so
     * adapter positions count the headers too.
     */
    private final ListView list = (ListView) activity.findViewById(R.id.game_songs_list_view);

    @Test
    public void showsThirtySongsInFiveStarGroups() {
        // Idling first lets the posted banner and layout work finish, so the child count below
        // reflects real laid-out rows.
        ShadowLooper.idleMainLooper();
        assertEquals(35, list.getAdapter().getCount());
        // the banner leaves the list room to lay out rows of its own
        assertTrue(list.getChildCount() > 0);
        int headers = 0;
        for (int i = 0; i < 35; i++) {
            final boolean header = list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.game_level_layout).getVisibility() == View.VISIBLE;
            // A header opens every group of seven rows: rows 0, 7, 14, 21 and 28 are headers, and
            // 1–6, 8–13 and so on are songs, which gives 5 headers and 30 songs in the 35 rows.
            assertEquals(i % 7 == 0, header);
            if (header) {
                headers++;
            } else {
                // Non-header positions must hold real songs, not placeholder entries titled
                // "divider".
                assertFalse("divider".equals(((Song) list.getAdapter().getItem(i)).getTitle()));
            }
        }
        assertEquals(5, headers);
        // The banner is expected as the first child of ads_layout.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ads_layout)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void listenButtonPreviewsTheSongWhichWaitsWhileSoundsReload() throws Exception {
        // Position 1 is the first song of the first group, right after the header at 0.
        final Song song = (Song) list.getAdapter().getItem(1);
        final ImageView listen = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.listen_bt);
        listen.performClick();
        // The first notes find no samples: the sounds reload behind a dialog and the preview waits.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        // The stop drawable shows that the button has switched into preview mode even though no
        // sound has played yet.
        assertEquals(R.drawable.record_stop_icon, shadowOf(listen.getDrawable()).getCreatedFromResId());
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Reflection reaches the activity's GameController so the test can read how far its audio
        // player has gone.
        final SongPlayer player = ((GameController) ReflectionHelpers.getField(activity, "songPlayer")).audio;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // A whole second has passed, yet the position is still 0: the preview is held while the
        // loading dialog is up.
        assertEquals(0, player.getPosition());
        // Loaded: the dialog closes and the preview goes on.
        final SoundManager sounds = SoundManager.getInstance(activity);
        // Polls every 10 ms, for at most 300 tries (about 3 seconds), until the loader thread has
        // filled entry 87 of keySoundIds.
        for (int i = 0; i < 300 && ((int[]) ReflectionHelpers.getField(sounds, "keySoundIds"))[87] == 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        // The pool's call once the last of the 20 samples is in (each error above started a loader).
        sounds.onLoadComplete((SoundPool) ReflectionHelpers.getField(sounds, "soundPool"), 20, 0);
        // Idling hands the load-complete notice to the main thread, which closes the dialog and
        // releases the waiting preview.
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ShadowLooper.idleMainLooper();
        // After the dialog closes, one more second must move the player forward by at least
        // 1000000 and leave the song marked as progressing.
        assertTrue(player.getPosition() >= 1000000 && song.isProgressing());
        // A second tap stops it.
        listen.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(song.isProgressing());
        assertEquals(R.drawable.record_item_icon, shadowOf(listen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockedSongAsksBeforeOpeningStore() {
        // Position 6 is the last song of the first group, and its listen button asks before going
        // on rather than starting a preview.
        list.getAdapter().getView(6, null, list).findViewById(R.id.listen_bt).performClick();
        final AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Nothing may be started until the user confirms the prompt.
        assertNull(shadowOf(activity).getNextStartedActivity());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        final Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent points at this app's own package page in the market.
        assertEquals("market://details?id=com.mivovan.iplaypiano", store.getDataString());
    }

    @Test
    public void rowOpensPreSongDialogAndStoresItsSettings() {
        // performItemClick gets a null view because the handler only needs the position; row 3 is
        // a song in the first group.
        list.performItemClick(null, 3, 3);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameMenuDialog && dialog.isShowing());
        dialog.findViewById(R.id.high_speed).performClick();
        dialog.findViewById(R.id.syllable_names).performClick();
        dialog.findViewById(R.id.open_automatic).performClick();
        ((Spinner) dialog.findViewById(R.id.key_count)).setSelection(4);
        ShadowLooper.idleMainLooper();
        // Tapping high_speed stores fall speed 2, the same value the leaderboard test uses for
        // high speed.
        assertEquals(2, AppSettings.getGameFallSpeed(activity));
        assertEquals(1, AppSettings.getGameKeysType(activity));
        assertFalse(AppSettings.isOpenAutomaticKeyboard(activity));
        assertEquals(4, AppSettings.getGameKeysCount(activity));
    }

    @Test
    public void startAndListenOpenTheirScreensWithTheSongsExtras() {
        // Position 9 falls in the second group, whose header sits at 7.
        final Song song = (Song) list.getAdapter().getItem(9);
        // The dialog is opened anew for each screen, because pressing either button closes it.
        for (final Class<?> screen : Arrays.asList(GameActivity.class, ListenActivity.class)) {
            list.performItemClick(null, 9, 9);
            final Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(screen == GameActivity.class ? R.id.start_button : R.id.listen_button).performClick();
            assertFalse(dialog.isShowing());
            final Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            // Built-in songs carry song_flag 0, while a MIDI file opened from outside gets 1, as
            // LearnListTest shows.
            assertEquals(0, intent.getIntExtra("song_flag", -1));
            assertEquals(song.getTitle(), intent.getStringExtra("song_name"));
            // The asset path is the game's "songs/" folder plus the song's MIDI file name.
            assertEquals("songs/" + song.getMidFile(), intent.getStringExtra("song_path"));
            assertEquals(song.getKey(), intent.getStringExtra("song_key"));
            assertEquals(song.getOffset(), intent.getIntExtra("left_key_offset", -1));
            assertTrue(intent.hasExtra("diff_hands") && intent.hasExtra("diff_hands_two"));
        }
    }

    @Test
    public void aGameOpenedFromTheListStillWaitsForMissingSoundsOnceTheListStops() {
        list.performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.start_button).performClick();
        // The game is built from the intent the list started, just as the system would launch it.
        final ActivityController<GameActivity> game =
                Robolectric.buildActivity(GameActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Android stops the list once the game shows
        controller.pause().stop();
        // A note that finds no samples
        SoundManager.getInstance(activity).playNote(40, 1f);
        ShadowLooper.idleMainLooper();
        // the game's loading wait (the list has played nothing)
        final ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(game.get().getString(R.string.loading_sounds), shadowOf(loading).getMessage());
    }

    @Test
    public void achievementsShowTheStoredBestsAndLeaderboardsSignInFirstThenTakeTheScoreOfTheCurrentSpeed() {
        // Stored bests are seeded first, so the achievements dialog has known values to show.
        ScoreStore.saveTotalScore(activity, 5000);
        ScoreStore.saveMaxScore(activity, 900);
        ScoreStore.saveMaxCombo(activity, 42);
        activity.findViewById(R.id.game_list_achievement_bt).performClick();
        final Dialog achievements = ShadowDialog.getLatestDialog();
        // Each line is the label string followed directly by the number, with no separator.
        assertEquals(activity.getString(R.string.game_achievement_total_score) + 5000,
                ((TextView) achievements.findViewById(R.id.game_achievement_total_score)).getText().toString());
        assertEquals(activity.getString(R.string.game_achievement_max_score) + 900,
                ((TextView) achievements.findViewById(R.id.game_achievement_score)).getText().toString());
        assertEquals(activity.getString(R.string.game_achievement_max_combo) + 42,
                ((TextView) achievements.findViewById(R.id.game_achievement_combo)).getText().toString());
        achievements.findViewById(R.id.game_leaderboard_button).performClick();
        assertTrue(activity.isSignedIn());
        // With the client signed in, nothing is started yet: the leaderboard screen opens only
        // through onLeaderboardClick below.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // a game played at high speed after the screen was made
        AppSettings.setGameFallSpeed(activity, 2);
        AppSettings.setCurrentScore(activity, 1234);
        // Restarting the screen submits the current score to the leaderboard that matches the
        // stored fall speed, so 1234 goes to the high-speed board.
        controller.stop().start();
        assertEquals(Arrays.asList(1234L), activity.getApiClient().getSubmittedScores()
                .get(activity.getString(R.string.leaderboard_high_speed)));
        activity.onLeaderboardClick();
        final ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, shown.intent.getAction());
        // The leaderboard screen is started for a result with request code 10086.
        assertEquals(10086, shown.requestCode);
    }
}
