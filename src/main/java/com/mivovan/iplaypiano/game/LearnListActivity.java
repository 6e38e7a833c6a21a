/*
 * Runs the song list screen for learning: a language-specific song list fragment, a sliding menu,
 * a search mode in the action bar, and a dialog for each chosen song. A chosen song goes back to
 * the calling activity when returnSongResult is set. Otherwise it opens gameMenuDialog, and
 * onSongSelected(Song, boolean), the GameMenuListener callback, starts the learn or listen
 * activity with the song's path and hand settings. Search mode loads every catalog into songList
 * and feeds title suggestions to the AutoCompleteTextView through a cursor adapter. It shows
 * matches in a tagged SearchFragment on the back stack, and exitSearchMode undoes each of those
 * steps. MIDI files come either from the launching intent's data or from MidiScanActivity, whose
 * path cache is kept in midiPaths and handed back on the next scan.
 */
package com.mivovan.iplaypiano.game;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivovan.iplaypiano.AdActivity;
import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.LanguageChecker;
import com.mivovan.iplaypiano.MainApplication;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.listen.ListenActivity;
import com.mivovan.iplaypiano.piano.PlayPianoActivity;
import com.mivovan.iplaypiano.songs.ClassicalSongCatalog;
import com.mivovan.iplaypiano.songs.AnimeGameSongs;
import com.mivovan.iplaypiano.songs.ChristmasSongs;
import com.mivovan.iplaypiano.songs.ChildrensSongs;
import com.mivovan.iplaypiano.songs.ClassicalMusic;
import com.mivovan.iplaypiano.songs.HymnSongs;
import com.mivovan.iplaypiano.songs.KidsSongCatalog;
import com.mivovan.iplaypiano.songs.LearnItems;
import com.mivovan.iplaypiano.songs.MovieSongs;
import com.mivovan.iplaypiano.songs.NurseryRhymes;
import com.mivovan.iplaypiano.songs.PopSongCatalog;
import com.mivovan.iplaypiano.songs.PopSongs;
import com.mivovan.iplaypiano.songs.RagtimeSongs;
import com.mivovan.iplaypiano.songs.Song;
import com.mivovan.iplaypiano.songs.NewestSongCatalog;
import com.mivovan.iplaypiano.songs.SongLibrary;
import com.mivovan.iplaypiano.songs.WesternSongCatalog;
import com.mivovan.iplaypiano.view.SlidingMenu;
import com.mivovan.iplaypiano.view.SlidingMenuItem;
import com.mivovan.iplaypiano.view.SlidingMenuListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the listener interfaces of the game menu dialog, the search fragment and the sliding
 * menu, so all three call back into this activity.
 */
public class LearnListActivity extends AdActivity implements GameMenuDialog.GameMenuListener,
        SearchFragment.SearchListener, SlidingMenuListener {
    /**
     * menuIconIds, menuItemFlags, menuItemIds and menuTitleIds are parallel arrays: index i of
     * each describes the i-th sliding menu entry, so they must keep the same length and order.
     */
    private static final int[] menuIconIds;
    private static final int[] menuItemFlags;
    private static final int[] menuItemIds;
    private static final int[] menuTitleIds;
    /**
     * Column names for every suggestion cursor; CursorAdapter needs a column named "_id", and the
     * text column is what bindView reads.
     */
    static final String[] suggestColumns;
    /**
     * Static, so one value is shared by all instances and persists until reassigned; when true,
     * picking a song returns it to the caller instead of opening the dialog.
     */
    public static boolean returnSongResult = false;

    /**
     * Built once when the class loads, so its reflective lookups run only once per process.
     */
    static final SoftInputHelper softInputHelper = new SoftInputHelper();

    /**
     * Action bar icon
     */
    View actionBarIcon;

    /**
     * Learn search input field
     */
    AutoCompleteTextView searchInput;

    /**
     * Sliding menu button; shows a back arrow while searching
     */
    ImageView menuButton;

    /**
     * Search icon on Action Bar
     */
    ImageView searchIcon;

    /**
     * True outside Chinese locales, where only the English song list is offered
     */
    boolean englishOnly = false;


    /**
     * Captured in onCreate; filterSongs and the suggestion query both lowercase with it, so the
     * list results and the drop-down agree on what matches.
     */
    private Locale locale;

    /**
     * Path strings handed to MidiScanActivity and replaced from its result, so a later scan
     * request can show the cached list instead of rescanning.
     */
    private ArrayList midiPaths = new ArrayList();

    /**
     * Click listener for the search icon and the menu button
     */

    private final View.OnClickListener clickListener = new LearnListClickListener(this);

    /**
     * All songs available to the search; filled when search mode starts
     */
    List songList;

    /**
     * Songs matching the current search keyword
     */
    private List filteredSongs;

    /**
     * Created in onCreate before the launching intent is examined, since that step may already
     * show it.
     */
    private GameMenuDialog gameMenuDialog;

    private final TextView.OnEditorActionListener editorActionListener = new LearnSearchEditorListener(
            this);

    private final AdapterView.OnItemClickListener itemClickListener = new LearnSuggestionClickListener(this);

    static {
        // ints[0] keeps Java's default 0, giving ids {0, 1, 2}: the song list toggle, MIDI import
        // and back, as handled in onMenuItemSelected.
        int[] ints = new int[3];
        // fill array with ascending integer values
        ints[1] = 1;
        ints[2] = 2;
        menuItemIds = ints;
        menuTitleIds = new int[]{
                R.string.menu_songs_cn,
                R.string.menu_import_midi,
                R.string.menu_back
        };
        menuIconIds = new int[]{
                R.drawable.sliding_menu_songs_list_icon,
                R.drawable.menu_import_midi_icon,
                R.drawable.menu_back
        };
        // Passed to each SlidingMenuItem unchanged.
        menuItemFlags = new int[]{
                1,
                1,
                1
        };
        suggestColumns = new String[]{"_id", SearchManager.SUGGEST_COLUMN_TEXT_1};
    }

    /**
     * Selected song list language
     */
    private int language = 0;

    /**
     * Indicate that searching is on
     */
    boolean searching = false;

    /**
     * Default sliding menu
     */
    SlidingMenu slidingMenu;

    /**
     * Shows the on-screen keyboard for the search input
     */
    private Runnable showKeyboardTask = new ShowKeyboardTask(this);

    @Override
    protected final void onAlarmAlert() {

    }

    @Override
    public final void onSongSelected(Song selectedSong) {
        // Status 0 marks a bundled song, so its path gets the "learn/" prefix when passed on.
        selectedSong.status = 0;
        // When deliverSongResult returns true the activity is already finishing, so neither the
        // dialog nor the search exit is needed.
        if (!deliverSongResult(selectedSong)) {
            gameMenuDialog.showForSong(selectedSong);
            // Search is left after the dialog is shown, so the search fragment is popped while the
            // dialog stays up.
            if (searching) {
                exitSearchMode();
            }
        }
    }

    @Override
    public final void onTextSelected(String keyword) {
        // Puts the chosen keyword into the field and filters right away, with the same result as a
        // search action.
        searchInput.setText(keyword);
        filterSongs(keyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_list_layout);

        actionBarIcon = findViewById(R.id.action_bar_ic);

        searchIcon = (ImageView) findViewById(R.id.menu_ic_search);
        searchIcon.setOnClickListener(clickListener);

        menuButton = (ImageView) findViewById(R.id.leanr_menu_button);
        menuButton.setOnClickListener(clickListener);

        searchInput = (AutoCompleteTextView) findViewById(R.id.input_view);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnItemClickListener(itemClickListener);
        // The search action gives the keyboard a search key, handled by editorActionListener; the
        // no-fullscreen flag keeps the keyboard's editor from covering the screen in landscape.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // Outside Chinese locales language is forced to 1 (English); otherwise the saved setting
        // is used.
        englishOnly = !LanguageChecker.isChinese();
        if (englishOnly) {
            language = 1;
        } else {
            // The stored value uses the same 0 and 1 that onMenuItemSelected writes.
            language = AppSettings.getSongsFragment(this);
        }

        slidingMenu = (SlidingMenu) findViewById(R.id.learn_sliding_menu);
        slidingMenu.setMenuListener(this);

        // Only add the fragment on a fresh start; after recreation the fragment manager restores
        // the existing one, which gets the listener again.
        if (savedInstanceState == null) {
            SongListFragment songsFragment;
            // Language 1 selects the English fragment; any other value selects the Chinese one.
            if (language == 1) {
                songsFragment = new EnSongListFragment();
            } else {
                songsFragment = new CnSongListFragment();
            }
            songsFragment.setListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.container, songsFragment).commit();
        } else {
            android.support.v4.app.Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
            if (restored instanceof SongListFragment) {
                ((SongListFragment) restored).setListener(this);
            }
        }
        // The activity is both the dialog's context and its listener.
        gameMenuDialog = new GameMenuDialog(this, this);
        locale = Locale.getDefault();

        addAdView();

        ((MainApplication) getApplication()).trackScreen("Learn List Activity");

        // open a MIDI file passed in the launching intent
        Intent intent = getIntent();
        // A MIDI file opened from outside: the path's last segment becomes the title, so
        // "/sdcard/midi/song.mid" gives "song.mid". Status 1 marks an external file whose full
        // path is passed on unchanged. This path always shows the dialog and never consults
        // returnSongResult.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String pathname = data.getPath();
                String filename = pathname.substring(pathname.lastIndexOf("/") + 1);
                Song midiFile = new Song(filename, pathname, 0, "");
                midiFile.status = 1;
                gameMenuDialog.showForSong(midiFile);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code used when MidiScanActivity is started from the sliding menu.
        if (resultCode == RESULT_OK && requestCode == 10010 && data != null) {
            // The cache replaces the old one element by element; if the extra is missing, the old
            // cache is kept.
            ArrayList midiPaths = data.getStringArrayListExtra("path_cache");
            if (midiPaths != null) {
                this.midiPaths.clear();
                int count = midiPaths.size();
                for (int i = 0; i < count; i++) {
                    this.midiPaths.add(midiPaths.get(i));
                }
            }
            // The scanner sets data only when a file was picked. Leaving it with back returns just
            // the cache, so uri is null and no song opens.
            Uri uri = data.getData();
            if (uri != null) {
                String pathname = uri.getPath();
                String filename = pathname.substring(pathname.lastIndexOf("/") + 1);
                Song midiFile = new Song(filename, pathname, 0, "");
                midiFile.status = 1;
                boolean isReturn = deliverSongResult(midiFile);
                if (!isReturn) {
                    gameMenuDialog.showForSong(midiFile);
                }
            }
        }
    }

    /**
     * Returns true after putting the song into a result intent and finishing, but only when
     * returnSongResult is set; otherwise it returns false and callers show the dialog. A bundled
     * song (status 0) whose getMidFile() is "x.mid" is sent as "learn/x.mid"; an external file
     * keeps its full path.
     */
    private boolean deliverSongResult(Song song) {
        if (returnSongResult) {
            Intent resultIntent = new Intent(this, PlayPianoActivity.class);
            resultIntent.putExtra("song_flag", song.status);
            resultIntent.putExtra("song_name", song.getTitle());
            if (song.status == 0)
                resultIntent.putExtra("song_path", "learn/" + song.getMidFile());
            else
                resultIntent.putExtra("song_path", song.getMidFile());
            resultIntent.putExtra("diff_hands", song.diffHands);
            resultIntent.putExtra("diff_hands_two", song.diffHandsTwo);
            setResult(RESULT_OK, resultIntent);
            finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts ListenActivity when listen is true and LearnActivity otherwise, using the same path
     * rule as deliverSongResult plus the key offset and key. It does not finish, so back returns
     * to this list.
     */
    @Override
    public final void onSongSelected(Song song, boolean listen) {
        Intent intent = new Intent(this,
                listen ? ListenActivity.class : LearnActivity.class);
        intent.putExtra("song_flag", song.status);
        intent.putExtra("song_name", song.getTitle());
        if (song.status == 0)
            intent.putExtra("song_path", "learn/" + song.getMidFile());
        else
            intent.putExtra("song_path", song.getMidFile());

        intent.putExtra("left_key_offset", song.getOffset());
        intent.putExtra("song_key", song.getKey());

        intent.putExtra("diff_hands", song.diffHands);
        intent.putExtra("diff_hands_two", song.diffHandsTwo);

        startActivity(intent);
    }

    @Override
    public final void onCreateMenuItems(List menuItems, SparseArray menuItem) {
        // Each entry is added both to menuItems, in array order, and to menuItem keyed by its id.
        final int size = menuTitleIds.length;
        int i = 0;
        SlidingMenuItem item;
        // English-only mode starts at index 1, leaving out the song list toggle at id 0.
        if (englishOnly) {
            // Starting at index 1 leaves two entries here: import and back.
            i = 1;
            while (i < size) {
                int id = menuItemIds[i];
                item = new SlidingMenuItem(id, menuItemFlags[i], menuTitleIds[i]);
                item.setIcon(menuIconIds[i]);
                menuItems.add(item);
                menuItem.put(id, item);
                ++i;
            }
        } else {
            while (i < size) {
                int id = menuItemIds[i];
                item = new SlidingMenuItem(id, menuItemFlags[i], menuTitleIds[i]);
                item.setIcon(menuIconIds[i]);
                menuItems.add(item);
                menuItem.put(id, item);
                ++i;
            }
        }
    }

    @Override
    public final void updateMenuItems() {
        // The null check covers English-only mode, where no item with id 0 is created.
        SlidingMenuItem item = slidingMenu.getMenuItem(0);
        if (item != null) {
            // The title names the list the toggle switches to: while the Chinese list (0) is
            // shown, it reads as the English one.
            if (language == 0) {
                item.setTitle(R.string.menu_songs_en);
            } else {
                item.setTitle(R.string.menu_songs_cn);
            }
        }
    }

    @Override
    public final void onMenuItemSelected(SlidingMenuItem selectedMenu) {
        switch (selectedMenu.getId()) {
            case 0:
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                SongListFragment songsFragment;
                // The toggle flips language, saves it, and swaps in a fresh fragment, which needs
                // the listener set before the transaction.
                if (language == 0) {
                    songsFragment = new EnSongListFragment();
                    language = 1;
                    AppSettings.setSongsFragment(this, 1);
                } else {
                    songsFragment = new CnSongListFragment();
                    language = 0;
                    AppSettings.setSongsFragment(this, 0);
                }
                songsFragment.setListener(this);

                transaction.replace(R.id.container, songsFragment);
                transaction.commit();
                break;
            case 1:
                // The current path cache goes along; the pick or the updated cache comes back
                // through onActivityResult.
                Intent intent = new Intent(this, MidiScanActivity.class);
                intent.putStringArrayListExtra("path_cache", midiPaths);
                startActivityForResult(intent, 10010);
                break;
            // Returns after closing, so the trailing close is not reached a second time.
            case 2:
                slidingMenu.close();
                finish();
                return;
        }
        slidingMenu.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open sliding menu, then leaves search mode, and only then gets
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean flag = slidingMenu.closeIfOpen();
            if (flag) {
                return true;
            } else if (searching) {
                exitSearchMode();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switches the action bar to the search input and loads every song
     * into the suggestion list.
     */
    static void enterSearchMode(LearnListActivity activity) {
        // The guard makes repeated taps while searching do nothing.
        if (!activity.searching) {
            activity.menuButton.setImageResource(R.drawable.menu_action_back);
            activity.searchIcon.setVisibility(View.GONE);
            activity.actionBarIcon.setVisibility(View.GONE);
            activity.searchInput.setText("");
            activity.searchInput.setVisibility(View.VISIBLE);
            activity.searchInput.requestFocus();
            activity.setKeyboardVisible(true);
            activity.setAdHidden(true);
            activity.searching = true;
            // The list object is reused when it exists and emptied before reloading, so songs from
            // an earlier search never remain.
            if (activity.songList == null) {
                activity.songList = new ArrayList();
            } else if (!activity.songList.isEmpty()) {
                activity.songList.clear();
            }
            List songs = activity.songList;
            // One map is shared by every loader call below, so whatever it records spans all
            // catalogs; it is cleared once loading ends.
            HashMap map = new HashMap();
            Context applicationContext = activity.getApplicationContext();
            // English-only mode loads only the English catalogs; Chinese locales also get the
            // Chinese catalogs, added first.
            if (activity.englishOnly) {
                ChildrensSongs.addSongsUnique(songs, map, applicationContext);
                ClassicalMusic.addSongsIfMissing(songs, map, applicationContext);
                ChristmasSongs.addSongsIfMissing(songs, map, applicationContext);
                NurseryRhymes.addSongsUnique(songs, map, applicationContext);
                PopSongs.addSongsIfMissing(songs, map, applicationContext);
                RagtimeSongs.addSongsIfMissing(songs, map, applicationContext);
                MovieSongs.addSongsIfMissing(songs, map, applicationContext);
                HymnSongs.addSongsIfMissing(songs, map, applicationContext);
                LearnItems.addLearnItems(songs, map, applicationContext);
            } else {
                // This flag is passed only to the catalogs loaded for Chinese locales.
                boolean localizedTitles = LanguageChecker.useLocalizedTitles();
                AnimeGameSongs.addSongsUnique(songs, map, applicationContext, localizedTitles);
                ClassicalSongCatalog.addSongsIfAbsent(songs, map, applicationContext, localizedTitles);
                PopSongCatalog.addSongsIfAbsent(songs, map, applicationContext, localizedTitles);
                KidsSongCatalog.addSongsIfAbsent(songs, map, applicationContext, localizedTitles);
                WesternSongCatalog.addSongsUnique(songs, map, applicationContext, localizedTitles);
                SongLibrary.loadSongsIfAbsent(songs, map, applicationContext, localizedTitles);
                NewestSongCatalog.addSongsUnique(songs, map, applicationContext, localizedTitles);
                ChildrensSongs.addSongsUnique(songs, map, applicationContext);
                ClassicalMusic.addSongsIfMissing(songs, map, applicationContext);
                ChristmasSongs.addSongsIfMissing(songs, map, applicationContext);
                NurseryRhymes.addSongsUnique(songs, map, applicationContext);
                PopSongs.addSongsIfMissing(songs, map, applicationContext);
                RagtimeSongs.addSongsIfMissing(songs, map, applicationContext);
                MovieSongs.addSongsIfMissing(songs, map, applicationContext);
                HymnSongs.addSongsIfMissing(songs, map, applicationContext);
                LearnItems.addLearnItems(songs, map, applicationContext);
            }
            map.clear();
            // One cursor row per loaded song, with "_id" set to the song's index in songs; the
            // third song gets "2".
            int size = songs.size();
            MatrixCursor cursor = new MatrixCursor(suggestColumns);
            for (int i = 0; i < size; i++) {
                cursor.addRow(new String[]{String.valueOf(i), ((Song) songs.get(i)).getTitle()});
            }
            // The adapter is an inner class, so its queries read this activity's current songList
            // and locale.
            activity.searchInput.setAdapter(activity.new SuggestionAdapter(activity, cursor));
            android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.setListener(activity);
            // The tag lets filterSongs find the fragment, and the back stack entry lets
            // exitSearchMode remove it with popBackStack.
            transaction.add(R.id.container, searchFragment, "tag_search_fragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Static entry point to the private filterSongs.
     */
    static void searchSongs(LearnListActivity activity, String keyword) {
        activity.filterSongs(keyword);
    }

    /**
     * Reverses each visible step of enterSearchMode; the searching guard makes a second call do
     * nothing.
     */
    final void exitSearchMode() {
        if (searching) {
            setKeyboardVisible(false);
            menuButton.setImageResource(R.drawable.piano_menu_bt);
            searchIcon.setVisibility(View.VISIBLE);
            actionBarIcon.setVisibility(View.VISIBLE);
            searchInput.setVisibility(View.GONE);
            searchInput.clearFocus();
            setAdHidden(false);
            // Pops the back stack entry added in enterSearchMode, removing the search fragment.
            getSupportFragmentManager().popBackStack();
            searching = false;
            if (songList != null && !songList.isEmpty()) {
                // Dropped, not cleared: a suggestion query may still be reading it on its own
                // thread.
                songList = null;
            }

            if (filteredSongs != null && !filteredSongs.isEmpty()) {
                filteredSongs.clear();
            }
        }
    }

    /**
     * Collects every song whose title contains key, ignoring case, and shows them in the search
     * fragment.
     */
    private void filterSongs(String key) {
        final List songs = songList;
        // Does nothing when no songs are loaded, as after exitSearchMode drops songList.
        if (songs != null && !songs.isEmpty()) {
            if (filteredSongs == null) {
                filteredSongs = new ArrayList();
            } else if (!filteredSongs.isEmpty()) {
                filteredSongs.clear();
            }
            Song song;
            int count = songs.size();
            String songName;
            for (int i = 0; i < count; i++) {
                song = (Song) songs.get(i);
                songName = song.getTitle();
                // Substring match after lowercasing both sides: "star" matches "Twinkle Twinkle
                // Little Star". An empty key matches every title.
                if (songName.toLowerCase(locale).contains(key.toLowerCase(locale))) {
                    filteredSongs.add(song);
                }
            }

            android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_search_fragment");
            // Without the tagged fragment the matches are still collected but not shown.
            if (fragment != null && fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).showResults(filteredSongs);
            }
            setKeyboardVisible(false);
            searchInput.dismissDropDown();
        }
    }

    /**
     * Showing is posted to the input's message queue rather than done at once. Hiding first
     * removes a still-pending show, so a queued task cannot reopen the keyboard after it was
     * hidden.
     */
    private void setKeyboardVisible(boolean visible) {
        if (visible) {
            searchInput.post(showKeyboardTask);
        } else {
            searchInput.removeCallbacks(showKeyboardTask);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * Holds framework methods found by reflection; any lookup that fails leaves its field null.
     */
    static final class SoftInputHelper {
        private Method doBeforeTextChangedMethod;
        private Method doAfterTextChangedMethod;
        private Method ensureImeVisibleMethod;
        private Method showSoftInputUncheckedMethod;

        /**
         * Each lookup has its own try, so one missing method does not stop the others.
         * getDeclaredMethod finds methods declared on AutoCompleteTextView itself, including
         * non-public ones; getMethod finds only public ones, including inherited ones.
         */
        SoftInputHelper() {
            // look up hidden framework methods by reflection
            try {
                doBeforeTextChangedMethod = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged");
                doBeforeTextChangedMethod.setAccessible(true);
            } catch (NoSuchMethodException nsm) {
            }
            try {
                doAfterTextChangedMethod = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged");
                doAfterTextChangedMethod.setAccessible(true);
            } catch (NoSuchMethodException nsm) {
            }
            try {
                ensureImeVisibleMethod = AutoCompleteTextView.class.getMethod("ensureImeVisible", boolean.class);
                ensureImeVisibleMethod.setAccessible(true);
            } catch (NoSuchMethodException nsm) {
            }
            try {
                showSoftInputUncheckedMethod = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class,
                        ResultReceiver.class);
                showSoftInputUncheckedMethod.setAccessible(true);
            } catch (NoSuchMethodException nsm) {
            }
        }

        /**
         * force open on-screen keyboard
         */
        final void showSoftInput(InputMethodManager imm, View v) {
            // The reflective call passes 0 and null and does not use v. The public
            // showSoftInput(v, 0) is used when the lookup failed or the call throws.
            if (showSoftInputUncheckedMethod != null) {
                try {
                    showSoftInputUncheckedMethod.invoke(imm, 0, null);
                    return;
                } catch (Exception e) {

                }
            }
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * Drop-down adapter for the search input; its rows come from cursors whose "_id" is an index
     * into songList.
     */
    private final class SuggestionAdapter extends android.support.v4.widget.CursorAdapter {
        private LayoutInflater inflater;

        public SuggestionAdapter(Context context, Cursor c) {
            super(context, c);
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Sets the drop-down container's background to white each time a row view is created.
            parent.setBackgroundColor(Color.WHITE);
            return inflater.inflate(R.layout.learn_suggesstion_item_layout, parent, false);
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            int column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
            TextView suggestion = (TextView) view;
            suggestion.setText(cursor.getString(column));
        }

        @Override
        public final Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            // The field is read once into a local, so if exitSearchMode drops songList during a
            // query, the loop keeps working on the list it started with.
            final List songs = songList;
            if (!TextUtils.isEmpty(constraint) && songs != null && !songs.isEmpty()) {
                MatrixCursor cursor = new MatrixCursor(suggestColumns);
                String key = constraint.toString().toLowerCase(locale);
                int size = songs.size();
                Song song;
                String name;
                for (int i = 0; i < size; ++i) {
                    song = (Song) songs.get(i);
                    name = song.getTitle();
                    if (name.toLowerCase(locale).contains(key)) {
                        // The row id stays the song's index in the full songList, as in the
                        // initial cursor, not its position among the matches.
                        cursor.addRow(new String[]{String.valueOf(i), name});
                    }
                }
                return cursor;
            }
            // An empty constraint or an empty or missing song list falls back to the base
            // CursorAdapter's query behaviour.
            return super.runQueryOnBackgroundThread(constraint);
        }
    }
}
