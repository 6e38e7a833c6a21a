/*
 * Click handler for a row's share button, bound to one MIDI file when the adapter binds the row.
 */
package com.mivovan.iplaypiano.game;

import android.view.View;

import com.mivovan.iplaypiano.LanguageChecker;

import java.io.File;

/**
 * Shares the row's MIDI file when clicked.
 */
final class ShareMidiClickListener implements View.OnClickListener {

    final MidiScanAdapter adapter;
    private final File file;

    ShareMidiClickListener(final MidiScanAdapter adapter, final File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onClick(final View view) {
        // The adapter's activity serves as the context for LanguageChecker.shareFile.
        LanguageChecker.shareFile(adapter.activity, file);
    }

}
