package com.mivovan.iplaypiano.game;

import android.view.View;

import com.mivovan.iplaypiano.LanguageChecker;

import java.io.File;

/**
 * Despite its name, the click shares the file; it does not play it.
 */
final class PlayMidiClickListener implements View.OnClickListener {

    final MidiScanAdapter adapter;
    private final File file;

    PlayMidiClickListener(final MidiScanAdapter adapter, final File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onClick(final View view) {
        LanguageChecker.shareFile(adapter.activity, file);
    }

}
