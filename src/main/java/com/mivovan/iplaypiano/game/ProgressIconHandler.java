/*
 * Switches the play/stop icon of record rows on the thread that owns this Handler, sharing state
 * with ProgressView through its imageView and source fields. Message 0 moves the active icon to
 * the ImageView carried in msg.obj, message 1 shows the stop icon on the active view, and message
 * 2 shows the normal icon; other codes are ignored.
 */
package com.mivovan.iplaypiano.game;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.mivovan.iplaypiano.R;

/**
 * 切换记录图标的处理器
 */
final class ProgressIconHandler extends Handler {

    final ProgressView progressView;

    ProgressIconHandler(ProgressView view) {
        progressView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        boolean isPlaying;
        switch (msg.what) {
            // The previous view goes back to the normal icon first, so at most one row shows stop.
            // msg.obj must be a non-null ImageView.
            case 0:
                //// disable the last imageView
                if (progressView.imageView != null) {
                    progressView.imageView.setImageResource(R.drawable.record_item_icon);
                    progressView.imageView = null;
                }

                //// set the new icon
                progressView.imageView = (ImageView) msg.obj;
                // A null source counts as not playing.
                isPlaying = progressView.source != null ? progressView.source.isProgressing() : false;
                progressView.imageView
                        .setImageResource(isPlaying ? R.drawable.record_stop_icon : R.drawable.record_item_icon);
                break;
            case 1:
                // Codes 1 and 2 do nothing until a message 0 has set imageView.
                if (progressView.imageView != null) {
                    progressView.imageView.setImageResource(R.drawable.record_stop_icon);
                }
                break;
            case 2:
                if (progressView.imageView != null) {
                    progressView.imageView.setImageResource(R.drawable.record_item_icon);
                }
                break;
            default:
                break;
        }
    }
}
