package com.mivovan.iplaypiano.game;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans external storage for .mid files on a background thread and reports through a Handler.
 */
public final class MidiFileScanner {

    private final Runnable scanTask = new ScanRunnable(this);
    List midiFiles;
    ScanListener listener;
    File storageDir;
    /**
     * The Handler is bound to the looper of the thread that creates the scanner, which must have
     * one, so results arrive on that thread.
     */
    final Handler handler = new ScanHandler(this);

    public MidiFileScanner() {
        midiFiles = Collections.synchronizedList(new ArrayList());
    }

    public final void startScan(final ScanListener listener) {
        this.listener = listener;

        // find the external storage root dir
        this.storageDir = Environment.getExternalStorageDirectory();

        if (storageDir == null || !storageDir.canRead()) {
            // no readable external storage
            handler.sendEmptyMessage(ScanHandler.MSG_ERROR);
        } else {
            // clear before scan for new files
            this.midiFiles.clear();

            // Each call starts a new thread, while all scans fill the same list, which is
            // synchronized as the UI thread clears it.
            new Thread(scanTask).start();
        }
    }

    public final void stopScan() {
        // The listener is cleared, so a scan still running finishes without calling back.
        this.midiFiles.clear();
        this.listener = null;
    }

    public interface ScanListener {
        void onScanComplete(List midiFiles);
        void onScanFailed();
    }
}
