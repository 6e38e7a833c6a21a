/*
 * Background scan that walks external storage with MidiFileFilter, which collects matches into the
 * scanner's list, then posts the completion message.
 */
package com.mivovan.iplaypiano.game;

final class ScanRunnable implements Runnable {

    final MidiFileScanner scanner;

    ScanRunnable(final MidiFileScanner scanner){
        this.scanner = scanner;
    }

    @Override
    public final void run() {

        scanner.storageDir.listFiles(new MidiFileFilter(this.scanner));
        scanner.handler.sendEmptyMessage(ScanHandler.MSG_COMPLETED);
    }
}
