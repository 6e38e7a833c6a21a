/*
 * Shows song search results and, in Chinese locales, four tappable quick-search labels. A host
 * calls setListener and then showResults with each result list. Tapping a row reports the song
 * through onSongSelected, and tapping a label reports its text through onTextSelected. The adapter
 * lives from onCreate to onDestroy, while the views are rebuilt in onCreateView and detached from
 * the adapter in onDestroyView.
 */
package com.mivovan.iplaypiano.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivovan.iplaypiano.LanguageChecker;
import com.mivovan.iplaypiano.R;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The two label sets differ only in their last entry. onCreateView uses the first for
     * simplified Chinese and the second for other Chinese locales.
     */
    private static final String[] artistNamesPrimary = new String[]{"TFBOYS", "EXO", "Bigbang", "周杰伦"};
    private static final String[] artistNamesSecondary = new String[]{"TFBOYS", "EXO", "Bigbang", "周杰倫"};
    private List items;
    private SearchListener listener;
    private LearnListAdapter adapter;
    private ListView listView;
    private View emptyView;
    private View labelsLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();
        adapter = new LearnListAdapter(getActivity(), true);
    }

    /**
     * Results hide the labels and the empty view; no results show the empty view, and show the
     * labels again in the Chinese locales that have them.
     */
    public final void showResults(List items) {
        // Call only after onCreateView, because the label and empty views are looked up there.
        this.adapter.setItems(items);
        if (!items.isEmpty()) {
            labelsLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (LanguageChecker.isChinese()) {
                labelsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The views are inflated with the activity's inflater and not attached (attachToRoot
        // false), as a fragment's onCreateView requires.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.search_list_layout, container,
                false);
        listView = (ListView) root.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        emptyView = root.findViewById(R.id.search_null);

        labelsLayout = root.findViewById(R.id.labels_layout);
        TextView label1 = (TextView) root.findViewById(R.id.label_0);
        TextView label2 = (TextView) root.findViewById(R.id.label_1);
        TextView label3 = (TextView) root.findViewById(R.id.label_2);
        TextView label4 = (TextView) root.findViewById(R.id.label_3);
        // All four labels share this fragment as their click handler, and onClick tells them apart
        // by view id.
        label1.setOnClickListener(this);
        label2.setOnClickListener(this);
        label3.setOnClickListener(this);
        label4.setOnClickListener(this);

        if (LanguageChecker.isChinese()) {
            final String[] names = LanguageChecker.isSimplifiedChinese() ? artistNamesPrimary : artistNamesSecondary;
            label1.setText(names[0]);
            label2.setText(names[1]);
            label3.setText(names[2]);
            label4.setText(names[3]);
        } else {
            // Outside Chinese locales the labels stay hidden, since showResults only shows them
            // again when isChinese holds.
            labelsLayout.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        // Row taps are ignored until setListener has supplied a listener.
        if (listener != null) {
            listener.onSongSelected(adapter.getItemAt(index));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and clearing the field drops references to the destroyed views,
        // while the adapter is kept for the next onCreateView.
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The listener and adapter are released here, so showResults must not be called after
        // onDestroy.
        listener = null;
        if (adapter != null) {
            adapter.clearItems();
            adapter = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public final void setListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.label_0:
            case R.id.label_1:
            case R.id.label_2:
            case R.id.label_3:
                // Without a listener the case falls through to default, which does nothing.
                if (listener != null) {
                    listener.onTextSelected(((TextView) v).getText().toString());
                    return;
                }
            default:
        }
    }

    /**
     * Hosts handle both song selection, through the inherited method, and label text selection.
     */
    public interface SearchListener extends SongListFragment.SongSelectListener {
        void onTextSelected(String str);
    }
}
