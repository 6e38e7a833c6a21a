/*
 * Base for the tabbed song lists. Subclasses supply the layout, the tab view ids and loadItems,
 * and this class wires up the list, the tabs and the reload cycle. selectedIndex is both the
 * highlighted tab and the category passed to loadItems. reloadItems clears the shared items list,
 * lets the subclass fill it and hands it to the adapter; this happens when the view is created, on
 * every resume, and when TabClickListener switches tabs. Row taps go to the SongSelectListener
 * given to setListener.
 */
package com.mivovan.iplaypiano.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲目录
 */
public abstract class SongListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private List items;
    private LearnListAdapter adapter;
    /**
     * Package-private, like selectedIndex and tabViews, because TabClickListener reads and updates
     * them directly.
     */
    ListView listView;
    /**
     * Survives view recreation, so a rebuilt view highlights and loads the last chosen tab.
     */
    int selectedIndex = 0;
    LeftTextView[] tabViews = null;
    private SongSelectListener listener;
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    public abstract int getLayoutId();

    public abstract void loadItems(int category, List items);

    public abstract int[] getTabIds();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();
        adapter = new LearnListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        int[] tabIds = getTabIds();
        int tabCount = tabIds.length;
        // The layout must hold a LeftTextView for every id in getTabIds, or the tab setup fails.
        tabViews = new LeftTextView[tabCount];
        for (int i = 0; i < tabCount; i++) {
            tabViews[i] = (LeftTextView) root.findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(tabClickListener);
            // The tag stores the tab's position, which TabClickListener reads back as the new
            // category index.
            tabViews[i].setTag(Integer.valueOf(i));
        }
        tabViews[selectedIndex].setHighlighted(true);
        // On first display onResume follows and loads the same category again.
        reloadItems();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (listener != null) {
            listener.onSongSelected(adapter.getItemAt(index));
        }
    }

    final void reloadItems() {
        // The same list instance is reused each time, and loadItems only appends to it.
        items.clear();
        loadItems(selectedIndex, items);
        adapter.setItems(items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
        if (adapter != null) {
            adapter.clearItems();
            adapter = null;
        }
        tabViews = null;
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public final void setListener(SongSelectListener listener) {
        this.listener = listener;
    }

    public interface SongSelectListener {
        void onSongSelected(Song song);
    }
}
