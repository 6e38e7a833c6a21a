package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.piano.PianoListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Forwards GL callbacks, touches and playback commands to a single PianoView created up front;
 * holds no state of its own beyond it.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {

    private Context context;
    private PianoView scene;

    public GameRenderer(Context paramContext, boolean paramBoolean) {
        this.context = paramContext;
        this.scene = new PianoView(paramContext, paramBoolean);
    }

    public final void handleTouch(MotionEvent  motionEvent) {
        this.scene.onTouch(motionEvent);
    }

    @Override
    public final void onDrawFrame(GL10 gl_10) {

        try {
            // 16640 clears both the colour and depth buffers; the modelview matrix is then reset
            // so each frame starts from identity.
            gl_10.glClear(16640);
            gl_10.glMatrixMode(5888);
            gl_10.glLoadIdentity();
            this.scene.draw(gl_10);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl_10, int w, int h) {

        gl_10.glViewport(0, 0, w, h);
        // Projection is an orthographic pixel space with y flipped: origin top-left, y growing
        // downward, matching touch coordinates.
        gl_10.glMatrixMode(5889);
        gl_10.glLoadIdentity();
        GLU.gluOrtho2D(gl_10, 0.0F, w, h, 0.0F);
        // The scene is laid out after the projection is set, using the same pixel width and
        // height.
        this.scene.layout(w, h);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig egl_config) {

        gl10.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // Sets up flat 2D drawing: no depth test, no lighting, and premultiplied-alpha blending
        // (source one, destination one minus source alpha).
        gl10.glHint(3152, 4354);
        gl10.glDisable(2929);
        gl10.glEnable(3042);
        gl10.glBlendFunc(1, 771);
        gl10.glDisable(2896);
        // Textures are reloaded on every surface creation, since a new GL context does not keep
        // the previous one's textures.
        this.scene.loadTextures(gl10);
    }

    public final void setPianoListener(PianoListener paramPianoListener) {
        this.scene.setNoteListener(paramPianoListener);
    }

    /**
     * The level number is passed through as the scene's active pointer.
     */
    public final void setLevel(int paramInt) {
        this.scene.setActivePointer(paramInt);
    }

    public final void playSong(String paramString, int paramInt, boolean diff_hands, boolean diff_hands_two) {
        this.scene.playSound(paramString, paramInt, diff_hands, diff_hands_two);
    }

    public final void start() {
        this.scene.play();
    }

    public final void pause() {
        this.scene.prepare();
    }

    public final void stop() {
        this.scene.stop();
    }

    public final void setSceneListener(GameScene.OnHintListener hintListener) {
        this.scene.setKeyListener(hintListener);
    }

    public final void setKeyListener(ScoreCounter.ScoreListener scoreListener) {
        this.scene.setTouchListener(scoreListener);
    }

    /**
     * Sound enabling is routed to the scene's keyboard-enabled flag.
     */
    public final void setSoundEnabled(boolean state) {
        this.scene.setKeyboardEnabled(state);
    }

    public final void setPracticeMode(boolean practiceMode) {
        this.scene.setPracticeMode(practiceMode);
    }
}
