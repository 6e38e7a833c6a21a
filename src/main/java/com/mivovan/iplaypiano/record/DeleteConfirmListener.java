/*
 * Handles OK on the delete dialog: it removes the recording's file if present, then drops the item
 * from the list and refreshes the adapter.
 */
package com.mivovan.iplaypiano.record;

import android.content.DialogInterface;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	DeleteConfirmListener(RecordingListActivity recordingListActivity, String path, RecordingItem recordingItem) {
		this.activity = recordingListActivity;
		this.path = path;
		this.item = recordingItem;
	}

	public final void onClick(DialogInterface dialog, int which) {
		boolean delete;
		if (this.path == null) {
			delete = false;
		} else {
			File file = new File(this.path);
			// A file that is already gone still counts as deleted, so its stale entry leaves the
			// list; only a null path keeps the item.
			if (file.exists()) {
				file.delete();
			}
			delete = true;
		}
		if (delete) {
			this.activity.recordings.remove(this.item);
			this.activity.adapter.notifyDataSetChanged();
		}
	}

	final RecordingListActivity activity;
	private final String path;
	private final RecordingItem item;
}
