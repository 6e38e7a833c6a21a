/*
 * Handles OK on the rename dialog: it appends .aac to the typed text, renames the file in the same
 * directory, and only on success updates the item and refreshes the list.
 */
package com.mivovan.iplaypiano.record;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

final class RenameConfirmListener implements DialogInterface.OnClickListener {
	RenameConfirmListener(RecordingListActivity recordingListActivity, EditText nameInput, String directory, String oldName, RecordingItem recordingItem) {
		this.activity = recordingListActivity;
		this.nameInput = nameInput;
		this.directory = directory;
		this.oldName = oldName;
		this.item = recordingItem;
	}

	public final void onClick(DialogInterface dialog, int which) {
		boolean successRename = false;
		String newName = new StringBuilder(this.nameInput.getText().toString()).append(".aac").toString();
		// A missing directory or old name, or an unchanged name, skips the rename, as does a name
		// another recording already has, which would be replaced.
		if (!(this.directory == null || this.oldName == null || newName == null || this.oldName.equals(newName))) {
			File oldFile = new File(this.directory, this.oldName);
			File newFile = new File(this.directory, newName);
			// renameTo may still return false, for example in a read-only directory; the list then
			// keeps the old name.
			if (oldFile.exists() && !newFile.exists()) {
				successRename = oldFile.renameTo(newFile);
			}
		}
		// Example: for oldName a.aac, typing b gives b.aac; if b.aac already exists, nothing
		// changes and the dialog just closes.
		if (successRename) {
			this.item.setFileName(newName);
			this.activity.adapter.notifyDataSetChanged();
		}
	}

	final RecordingListActivity activity;
	private final EditText nameInput;
	private final String directory;
	private final String oldName;
	private final RecordingItem item;
}
