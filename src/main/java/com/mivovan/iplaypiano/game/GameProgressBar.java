/*
 * Draws a playback progress bar as one coloured quad. setWidth gives the quad its full-width
 * bounds, and draw then scales it along x by elapsed/duration, so setWidth must come before the
 * first draw.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;

import com.mivovan.iplaypiano.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * 歌曲播放进度
 */
public final class GameProgressBar {

    /**
     * Four RGBA colours, one per corner in QuadMesh's vertex order: top-left, bottom-left,
     * bottom-right, top-right. The two top corners share one colour and the two bottom corners
     * share another, which gives a vertical gradient.
     */
    private static final float[] barColors = new float[]{0.133f, 0.545f, 0.133f, 1.0f, 0.196f,
            0.8039f,
            0.196f, 1.0f,
            0.196f, 0.8039f, 0.196f, 1.0f, 0.133f, 0.545f, 0.133f, 1.0f};
    private QuadMesh quad = null;
    private Context context;
    private float barWidth;
    private float barHeight;

    private long duration;
    private long elapsed;

    public GameProgressBar(Context context) {
        this.context = context;
        barHeight = context.getResources().getDimensionPixelSize(R.dimen.game_progress_bar_height);

        this.quad = new QuadMesh();
        this.quad.setColors(barColors);
    }

    public static void resetState() {
    }

    public final void setWidth(float width) {
        barWidth = width;
        // trigger update to new geometry.
        quad.setQuadBounds(0, 0, barWidth, barHeight);
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public final void draw(GL10 gl) {
        // A zero duration skips drawing and avoids dividing by zero.
        if (duration != 0) {
            gl.glPushMatrix();
            // The 1.0f factor forces float division. With elapsed 30000 and duration 120000 the x
            // scale is 0.25, so a bar set to width 800 draws 200 wide from x 0; integer division
            // of the longs would give 0.
            gl.glScalef(1.0f * elapsed / duration, 1.0f, 0.0f);
            this.quad.draw(gl);
            gl.glPopMatrix();
        }
    }
}
