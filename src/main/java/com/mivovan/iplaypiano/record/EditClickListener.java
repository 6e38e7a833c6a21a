/*
 * Opens the recording list activity's rename dialog for the one recording given at construction.
 * The activity is reached through the adapter's activity field.
 */
package com.mivovan.iplaypiano.record;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
	EditClickListener(RecordingListActivity.RecordingAdapter recordingAdapter, RecordingItem recordingItem) {
		this.adapter = recordingAdapter;
		this.item = recordingItem;
	}

	public final void onClick(View view) {
		this.adapter.activity.showRenameDialog(this.item);
	}

	final RecordingListActivity.RecordingAdapter adapter;
	private final RecordingItem item;
}
