/*
 * Defines what a game scene must offer to the renderer and activities. It covers drawing and
 * texture loading on the GL thread, touch input, sizing, listeners for score and song end, and
 * song control through loadSong, resume, pause and stop. It extends SceneComponent and the
 * keyboard's PianoViewListener, so an implementation also receives keyboard callbacks.
 */
package com.mivovan.iplaypiano.game;

import android.view.MotionEvent;

import com.mivovan.iplaypiano.core.SceneComponent;
import com.mivovan.iplaypiano.piano.BaseKeyboard;
import com.mivovan.iplaypiano.piano.PianoViewController;

import javax.microedition.khronos.opengles.GL10;

public abstract interface GameView extends SceneComponent, BaseKeyboard.PianoViewListener {

    public abstract void draw(GL10 gl);

    public abstract void onTouch(MotionEvent motionEvent);

    /**
     * Width and height are floats, so a scene is sized in the same units as its GL drawing.
     */
    public abstract void setSize(float width, float height);

    public abstract void loadTextures(GL10 gl);

    public abstract void setHintRenderer(HintRenderer hintRenderer);

    public abstract void setKeyOffset(int keyOffset);

    public abstract void setScoreListener(ScoreCounter.ScoreListener scoreListener);

    public abstract void setPianoController(PianoViewController pianoViewController);

    public abstract void setShowKeyHints(boolean show);

    public abstract void setOnSongEndListener(GameScene.OnSongEndListener listener);

    /**
     * The two hand flags are passed through unchanged together with the file name and source type.
     */
    public abstract void loadSong(String fileName, int sourceType, boolean diffHands, boolean diffHandsTwo);

    public abstract void resume();

    public abstract void pause();

    public abstract void stop();

}
