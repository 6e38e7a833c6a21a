/*
 * An eight-tab English song list: the position of each tab id is the category index the shared
 * list fragment passes to loadItems, and each index fills the list from one song catalog with the
 * activity as context. Unlike the CN list, it passes no title-style flag. onCreate reports the
 * screen to the application's tracker.
 */
package com.mivovan.iplaypiano.game;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mivovan.iplaypiano.MainApplication;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.ChristmasSongs;
import com.mivovan.iplaypiano.songs.ChildrensSongs;
import com.mivovan.iplaypiano.songs.ClassicalMusic;
import com.mivovan.iplaypiano.songs.HymnSongs;
import com.mivovan.iplaypiano.songs.MovieSongs;
import com.mivovan.iplaypiano.songs.NurseryRhymes;
import com.mivovan.iplaypiano.songs.PopSongs;
import com.mivovan.iplaypiano.songs.RagtimeSongs;

import java.util.List;

/**
 * 英文歌目录
 */
public final class EnSongListFragment extends SongListFragment {

    /**
     * Entry i must line up with case i in loadItems, because the base class tags each tab view
     * with its position in this array.
     */
    private static final int[] tabIds = {R.id.en_beginners, R.id.en_childrens, R.id.en_classical, R.id.en_pop,
            R.id.en_jazz, R.id.en_movie, R.id.en_festival, R.id.en_christians};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            ((MainApplication) activity.getApplication()).trackScreen("Learn List EN fragment");
        }
    }

    @Override
    public final void loadItems(int category, List items) {
        FragmentActivity context = getActivity();
        // Each case returns as soon as its catalog is loaded. An unknown index adds nothing, so
        // the list reloadItems cleared stays empty.
        switch (category) {
            case 0:
                NurseryRhymes.addSongs(items, context);
                return;
            case 1:
                ChildrensSongs.addSongs(items, context);
                return;
            case 2:
                ClassicalMusic.addSongs(items, context);
                return;
            case 3:
                PopSongs.addSongs(items, context);
                return;
            case 4:
                RagtimeSongs.addSongs(items, context);
                return;
            case 5:
                MovieSongs.addSongs(items, context);
                return;
            case 6:
                ChristmasSongs.addSongs(items, context);
                return;
            case 7:
                HymnSongs.addSongs(items, context);
                return;
            default:
                return;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.songs_list_en_layout;
    }

    @Override
    public final int[] getTabIds() {
        return tabIds;
    }
}
