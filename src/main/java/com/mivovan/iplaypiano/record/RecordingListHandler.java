package com.mivovan.iplaypiano.record;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
                    this.activity.listView.setVisibility(View.GONE);
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    this.activity.emptyView.setText(R.string.no_audio_files);
                } else {
                    this.activity.listView.setVisibility(View.VISIBLE);
                    this.activity.emptyView.setVisibility(View.GONE);
                }
                this.activity.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    final RecordingListActivity activity;
}
