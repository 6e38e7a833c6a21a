package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.mivovan.iplaypiano.piano.PianoListener;

/**
 * OpenGL game screen that forwards every GameScreen call to its renderer. Several interface
 * methods map to renderer methods with different names.
 */
public final class GameSurfaceView extends GLSurfaceView implements GameScreen {
    private GameRenderer renderer;

    public GameSurfaceView(final Context context, final boolean keySounds) {
        super(context);

        // Without being clickable, the view would not go on to receive the touch stream after the
        // down event.
        this.setClickable(true);

        this.renderer = new GameRenderer(context, keySounds);
        this.setRenderer(this.renderer);
    }

    @Override
    public final void setSong(final PianoListener listener) {
        this.renderer.setPianoListener(listener);
    }

    @Override
    public final void showResult(
            final String fileName, final int sourceType, final boolean showDots, final boolean infinityMode) {
        // Despite the method name, this starts playback of the given file on the renderer.
        this.renderer.playSong(fileName, sourceType, showDots, infinityMode);
    }

    @Override
    public final void setStage(final int stage) {
        this.renderer.setLevel(stage);
    }

    @Override
    public final void restart() {
        this.renderer.start();
    }

    @Override
    public final void stop() {
        // stop only pauses; release is the call that ends the renderer.
        this.renderer.pause();
    }

    @Override
    public final void release() {
        this.renderer.stop();
    }

    @Override
    public final View getContentView() {
        return this;
    }

    @Override
    public final void setGameListener(final GameScene.OnHintListener listener) {
        this.renderer.setSceneListener(listener);
    }

    @Override
    public final void setScoreListener(final ScoreCounter.ScoreListener listener) {
        this.renderer.setKeyListener(listener);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // The renderer sees every event first. The super call then handles the click behaviour and
        // gives the return value.
        this.renderer.handleTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    public final void setMuted(final boolean enableSounds) {
        // The argument is passed straight on as "sound enabled", so true turns sound on.
        this.renderer.setSoundEnabled(enableSounds);
    }

    @Override
    public final void setLoading(final boolean hideKeyboard) {
        // The flag is passed on as practice mode.
        this.renderer.setPracticeMode(hideKeyboard);
    }
}
