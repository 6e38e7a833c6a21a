/*
 * Shares one recording when its button is tapped. It builds a File from the item's full path and
 * hands it, together with the adapter's activity, to LanguageChecker.shareFile.
 */
package com.mivovan.iplaypiano.record;

import android.view.View;

import com.mivovan.iplaypiano.LanguageChecker;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
	ShareClickListener(RecordingListActivity.RecordingAdapter recordingAdapter, RecordingItem recordingItem) {
		this.adapter = recordingAdapter;
		this.item = recordingItem;
	}

	public final void onClick(View view) {
		LanguageChecker.shareFile(this.adapter.activity, new File(this.item.getFullPath()));
	}

	final RecordingListActivity.RecordingAdapter adapter;
	private final RecordingItem item;
}
