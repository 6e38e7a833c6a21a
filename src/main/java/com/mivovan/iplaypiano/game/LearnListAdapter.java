/*
 * List adapter for song rows that keeps its own copy of the songs passed to setItems. getView
 * binds each row's title and, unless stats are hidden, its score and best combo, each shown after
 * a localized label. Row views are recycled through a ViewHolder stored in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.Song;

import java.util.ArrayList;
import java.util.List;

public final class LearnListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;
    private String scoreLabel;
    private String comboLabel;
    /**
     * When true, the score and combo text is neither set nor shown.
     */
    private boolean hideStats = false;

    public LearnListAdapter(final Context context) {
        this(context, false);
    }

    public LearnListAdapter(final Context context, final boolean hideStats) {
        this.hideStats = hideStats;
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        this.scoreLabel = context.getString(R.string.game_list_score);
        this.comboLabel = context.getString(R.string.game_list_combo);
    }

    /**
     * Copy the content in the given list to this adapter.
     * After copied, notify the list view to refresh itself.
     *
     * @param items the list of Song objects to display
     */
    public final void setItems(final List items) {
        // Copying element by element means later changes to the caller's list do not reach the
        // adapter. An empty list leaves the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
        }

        for (int i = 0, count = items.size(); i < count; i++) {
            this.items.add(items.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getItemAt(position);
    }

    public final Song getItemAt(final int position) {
        // The list is untyped, so an element that is not a Song fails here with a
        // ClassCastException.
        return (Song) items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.learn_list_item_layout, null);
            holder = new ViewHolder(view);

            // save the view holder for recycle
            view.setTag(holder);

        } else {
            // get the view holder from convertView
            holder = (ViewHolder) view.getTag();
        }

        final Song item = (Song) items.get(position);
        holder.titleView.setText(item.getTitle());

        // When hideStats is off but LearnListActivity.returnSongResult is set, the text is still
        // written into views the holder has already hidden.
        if (!hideStats) {
            holder.scoreView.setText(new StringBuilder(scoreLabel)
                    .append(item.getScore()).toString());

            holder.comboView.setText(new StringBuilder(comboLabel)
                    .append(item.getCombo()).toString());
        }

        return view;
    }

    public final void clearItems() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    private final class ViewHolder {
        TextView titleView;
        TextView scoreView;
        TextView comboView;

        public ViewHolder(final View view) {
            titleView = (TextView) view.findViewById(R.id.learn_song_name);
            scoreView = (TextView) view.findViewById(R.id.learn_song_item_score);
            comboView = (TextView) view.findViewById(R.id.learn_song_item_combo);

            // The static flag is read only when a row is first inflated, so a recycled row keeps
            // the visibility chosen at that time.
            if (LearnListActivity.returnSongResult || hideStats) {
                scoreView.setVisibility(View.GONE);
                comboView.setVisibility(View.GONE);
            }
        }
    }
}
