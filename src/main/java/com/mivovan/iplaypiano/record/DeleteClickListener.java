/*
 * Opens the recording list activity's delete dialog for the one recording given at construction.
 * The activity is reached through the adapter's activity field.
 */
package com.mivovan.iplaypiano.record;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	DeleteClickListener(RecordingListActivity.RecordingAdapter recordingAdapter, RecordingItem recordingItem) {
		this.adapter = recordingAdapter;
		this.item = recordingItem;
	}

	public final void onClick(View view) {
		this.adapter.activity.showDeleteDialog(this.item);
	}

	final RecordingListActivity.RecordingAdapter adapter;
	private final RecordingItem item;
}
