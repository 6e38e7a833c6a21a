package com.mivovan.iplaypiano.record;

import android.os.Handler;
import android.os.Message;

import com.mivovan.iplaypiano.R;

final class RecordingListHandler extends Handler {
    RecordingListHandler(RecordingListActivity recordingListActivity) {
        super();
        this.activity = recordingListActivity;
    }

    /**
     * Message 0 means loading has finished; it switches between the list and the empty text, then
     * refreshes the adapter. It is dropped once the screen is destroyed and its list gone.
     */
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (this.activity.recordings == null) {
                    return;
                }
                if (this.activity.recordings.isEmpty()) {
                    this.activity.listView.setVisibility(8);
                    this.activity.emptyView.setVisibility(0);
                    this.activity.emptyView.setText(R.string.no_audio_files);
                } else {
                    this.activity.listView.setVisibility(0);
                    this.activity.emptyView.setVisibility(8);
                }
                this.activity.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    final RecordingListActivity activity;
}
