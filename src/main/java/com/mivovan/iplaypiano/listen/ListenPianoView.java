/*
 * Implements the listen screen's keyboard: 88 keys drawn in OpenGL ES 1.x with a top-line quad
 * above them, and touches mapped back to keys. onSurfaceCreated loads key textures and builds a
 * note-label atlas, then hands the texture ids to every key. onScaleChanged, through the base
 * class, computes sizes and lays the keys out below the top line. onDrawFrame draws the top line
 * fixed, then the keys shifted by the scroll position that onScrollFling stores. findKeyAt applies
 * the same scroll offset in reverse, so drawing and hit-testing agree. The highlight and lifecycle
 * callbacks are empty.
 */
package com.mivovan.iplaypiano.listen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.game.GlUtils;
import com.mivovan.iplaypiano.game.Quad;
import com.mivovan.iplaypiano.piano.NoteUtils;
import com.mivovan.iplaypiano.piano.PianoKey;
import com.mivovan.iplaypiano.piano.BaseKeyboard;
import com.mivovan.iplaypiano.piano.PianoViewController;

import javax.microedition.khronos.opengles.GL10;

public final class ListenPianoView extends BaseKeyboard implements
        PianoViewController {
    public static final int[] KEY_INDICES = new int[] { 8, 9, 10, 11, 12, 13,
            14, 15, 16, 17, 18, 19, 20 };
    private Quad quad;
    private float scrollX = 0.0F;
    private float labelWidth;
    private float labelHeight;
    private float labelAspect;
    private int labelSize;

    public ListenPianoView(Context context) {
        super(context);
        // 52 matches the number of white keys the draw loop iterates over.
        setVisibleKeys(52);
        this.quad = new Quad();
        this.labelSize = context.getResources().getDimensionPixelSize(
                R.dimen.keyboard_lable_size);
    }

    @Override
    protected final void createKeys() {
        // Keys are created in index order, so allKeys.get(i) is key i. Each key also goes into
        // whiteKeys or blackKeys, and the draw loops later assume those lists hold 52 and 36 keys.
        for (int i = 0; i < 88; i++) {
            KeyGraphic key = new KeyGraphic(i, this.showLabel);
            this.allKeys.add(key);
            if (key.isWhite) {
                this.whiteKeys.add(key);
            } else {
                this.blackKeys.add(key);
            }
        }
    }

    @Override
    public final void highlightKey(int keyIndex) {
    }

    @Override
    public final void setShowLabels(boolean showLabels) {
        super.setShowLabels(showLabels);
        // Label visibility follows this setting for every white key.
        for (int i = 0; i < 52; i++) {
            this.whiteKeys.get(i).setShowLabel(showLabels);
        }
    }

    @Override
    public final void clearKeyHighlight(int keyIndex) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onSurfaceCreated(GL10 gl) {
        // Each key state has one up texture and two down variants, one for each hand; every key
        // receives the same set.
        int whiteUpKey = GlUtils.loadResourceTexture(gl, this.resources,
                R.drawable.white_key_1_up_gl);
        int[] whiteDownKeys = new int[] {
                GlUtils.loadResourceTexture(gl, this.resources,
                        R.drawable.white_key_1_down_right_gl),
                GlUtils.loadResourceTexture(gl, this.resources,
                        R.drawable.white_key_1_down_left_gl) };
        int blackUpKey = GlUtils.loadResourceTexture(gl, this.resources,
                R.drawable.black_key_up_gl);
        int[] blackDownKeys = new int[] {
                GlUtils.loadResourceTexture(gl, this.resources,
                        R.drawable.black_key_down_right_gl),
                GlUtils.loadResourceTexture(gl, this.resources,
                        R.drawable.black_key_down_left_gl) };
        int pianoLine = GlUtils.loadResourceTexture(gl, this.resources,
                R.drawable.piano_top_line_gl);
        // A label atlas that fails to build yields -1, and the loop still hands that id to every
        // key.
        int labelTexture = createLabelTexture(gl);
        this.quad.setTexture(pianoLine);
        for (int i = 0; i < 88; i++) {
            PianoKey key = this.allKeys.get(i);
            key.setHandTextures(whiteUpKey, whiteDownKeys, blackUpKey,
                    blackDownKeys, labelTexture, this.labelWidth, this.labelHeight);
        }
    }

    @Override
    public final void onScaleChanged(float width, float height,
                                     float offsetY) {
        super.onScaleChanged(width, height, offsetY);
        // The top line spans the full width at offsetY, and keys are laid out from top +
        // topLineHeight so they start just below it.
        this.quad.setQuadBounds(0.0F, offsetY, this.width,
                this.topLineHeight);
        for (int i = 0; i < 88; i++) {
            PianoKey key = this.allKeys.get(i);
            key.layout(this.scrollOffset, this.firstKeyIndex, this.lastKeyIndex,
                    this.keyWidth, this.keyHeight,
                    this.top + this.topLineHeight, this.showLabel);
            // Each key is reset right after layout, so state from the previous size is dropped.
            key.reset();
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // The top line is drawn before the translation, so it does not scroll with the keys.
        this.quad.draw(gl);
        gl.glPushMatrix();
        // The scroll shift lives only between the push and the pop. findKeyAt adds scrollX back to
        // touch x so hits line up with what is drawn.
        gl.glTranslatef(-this.scrollX, 0.0F, 0.0F);
        for (int j = 0; j < 52; j++) {
            PianoKey key = this.whiteKeys.get(j);
            key.drawGl(gl, this.scrollOffset, this.firstKeyIndex, this.lastKeyIndex,
                    this.keyWidth, this.keyHeight, this.top + this.topLineHeight,
                    this.showLabel);
        }
        // Black keys are drawn after white ones, and with depth testing off they therefore appear
        // on top.
        for (int i = 0; i < 36; i++) {
            PianoKey key = this.blackKeys.get(i);
            key.drawGl(gl, this.scrollOffset, this.firstKeyIndex, this.lastKeyIndex,
                    this.keyWidth, this.keyHeight, this.top + this.topLineHeight,
                    this.showLabel);
        }
        gl.glPopMatrix();
    }

    /**
     * Builds one bitmap holding every note label in its own horizontal row and uploads it as a
     * texture. The returned id is -1 if any step throws. The cell size comes from label 30's text
     * bounds, so the label array must have at least 31 entries.
     */
    private int createLabelTexture(GL10 gl) {
        int textureId = -1;
        try {
            String[] labels = BaseKeyboard.getNoteLabels();
            int labelCount = labels.length;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0.0F);
            paint.setTextSize(this.labelSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            Rect bounds = new Rect();
            paint.getTextBounds(labels[30], 0, labels[30].length(), bounds);
            float textWidth = bounds.right + bounds.left;
            float textHeight = bounds.bottom - bounds.top;
            int atlasWidth = GlUtils.nextPowerOfTwo((int) textWidth);
            // Both atlas sides go through GlUtils.nextPowerOfTwo, and the height must cover
            // labelCount rows of the text height.
            int atlasHeight = GlUtils.nextPowerOfTwo((int) (labelCount * textHeight));
            Bitmap bitmap = Bitmap.createBitmap(atlasWidth, atlasHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Rows split the final atlas height evenly, so with an atlas height of 512 and 20
            // labels each row is 25.6 pixels.
            float rowPitch = atlasHeight * 1.0F / labelCount;
            // labelWidth and labelHeight are the label's size in texture coordinates, between 0
            // and 1.
            this.labelWidth = textWidth / atlasWidth;
            // This is the text's share of one row; a 20-pixel text height in a 25.6-pixel row
            // gives 0.78.
            this.labelHeight = textHeight / rowPitch;
            this.labelAspect = textWidth / textHeight;
            for (int row = 0; row < labelCount; row++) {
                int keyNumber = NoteUtils.whiteKeyNumber(row);
                // Integer division groups key numbers into blocks of twelve offset by 9. Keys 0 to
                // 2 get colour 0, keys 3 to 14 get colour 1 and keys 15 to 26 get colour 2.
                int colorIndex = (9 + keyNumber) / 12;
                paint.setColor(PianoKey.KEY_COLORS[colorIndex]);
                // bounds.top is negative (above the baseline), so subtracting it puts the top of
                // the text at the row's start. Row 2 with a 25.6 row pitch and a top of -18 gives
                // a baseline of 69.2.
                float baseline = -bounds.top + row * rowPitch;
                canvas.drawText(labels[row], 0.0F, baseline, paint);
            }
            textureId = GlUtils.loadBitmapTexture(gl, bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return textureId;
    }

    @Override
    public final void onScrollFling(float scrollX, int firstWhiteKey) {
        // scrollX is the pixel shift used by both drawing and hit-testing, while firstWhiteKey
        // goes to the base class as the scroll offset in keys.
        this.scrollX = scrollX;
        setScrollOffset(firstWhiteKey);
    }

    @Override
    public final PianoKey findKeyAt(MotionEvent event,
                                    int pointerIndex) {
        // Adding scrollX turns screen x into keyboard x, the inverse of the glTranslatef in
        // onDrawFrame.
        float x = event.getX(pointerIndex) + this.scrollX;
        float y = event.getY(pointerIndex);
        // Before the first layout keyWidth is 0, and dividing by it would give no usable column.
        if (this.keyWidth == 0.0F)
            return null;
        // The white-key column comes from x alone: x = 250 with keyWidth = 40 gives column 6, and
        // anything outside 0 to 51 is off the keyboard.
        int column = (int) (x / this.keyWidth);
        if (column < 0 || column > 51)
            return null;
        // The white column is converted to its index among all 88 keys, so the neighbours at
        // keyIndex ± 1 can be black keys.
        int keyIndex = NoteUtils.whiteKeyNumber(column);
        // black keys overlap the white ones, so the neighbours are tested first
        if (keyIndex < 87) {
            // The bound check on keyIndex keeps this read inside the 88 keys.
            PianoKey nextKey = this.allKeys.get(keyIndex + 1);
            if (!nextKey.isWhite
                    && new Rect((int) nextKey.drawX, (int) nextKey.drawY,
                    (int) (nextKey.drawX + nextKey.keyWidth),
                    (int) (nextKey.drawY + nextKey.keyHeight))
                    .contains((int) x, (int) y))
                return nextKey;
        }
        if (keyIndex > 0) {
            PianoKey previousKey = this.allKeys.get(keyIndex - 1);
            if (previousKey != null && !previousKey.isWhite
                    && new Rect((int) previousKey.drawX, (int) previousKey.drawY,
                    (int) (previousKey.drawX + previousKey.keyWidth),
                    (int) (previousKey.drawY + previousKey.keyHeight))
                    .contains((int) x, (int) y))
                return previousKey;
        }
        // With no black key hit, the white key counts only if the point is inside its own
        // rectangle; otherwise there is no key.
        PianoKey whiteKey = this.allKeys.get(keyIndex);
        if (whiteKey == null
                || !new Rect((int) whiteKey.drawX, (int) whiteKey.drawY,
                (int) (whiteKey.drawX + whiteKey.keyWidth),
                (int) (whiteKey.drawY + whiteKey.keyHeight))
                .contains((int) x, (int) y))
            return null;
        return whiteKey;
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // Touch events go to the base class's handleTouch, which presumably uses findKeyAt to
        // resolve each pointer.
        handleTouch(event);
    }
}
