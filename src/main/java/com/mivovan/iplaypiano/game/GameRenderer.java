/*
 * Adapts a GLSurfaceView to a PianoView scene, which it creates in the constructor and owns.
 * GLSurfaceView calls onSurfaceCreated first. That call sets fixed GL state and loads the scene's
 * textures. onSurfaceChanged then sets a pixel-sized projection and lays the scene out, and
 * onDrawFrame clears the buffers and draws the scene on every frame. The remaining public methods
 * forward touch events, listeners, song control and display options straight to the scene, so the
 * scene's state is shared with whoever holds this renderer.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.piano.PianoListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer {

    private Context context;
    private PianoView scene;

    public GameRenderer(Context context, boolean listenMode) {
        this.context = context;
        this.scene = new PianoView(context, listenMode);
    }

    public final void handleTouch(MotionEvent  motionEvent) {
        this.scene.onTouch(motionEvent);
    }

    @Override
    public final void onDrawFrame(GL10 gl_10) {

        try {
            // Clears both the colour and depth buffers; the modelview matrix is then reset so each
            // frame starts from identity.
            gl_10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl_10.glMatrixMode(GL10.GL_MODELVIEW);
            gl_10.glLoadIdentity();
            this.scene.draw(gl_10);
        } catch (Exception exception) {
            // The exception is printed and the frame simply ends, so one failing draw does not
            // stop the render loop.
            exception.printStackTrace();
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl_10, int w, int h) {

        gl_10.glViewport(0, 0, w, h);
        gl_10.glMatrixMode(GL10.GL_PROJECTION);
        gl_10.glLoadIdentity();
        // Passing bottom = h and top = 0 flips the y axis, so (0,0) is the top-left pixel and y
        // grows downward, as touch coordinates do. On a 1080x1920 surface, the point (540, 1920)
        // is the bottom centre.
        GLU.gluOrtho2D(gl_10, 0.0F, w, h, 0.0F);
        // Layout runs after the projection is set, so the scene gets the same pixel size the
        // projection uses.
        this.scene.layout(w, h);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig egl_config) {

        gl10.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        // With depth testing off, the order in which the scene draws decides what ends up on top.
        gl10.glDisable(GL10.GL_DEPTH_TEST);
        gl10.glEnable(GL10.GL_BLEND);
        // Source colour is added unscaled and the destination is scaled by one minus source alpha,
        // which is blending for premultiplied colours. Quad passes its alpha as all four colour
        // channels to match.
        gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl10.glDisable(GL10.GL_LIGHTING);
        // Textures load here because the GL context exists only from this callback onward.
        this.scene.loadTextures(gl10);
    }

    public final void setPianoListener(PianoListener listener) {
        this.scene.setPianoListener(listener);
    }

    public final void setKeyOffset(int keyOffset) {
        this.scene.setKeyOffset(keyOffset);
    }

    public final void playSong(String fileName, int sourceType, boolean diffHands, boolean diffHandsTwo) {
        this.scene.playSong(fileName, sourceType, diffHands, diffHandsTwo);
    }

    public final void resume() {
        this.scene.resume();
    }

    public final void pause() {
        this.scene.pause();
    }

    public final void stop() {
        this.scene.stop();
    }

    public final void setOnSongEndListener(GameScene.OnSongEndListener listener) {
        this.scene.setOnSongEndListener(listener);
    }

    public final void setScoreListener(ScoreCounter.ScoreListener scoreListener) {
        this.scene.setScoreListener(scoreListener);
    }

    public final void setShowLabels(boolean showLabels) {
        this.scene.setShowLabels(showLabels);
    }

    public final void setShowKeyHints(boolean show) {
        this.scene.setShowKeyHints(show);
    }
}
