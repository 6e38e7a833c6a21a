/*
 * Draws an 88-key piano keyboard with OpenGL ES, using the key lists and layout fields it inherits
 * from BaseKeyboard. Keys are built once and split into 52 white and 36 black. onSurfaceCreated
 * hands every key its textures and a generated label atlas, onScaleChanged lays every key out
 * again, and onDrawFrame draws all white keys and then all black keys, shifted by the current
 * scroll. findKeyAt maps a touch back to a key by adding the same scroll and testing the
 * neighbouring black keys before the white key under the finger.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.piano.NoteUtils;
import com.mivovan.iplaypiano.piano.PianoKey;
import com.mivovan.iplaypiano.piano.BaseKeyboard;
import com.mivovan.iplaypiano.piano.PianoViewController;

import javax.microedition.khronos.opengles.GL10;

public final class PianoKeyboard extends BaseKeyboard implements PianoViewController {

	public PianoKeyboard(Context context) {
		super(context);
		// The stored setting is used as an index into KEY_LEVELS, so it must lie in 0..12. Index 0
		// shows 8 keys and index 12 shows 20.
		setVisibleKeys(KEY_LEVELS[AppSettings.getGameKeysCount(context)]);
		scrollX = 0;
		topLine = new Quad();
		labelSize = context.getResources().getDimensionPixelSize(R.dimen.keyboard_lable_size);
	}

	/**
	 * Selectable visible key counts, from 8 to 20 in steps of one.
	 */
	public static final int KEY_LEVELS[] = {8, 9, 10, 11, 12, 13, 14, 15, 16,
			17, 18, 19, 20};
	private float labelAspect;
	/**
	 * The fraction of the label atlas width, and of one row's height, that the text covers. Every
	 * key receives these values together with its textures.
	 */
	private float labelWidthScale;
	private float labelHeightScale;
	/**
	 * Horizontal scroll in pixels, set by onScrollFling. It is subtracted when drawing and added
	 * to touch x, so drawing and hit testing share the same coordinates.
	 */
	private float scrollX;
	private Quad topLine;
	private int labelSize;

	@Override
	protected final void createKeys() {
		// Keys are numbered 0 to 87 in order and sorted by colour. The fixed loops elsewhere rely
		// on whiteKeys holding 52 keys and blackKeys holding 36.
		for (int i = 0; i < 88; i++) {
			GameKey nk = new GameKey(i, showLabel);
			allKeys.add(nk);
			if (nk.isWhite) {
				whiteKeys.add(nk);
			} else {
				blackKeys.add(nk);
			}
		}
	}

	@Override
	public final void setShowLabels(boolean showLabels) {
		super.setShowLabels(showLabels);
		// Only white keys carry labels.
		for (int i = 0; i < 52; i++) {
			((PianoKey) whiteKeys.get(i)).setShowLabel(showLabels);
		}
	}

	@Override
	public final void onSurfaceCreated(GL10 gl) {
		int white = GlUtils.loadResourceTexture(gl, resources,
				R.drawable.white_key_up_gl);
		int white_push = GlUtils.loadResourceTexture(gl, resources,
				R.drawable.white_key_down_gl);
		int black = GlUtils.loadResourceTexture(gl, resources,
				R.drawable.black_key_up_gl);
		int black_push = GlUtils.loadResourceTexture(gl, resources,
				R.drawable.black_key_down_gl);
		int topline = GlUtils.loadResourceTexture(gl, resources,
				R.drawable.piano_top_line_gl);
		int highlight = GlUtils.loadResourceTexture(gl, resources,
				R.drawable.flag_ic);
		// The label texture also sets labelWidthScale and labelHeightScale, so it must be built
		// before the keys are sized below.
		int label = createLabelTexture(gl);
		topLine.setTexture(topline);
		for (int i = 0; i < 88; i++) {
			PianoKey nk = (PianoKey) allKeys.get(i);
			nk.setTextures(white, white_push, black, black_push, label,
					highlight, labelWidthScale, labelHeightScale);
		}
	}

	@Override
	public final void onScaleChanged(float width, float height, float offsetY) {
		super.onScaleChanged(width, height, offsetY);
		// The top line strip sits at the keyboard's top edge, and the keys are laid out below it
		// at top + topLineHeight.
		topLine.setQuadBounds(0, offsetY, width, topLineHeight);
		for (int i = 0; i < 88; i++) {
			PianoKey nk = (PianoKey) allKeys.get(i);
			// nk.reset() after layout places every key's sprites at the new size whenever the
			// size changes.
			nk.layout(scrollOffset, firstKeyIndex, lastKeyIndex, keyWidth, keyHeight, top + topLineHeight, showLabel);
			nk.reset();
		}

	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		topLine.draw(gl);
		// The push and pop limit the scroll translation to the keys, so the top line drawn above
		// stays fixed.
		gl.glPushMatrix();
		gl.glTranslatef(-scrollX, 0, 0);
		for (int i = 0; i < 52; i++) {
			PianoKey nk = (PianoKey) whiteKeys.get(i);
			nk.drawGl(gl, scrollOffset, firstKeyIndex, lastKeyIndex, keyWidth, keyHeight, top + topLineHeight, showLabel);
		}

		// Black keys are drawn after the white ones so they appear on top where the two overlap.
		for (int i = 0; i < 36; i++) {
			PianoKey nk = (PianoKey) blackKeys.get(i);
			nk.drawGl(gl, scrollOffset, firstKeyIndex, lastKeyIndex, keyWidth, keyHeight, top + topLineHeight, showLabel);
		}

		gl.glPopMatrix();

	}

	/**
	 * Draws every note label into one bitmap, one row per label, and uploads it as a texture. Both
	 * sides of the bitmap are rounded up to powers of two. Row size comes from the bounds of
	 * names[30], so there must be at least 31 labels. For instance, 52 labels with a text height
	 * of 20 need 1040 pixels, which rounds up to h 2048; that gives rowHeight about 39.4 and
	 * labelHeightScale about 0.51.
	 */
	private int createLabelTexture(GL10 gl) {
		int textureId = -1;
		try {
			String names[] = BaseKeyboard.getNoteLabels();
			int len = names.length;
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0F);
			paint.setTextSize(labelSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			Rect textBounds = new Rect();
			String str = names[30];
			paint.getTextBounds(str, 0, str.length(), textBounds);
			float textWidth = textBounds.right + textBounds.left;
			float textHeight = textBounds.bottom - textBounds.top;
			int w = GlUtils.nextPowerOfTwo((int) textWidth);
			int h = GlUtils
					.nextPowerOfTwo((int) (len * textHeight));
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			float rowHeight = h * 1.0F / len;
			labelWidthScale = textWidth / w;
			labelHeightScale = textHeight / rowHeight;
			labelAspect = textWidth / textHeight;
			for (int i = 0; i < len; i++) {
				int key = NoteUtils.whiteKeyNumber(i);
				// The colour index steps every 12 keys, offset by 9. Keys 0 to 2 use colour 0,
				// keys 3 to 14 use colour 1, key 15 starts colour 2, and so on.
				paint.setColor(PianoKey.KEY_COLORS[(key + 9) / 12]);
				// Shifting each row by the negative top bound makes the tallest glyph start at the
				// row's top edge.
				float offset = -textBounds.top;
				float y = i * rowHeight + offset;
				canvas.drawText(names[i], 0, y, paint);
			}

			// loadBitmapTexture recycles the bitmap. On any exception, -1 is returned and the
			// label scales keep whatever values were set before the failure, which start at 0.
			textureId = GlUtils.loadBitmapTexture(gl, bitmap);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return textureId;
	}

	@Override
	public final void onScrollFling(float scrollX, int firstWhiteKey) {
		this.scrollX = scrollX;
		setScrollOffset(firstWhiteKey);
	}

	@Override
	public final PianoKey findKeyAt(MotionEvent event, int pointerIndex) {
		// Adding scrollX turns the screen x into keyboard coordinates, matching the -scrollX
		// translation applied in onDrawFrame.
		float x = event.getX(pointerIndex) + scrollX;
		float y = event.getY(pointerIndex);
		// keyWidth is 0 before the first layout, and the division below would not give a usable
		// key.
		if (keyWidth == 0) {
			return null;
		}
		// For example, with keyWidth 40, an x of 130 falls on white key 3.
		int whiteKey = (int) (x / keyWidth);
		if (whiteKey < 0 || whiteKey > 51) {
			return null;
		}

		// Converts the white-key position into an index in allKeys.
		int key = NoteUtils.whiteKeyNumber(whiteKey);
		PianoKey nk = null;
		// Black keys lie over the white ones, so the keys just above and just below are tested
		// first. The 87 and 0 bounds keep both lookups inside the 88 keys.
		if (key < 87) {
			PianoKey nk2 = (PianoKey) allKeys.get(key + 1);
			if (!nk2.isWhite) 
			{
				Rect keyRect = new Rect((int) nk2.drawX, (int) nk2.drawY,
						(int) (nk2.drawX + nk2.keyWidth),
						(int) (nk2.drawY + nk2.keyHeight));
				if (keyRect.contains((int) x, (int) y)) {
					return nk2;
				}
			}
		}

		if (key > 0) {
			PianoKey nk3 = (PianoKey) allKeys.get(key - 1);

			if (nk3 != null && !nk3.isWhite) {
				Rect keyRect2 = new Rect((int) nk3.drawX, (int) nk3.drawY,
						(int) (nk3.drawX + nk3.keyWidth),
						(int) (nk3.drawY + nk3.keyHeight));
				if (keyRect2.contains((int) x, (int) y)) {
					return nk3;
				}
			}
		}
		nk = (PianoKey) allKeys.get(key);

		if (nk != null) {
			Rect keyRect3 = new Rect((int) nk.drawX, (int) nk.drawY,
					(int) (nk.drawX + nk.keyWidth),
					(int) (nk.drawY + nk.keyHeight));

			// Returns null when the touch falls outside the white key's rectangle as well, for
			// example below the key.
			if (!keyRect3.contains((int) x, (int) y)) {
				nk = null;
			}
		}
		return nk;
	}

	@Override
	public final void onTouchEvent(MotionEvent event) {
		handleTouch(event);
	}

	@Override
	public final void highlightKey(int key) {
		((PianoKey) allKeys.get(key)).highlight();
	}

	@Override
	public final void clearKeyHighlight(int key) {
		((PianoKey) allKeys.get(key)).clearHighlight();
	}

	/**
	 * Nothing to do on resume, pause or destroy; all GL resources are created in onSurfaceCreated.
	 */
	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onDestroy() {
	}
}
