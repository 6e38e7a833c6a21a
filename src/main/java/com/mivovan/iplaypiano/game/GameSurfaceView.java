/*
 * OpenGL surface used as the game screen. It creates a GameRenderer for the chosen mode and
 * installs it as the GL renderer. Every GameScreen call, touches included, is relayed to that
 * renderer, and the view does no work of its own. getContentView returns the view itself so
 * callers can place it in a layout.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.mivovan.iplaypiano.piano.PianoListener;

/**
 * OpenGL game screen that forwards every GameScreen call to its renderer.
 */
public final class GameSurfaceView extends GLSurfaceView implements GameScreen {
    private GameRenderer renderer;

    public GameSurfaceView(final Context context, final boolean listenMode) {
        super(context);

        // Being clickable lets the base onTouchEvent consume the gesture, so move and up events
        // keep arriving after the down event.
        this.setClickable(true);

        // The listen flag is fixed here, so switching between play and listen mode needs a new
        // view.
        this.renderer = new GameRenderer(context, listenMode);
        this.setRenderer(this.renderer);
    }

    @Override
    public final void setPianoListener(final PianoListener listener) {
        this.renderer.setPianoListener(listener);
    }

    @Override
    public final void playSong(
            final String fileName, final int sourceType, final boolean diffHands, final boolean diffHandsTwo) {
        this.renderer.playSong(fileName, sourceType, diffHands, diffHandsTwo);
    }

    @Override
    public final void setKeyOffset(final int keyOffset) {
        this.renderer.setKeyOffset(keyOffset);
    }

    @Override
    public final void resume() {
        this.renderer.resume();
    }

    @Override
    public final void pause() {
        this.renderer.pause();
    }

    @Override
    public final void stop() {
        this.renderer.stop();
    }

    @Override
    public final View getContentView() {
        return this;
    }

    @Override
    public final void setOnSongEndListener(final GameScene.OnSongEndListener listener) {
        this.renderer.setOnSongEndListener(listener);
    }

    @Override
    public final void setScoreListener(final ScoreCounter.ScoreListener listener) {
        this.renderer.setScoreListener(listener);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // The renderer sees each event before the base class, whose return value decides whether
        // the gesture is kept.
        this.renderer.handleTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    public final void setShowLabels(final boolean showLabels) {
        this.renderer.setShowLabels(showLabels);
    }

    @Override
    public final void setShowKeyHints(final boolean show) {
        this.renderer.setShowKeyHints(show);
    }
}
