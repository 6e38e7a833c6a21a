/*
 * Splits the drawing surface into a top panel above a keyboard panel and forwards loading, layout,
 * drawing, touch and playback calls to them. In game mode the panels are a GameScene with a
 * HintRenderer overlay over a PianoKeyboard; in listen mode they are a NoteRenderer over a
 * ListenPianoView. loadTextures creates the textures that draw uses. layout sets keyboardTop,
 * which onTouch then uses to decide which panel receives an event.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.listen.ListenPianoView;
import com.mivovan.iplaypiano.listen.NoteRenderer;
import com.mivovan.iplaypiano.piano.PianoListener;
import com.mivovan.iplaypiano.piano.PianoViewController;

import javax.microedition.khronos.opengles.GL10;

public final class PianoView {

	public PianoView(Context context, boolean listenMode) {
		keyboardRatio = 0.58F;
		keyboardTop = 0.0F;
		headsetSprite = null;
		headsetOnTexture = -1;
		headsetOffTexture = -1;
		headsetOn = false;
		resources = context.getResources();

		// Listen mode has no hint overlay and a keyboard top at 75% of the height instead of 58%.
		if (listenMode) {
			topPanel = new NoteRenderer(context);
			bottomPanel = new ListenPianoView(context);
			keyboardRatio = 0.75F;
		} else {
			topPanel = new GameScene(context);
			overlay = new HintRenderer(context);
			topPanel.setHintRenderer(overlay);
			bottomPanel = new PianoKeyboard(context);
			keyboardRatio = 0.58F;
		}
		// The two panels are wired both ways, so each can call the other.
		topPanel.setPianoController(bottomPanel);
		bottomPanel.setPianoViewListener(topPanel);
		headsetSprite = new Quad();
		int size = resources.getDimensionPixelSize(R.dimen.headset_size);
		// Places the headset icon at the top left, 2 pixels in, as a square of the headset_size
		// dimension.
		headsetSprite.setQuadBounds(2.0F, 0.0F, size, size);
	}

	private GameView topPanel;
	private PianoViewController bottomPanel;
	/**
	 * The overlay stays null in listen mode, which is why every use of it is null-checked.
	 */
	private HintRenderer overlay;
	private float keyboardRatio;
	private float keyboardTop;
	private Resources resources;
	private Quad headsetSprite;
	private int headsetOnTexture;
	private int headsetOffTexture;
	private boolean headsetOn;

	public final void loadTextures(GL10 gl) {
		topPanel.loadTextures(gl);
		bottomPanel.onSurfaceCreated(gl);
		if (overlay != null) {
			overlay.loadTextures(gl);
		}
		headsetOnTexture = GlUtils.loadResourceTexture(gl, resources, R.drawable.headset_ic);
		headsetOffTexture = GlUtils.loadResourceTexture(gl, resources, R.drawable.headset_no_ic);
	}

	public final void setKeyOffset(int keyOffset) {
		topPanel.setKeyOffset(keyOffset);
	}

	public final void playSong(String fileName, int sourceType, boolean diffHands, boolean diffHandsTwo) {
		topPanel.loadSong(fileName, sourceType, diffHands, diffHandsTwo);
	}

	public final void resume() {
		topPanel.resume();
	}

	public final void pause() {
		topPanel.pause();
	}

	public final void stop() {
		topPanel.stop();
	}

	public final void layout(float width, float height) {
		// For example, a height of 1000 with ratio 0.58 gives keyboardTop 580: the top panel is
		// 580 tall, and the keyboard is 420 tall starting at y 580.
		keyboardTop = keyboardRatio * height;
		topPanel.setSize(width, keyboardTop);
		bottomPanel.onScaleChanged(width, height - keyboardTop, keyboardTop);
		if (overlay != null) {
			overlay.setSize(width, height, keyboardTop);
		}
	}

	public final void draw(GL10 gl) {
		topPanel.draw(gl);
		bottomPanel.onDrawFrame(gl);
		if (overlay != null) {
			overlay.draw(gl);
		}
		// The icon texture is picked on every frame, so a change made through setHeadsetOn shows
		// on the next draw.
		headsetSprite.setTexture(headsetOn ? headsetOnTexture : headsetOffTexture);
		headsetSprite.draw(gl);
	}

	public final void onTouch(MotionEvent event) {
		// Routing uses the first pointer's y, so every pointer in the event goes to the same
		// panel.
		if (event.getY() < keyboardTop) {
			topPanel.onTouch(event);
		} else {
			bottomPanel.onTouchEvent(event);
		}
	}

	public final void setPianoListener(PianoListener listener) {
		bottomPanel.setListener(listener);
	}

	public final void setOnSongEndListener(GameScene.OnSongEndListener listener) {
		topPanel.setOnSongEndListener(listener);
	}

	public final void setScoreListener(ScoreCounter.ScoreListener listener) {
		topPanel.setScoreListener(listener);
	}

	public final void setShowLabels(boolean showLabels) {
		bottomPanel.setShowLabels(showLabels);
	}

	public final void setShowKeyHints(boolean show) {
		topPanel.setShowKeyHints(show);
	}

	public final void setHeadsetOn(boolean headsetOn) {
		this.headsetOn = headsetOn;
	}

}
