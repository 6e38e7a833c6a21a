/*
 * Dialog click handler that runs once a delete is confirmed. It removes one MIDI file from disk
 * and from the activity's lists, then refreshes the list view.
 */
package com.mivovan.iplaypiano.game;

import android.content.DialogInterface;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MidiScanActivity activity;

    private final File file;

    DeleteConfirmListener(final MidiScanActivity activity, final File file) {

        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (file.exists()) {
            file.delete();
        }

        // This runs even when the file was already gone, so a stale row is still dropped.
        activity.midiPaths.remove(file.getPath());
        activity.midiFiles.remove(file);
        activity.adapter.notifyDataSetChanged();
    }
}
