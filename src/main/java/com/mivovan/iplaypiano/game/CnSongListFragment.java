/*
 * An eight-tab song list: the shared list fragment wires one tab per id in tabIds and calls
 * loadItems with the selected tab's position, and this subclass maps that position to one catalog
 * loader. Every loader also receives the title-style flag, which is read once in onCreate, so
 * later reloads keep that value until the fragment is created again. onCreate also reports the
 * screen to the application's tracker when an activity is attached.
 */
package com.mivovan.iplaypiano.game;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mivovan.iplaypiano.LanguageChecker;
import com.mivovan.iplaypiano.MainApplication;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.AnimeGameSongs;
import com.mivovan.iplaypiano.songs.ClassicalSongCatalog;
import com.mivovan.iplaypiano.songs.KidsSongCatalog;
import com.mivovan.iplaypiano.songs.PopSongCatalog;
import com.mivovan.iplaypiano.songs.NewestSongCatalog;
import com.mivovan.iplaypiano.songs.NewYearSongCatalog;
import com.mivovan.iplaypiano.songs.SongLibrary;
import com.mivovan.iplaypiano.songs.WesternSongCatalog;

import java.util.List;

public final class CnSongListFragment extends SongListFragment {
    /**
     * Position i in this array is the category index given to loadItems, so entry 0 is the tab for
     * case 0; a new tab needs both an id here and a matching case in the switch.
     */
    private static final int[] tabIds = {R.id.newest, R.id.newyear, R.id.popular_cn, R.id.popular_rh,
            R.id.anime_game, R.id.popular_en, R.id.children_song, R.id.piano_songs};

    private boolean useTraditionalTitles;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView runs after onCreate and calls reloadItems, so the flag is already set when
        // the first catalog is loaded.
        this.useTraditionalTitles = LanguageChecker.useLocalizedTitles();
        Activity activity = getActivity();
        // Tracking is skipped while the fragment has no activity; otherwise the application object
        // must be a MainApplication for the cast to succeed.
        if (activity != null) {
            ((MainApplication) activity.getApplication()).trackScreen("Learn List CN fragment");
        }
    }

    @Override
    public final void loadItems(int category, List items) {
        FragmentActivity activity = getActivity();
        // An index outside 0..7 adds nothing, leaving the list empty because reloadItems cleared
        // it just before this call.
        switch (category) {
            case 0:
                NewestSongCatalog.loadSongs(items, activity, this.useTraditionalTitles);
                break;
            case 1:
                NewYearSongCatalog.addSongs(items, activity, this.useTraditionalTitles);
                break;
            case 2:
                SongLibrary.loadSongs(items, activity, this.useTraditionalTitles);
                break;
            case 3:
                PopSongCatalog.addSongs(items, activity, this.useTraditionalTitles);
                break;
            case 4:
                AnimeGameSongs.addSongs(items, activity, this.useTraditionalTitles);
                break;
            case 5:
                WesternSongCatalog.loadSongs(items, activity, this.useTraditionalTitles);
                break;
            case 6:
                KidsSongCatalog.addSongs(items, activity, this.useTraditionalTitles);
                break;
            case 7:
                ClassicalSongCatalog.addSongs(items, activity, this.useTraditionalTitles);
                break;
            default:
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.songs_list_cn_layout;
    }

    @Override
    public final int[] getTabIds() {
        return tabIds;
    }
}
