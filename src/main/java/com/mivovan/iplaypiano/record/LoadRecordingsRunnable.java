/*
 * Worker-thread loader: it refills the activity's list from storage, then sends message 0 so the
 * views update on the handler's thread.
 */
package com.mivovan.iplaypiano.record;

import com.mivovan.iplaypiano.RecordingStorage;

final class LoadRecordingsRunnable implements Runnable {
	LoadRecordingsRunnable(RecordingListActivity recordingListActivity) {
		this.activity = recordingListActivity;
	}

	public final void run() {
		this.activity.recordings.clear();
		RecordingStorage.loadRecordings(this.activity.recordings);
		this.activity.handler.sendEmptyMessage(0);
	}

	final RecordingListActivity activity;
}
