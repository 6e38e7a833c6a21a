/*
 * Passes scan results from the worker thread to the thread that created the scanner, calling its
 * listener's failure or completion method according to the message code.
 */
package com.mivovan.iplaypiano.game;

import android.os.Handler;
import android.os.Message;

final class ScanHandler extends Handler {
    final static int MSG_ERROR = 101;
    final static int MSG_COMPLETED = 102;

    final MidiFileScanner scanner;

    ScanHandler(final MidiFileScanner scanner){
        this.scanner = scanner;
    }

    @Override
    public final void handleMessage(final Message message) {
        final int what = message.what;

        switch (what) {
            case MSG_ERROR:
                // stopScan clears the listener, so results that arrive after it are dropped.
                if (scanner.listener != null) {
                    scanner.listener.onScanFailed();
                }
                break;

            case MSG_COMPLETED:
                if (scanner.listener != null) {
                    // The live shared list is passed, not a copy.
                    scanner.listener.onScanComplete(scanner.midiFiles);
                }
                break;

            default:
                break;
        }
    }
}
