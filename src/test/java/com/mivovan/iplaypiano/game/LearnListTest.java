/*
 * Robolectric tests of the learn song list: locale-chosen tabs, the sliding menu, search, row taps
 * and outside files. start sets the default locale before the activity is built, because the
 * locale decides whether the English or the Chinese list fragment is shown. returnSongResult is a
 * static field that outlives a test, so the @After method resets it together with the locale. The
 * helpers read the fragment in the container and compare lists by song title.
 */
package com.mivovan.iplaypiano.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.MovieSongs;
import com.mivovan.iplaypiano.songs.NurseryRhymes;
import com.mivovan.iplaypiano.songs.Song;
import com.mivovan.iplaypiano.view.SlidingMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnListTest {

    /**
     * The locale is captured when the test object is made, before any test changes it, so restore
     * can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        LearnListActivity.returnSongResult = false;
    }

    private static LearnListActivity start(final Locale locale, final Intent intent) {
        Locale.setDefault(locale);
        final LearnListActivity activity = Robolectric.buildActivity(LearnListActivity.class, intent).setup().get();
        // Idling lets the fragment transaction commit, so shown() finds the list fragment.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(final LearnListActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ListView rows(final Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.list_view);
    }

    /**
     * One overload reads titles from an adapter and the other from a catalog list, so the shown
     * rows can be compared with a catalog in order.
     */
    private static List<String> titles(final Adapter adapter) {
        final List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((Song) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    private static List<String> titles(final List<Song> songs) {
        final List<String> titles = new ArrayList<String>();
        for (final Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void englishListTabsLoadTheirCatalogs() {
        final LearnListActivity activity = start(Locale.US, null);
        final Fragment list = shown(activity);
        assertTrue(list instanceof EnSongListFragment);
        final List<Song> expected = new ArrayList<Song>();
        // The expected rows come from the same NurseryRhymes catalog the default English tab
        // loads.
        NurseryRhymes.addSongs(expected, activity);
        assertEquals(titles(expected), titles(rows(list).getAdapter()));
        assertTrue(rows(list).getChildCount() > 0);
        activity.findViewById(R.id.en_movie).performClick();
        expected.clear();
        MovieSongs.addSongs(expected, activity);
        assertEquals(titles(expected), titles(rows(list).getAdapter()));
        // no Chinese list to switch to: import and back only
        assertEquals(2, ((SlidingMenu) activity.findViewById(R.id.learn_sliding_menu)).getChildCount());
    }

    @Test
    public void menuSwitchesListsAndOpensTheScanner() {
        final LearnListActivity activity = start(Locale.SIMPLIFIED_CHINESE, null);
        assertTrue(shown(activity) instanceof CnSongListFragment);
        // The Chinese list starts with 60 rows.
        assertEquals(60, rows(shown(activity)).getAdapter().getCount());
        final SlidingMenu menu = (SlidingMenu) activity.findViewById(R.id.learn_sliding_menu);
        activity.findViewById(R.id.leanr_menu_button).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // While the Chinese list is shown, the first menu item offers the English list.
        assertEquals(activity.getString(R.string.menu_songs_en), ((TextView) menu.getChildAt(0)).getText());
        menu.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(shown(activity) instanceof EnSongListFragment);
        // The chosen list is stored, with 1 meaning the English fragment.
        assertEquals(1, AppSettings.getSongsFragment(activity));
        activity.findViewById(R.id.leanr_menu_button).performClick();
        // After the switch, the same item now offers the Chinese list.
        assertEquals(activity.getString(R.string.menu_songs_cn), ((TextView) menu.getChildAt(0)).getText());
        menu.getChildAt(1).performClick();
        final ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MidiScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is opened for a result with request code 10010.
        assertEquals(10010, scan.requestCode);
    }

    private static void search(final LearnListActivity activity, final String text) {
        // The text is set first and then the search action is fired, as a keyboard's search key
        // would do.
        activity.searchInput.setText(text);
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsByPartOfATitleAndSaysNoResultsOnlyWhenThereAreNone() {
        final LearnListActivity activity = start(Locale.US, null);
        final View banner = ((ViewGroup) activity.findViewById(R.id.ads_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.findViewById(R.id.menu_ic_search).performClick();
        ShadowLooper.idleMainLooper();
        // The banner is only made invisible during search, so it keeps its place and can be shown
        // again on the way back.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        final Fragment search = activity.getSupportFragmentManager().findFragmentByTag("tag_search_fragment");
        final View noResults = search.getView().findViewById(R.id.search_null);
        search(activity, "jingle");
        final List<String> found = titles(rows(search).getAdapter());
        assertFalse(found.isEmpty());
        for (final String title : found) {
            // Titles are lowercased before the check, so the match ignores case, as the "BELLS"
            // search below also needs.
            assertTrue(title, title.toLowerCase(Locale.US).contains("jingle"));
        }
        assertEquals(View.GONE, noResults.getVisibility());
        // A string that matches no title must empty the results and show the no-results view.
        search(activity, "zzqxj");
        assertEquals(0, rows(search).getAdapter().getCount());
        assertEquals(View.VISIBLE, noResults.getVisibility());
        // this locale has no artist labels to bring back
        assertEquals(View.GONE, search.getView().findViewById(R.id.labels_layout).getVisibility());
        search(activity, "BELLS");
        assertTrue(rows(search).getAdapter().getCount() > 0);
        assertEquals(View.GONE, noResults.getVisibility());
        // Back leaves search: the list and the banner come back
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof EnSongListFragment);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void chineseArtistLabelFindsItsSongs() {
        final LearnListActivity activity = start(Locale.SIMPLIFIED_CHINESE, null);
        activity.findViewById(R.id.menu_ic_search).performClick();
        ShadowLooper.idleMainLooper();
        final Fragment search = activity.getSupportFragmentManager().findFragmentByTag("tag_search_fragment");
        final View labels = search.getView().findViewById(R.id.labels_layout);
        // Tapping a preset artist label runs a search for that artist; here it must find more than
        // three songs, each with the artist's name in its title.
        search.getView().findViewById(R.id.label_3).performClick();
        final List<String> found = titles(rows(search).getAdapter());
        assertTrue(found.size() > 3);
        for (final String title : found) {
            assertTrue(title, title.contains("周杰伦"));
        }
        // Labels are hidden while results are shown and come back only when a search finds
        // nothing.
        assertEquals(View.GONE, labels.getVisibility());
        // No results: the labels come back to pick from
        search(activity, "zzqxj");
        assertEquals(View.VISIBLE, labels.getVisibility());
    }

    @Test
    public void aRowOpensTheLearnScreenOrIsReturnedInPickerMode() {
        LearnListActivity activity = start(Locale.US, null);
        final Song song = (Song) rows(shown(activity)).getAdapter().getItem(2);
        rows(shown(activity)).performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.start_button).performClick();
        final Intent learn = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), learn.getComponent().getClassName());
        // Learn songs are read from the "learn/" asset folder, not from the game's "songs/"
        // folder.
        assertEquals("learn/" + song.getMidFile(), learn.getStringExtra("song_path"));
        assertEquals(song.getKey(), learn.getStringExtra("song_key"));

        // In picker mode a row tap skips the dialog and hands the song back as the activity's
        // result.
        LearnListActivity.returnSongResult = true;
        activity = start(Locale.US, null);
        rows(shown(activity)).performItemClick(null, 2, 2);
        // The list finishes at once with RESULT_OK and an intent that describes the picked song.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0, result.getIntExtra("song_flag", -1));
        assertEquals(song.getTitle(), result.getStringExtra("song_name"));
        assertEquals("learn/" + song.getMidFile(), result.getStringExtra("song_path"));
    }

    @Test
    public void aRowStillOpensTheDialogAfterTheListIsRecreated() {
        Locale.setDefault(Locale.US);
        final ActivityController<LearnListActivity> controller = Robolectric.buildActivity(LearnListActivity.class).setup();
        // After recreation the row handler must be wired to the new fragment, or the tap below
        // would open no dialog.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        rows(shown(controller.get())).performItemClick(null, 2, 2);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.start_button));
    }

    @Test
    public void aFileOpenedFromOutsideGoesToTheLearnScreen() {
        // A VIEW intent with a file URI makes the screen open the start dialog for that file
        // straight away.
        final LearnListActivity activity = start(Locale.US,
                new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/midi/tune.mid")));
        ShadowDialog.getLatestDialog().findViewById(R.id.start_button).performClick();
        final Intent learn = shadowOf(activity).getNextStartedActivity();
        // Outside files carry song_flag 1, the last path segment as the name and the URI's path as
        // the song path.
        assertEquals(1, learn.getIntExtra("song_flag", -1));
        assertEquals("tune.mid", learn.getStringExtra("song_name"));
        assertEquals("/sdcard/midi/tune.mid", learn.getStringExtra("song_path"));
    }
}
