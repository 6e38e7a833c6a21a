/*
 * Adapter that renders the scan activity's list of MIDI files. It holds no data of its own and
 * reads activity.midiFiles for the count, the items and the rows, so whoever changes that list
 * must call notifyDataSetChanged. Each row shows the file name and wires its share and delete
 * buttons to that file.
 */
package com.mivovan.iplaypiano.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivovan.iplaypiano.R;

import java.io.File;

final class MidiScanAdapter extends BaseAdapter {

    final MidiScanActivity activity;

    MidiScanAdapter(final MidiScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        final MidiScanActivity.MidiItemHolder holder;
        View view = convertView;

        if (view == null) {
            view = activity.inflater.inflate(R.layout.midi_scan_item_layout, null);
            // MidiItemHolder is an inner class of the activity, so it is created through the
            // activity instance.
            holder = activity.new MidiItemHolder(view);

            // cache the view with the holder
            view.setTag(holder);
        } else {
            // get the holder from the cached view
            holder = (MidiScanActivity.MidiItemHolder) view.getTag();
        }

        final File midiFile = (File) activity.midiFiles.get(position);
        holder.titleView.setText(midiFile.getName());
        // New listeners are made on every bind because a recycled row may now show a different
        // file.
        holder.shareButton.setOnClickListener(new ShareMidiClickListener(this, midiFile));
        holder.deleteButton.setOnClickListener(new DeleteMidiClickListener(this, midiFile));

        return view;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final Object getItem(final int position) {
        return activity.midiFiles.get(position);
    }

    @Override
    public final int getCount() {
        return activity.midiFiles.size();
    }
}
