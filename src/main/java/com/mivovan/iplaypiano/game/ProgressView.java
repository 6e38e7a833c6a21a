/*
 * List view that fills a bar from the left in proportion to a Song's playback progress, and
 * registers itself as that Song's listener. Progress updates redraw through postInvalidate. Start,
 * stop and image events are sent as messages 1, 2 and 0 to a ProgressIconHandler, which handles
 * them on the looper of the thread that built the view.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.Song;

public class ProgressView extends View implements Song.Listener {
    private final Handler handler = new ProgressIconHandler(this);
    ImageView imageView;
    private float progress = 0;
    private Paint paint;
    private int viewWidth = 0;
    private int viewHeight = 0;
    Song source = null;

    public ProgressView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.game_song_list_progress));
    }

    public final void setSource(Song source) {
        // Only one Song reports to this view. The old one is detached and the progress reset so
        // its fill does not linger on the new song.
        if (this.source != null) {
            this.source.setListener(null);
            this.progress = 0;
            this.source = null;
        }

        this.source = source;
        this.source.setListener(this);
        invalidate();
    }

    /**
     * Passes the image to the handler on the UI thread.
     */
    public final void setImage(final ImageView image) {
        final Message msg = handler.obtainMessage(0);
        msg.obj = image;
        handler.sendMessage(msg);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // progress is a fraction of the width: 0.25 on a 400 px view fills 100 px.
        final int progressWidth = (int) (progress * viewWidth);
        canvas.drawRect(new Rect(0, 0, progressWidth, viewHeight), paint);
    }

    @Override
    public final void onProgress(final float progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    public final void onStart() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public final void onStop() {
        handler.sendEmptyMessage(2);
    }
}
