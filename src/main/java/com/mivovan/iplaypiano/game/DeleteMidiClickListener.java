/*
 * Click handler for a row's delete button. It deletes nothing itself; it hands the row's file to
 * MidiScanActivity.confirmDelete, reaching the activity through the adapter.
 */
package com.mivovan.iplaypiano.game;

import android.view.View;

import java.io.File;

final class DeleteMidiClickListener implements View.OnClickListener {

    final MidiScanAdapter adapter;
    private final File file;

    DeleteMidiClickListener(final MidiScanAdapter adapter, final File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onClick(final View view) {
        MidiScanActivity.confirmDelete(adapter.activity, this.file);
    }
}
