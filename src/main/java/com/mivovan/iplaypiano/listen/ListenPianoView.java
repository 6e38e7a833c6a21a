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
import com.mivovan.iplaypiano.piano.PianoSettings;
import com.mivovan.iplaypiano.piano.PianoViewController;

import javax.microedition.khronos.opengles.GL10;

/**
 * Full 88-key keyboard for the listening screen: 52 white and 36 black keys drawn with GL, plus a
 * scrollable view.
 */
public final class ListenPianoView extends PianoSettings implements
        PianoViewController {
    public static final int[] KEY_INDICES = new int[] { 8, 9, 10, 11, 12, 13,
            14, 15, 16, 17, 18, 19, 20 };
    private Quad quad;
    private float mScrollOffset = 0.0F;
    private float keyWidthScale;
    private float keyHeightScale;
    private float keyRatio;
    private int labelSize;

    public ListenPianoView(Context paramContext) {
        super(paramContext);
        // All 52 white keys are visible at once.
        setVisibleKeys(52);
        this.quad = new Quad();
        this.labelSize = paramContext.getResources().getDimensionPixelSize(
                R.dimen.keyboard_lable_size);
    }

    @Override
    protected final void createKeys() {
        // Key i goes into allKeys at index i and is also sorted into the white or black list, so
        // the white list ends up with 52 keys and the black list with 36.
        for (int i = 0; i < 88; i++) {
            KeyGraphic localKeyGraphic = new KeyGraphic(i, this.showLabel);
            this.allKeys.add(localKeyGraphic);
            if (localKeyGraphic.isWhite) {
                this.whiteKeys.add(localKeyGraphic);
            } else {
                this.blackKeys.add(localKeyGraphic);
            }
        }
    }

    @Override
    public final void onSetOffset(int paramInt) {
    }

    @Override
    public final void setEnabled(boolean paramBoolean) {
        super.setEnabled(paramBoolean);
        // Label visibility follows the enabled state for every white key.
        for (int i = 0; i < 52; i++) {
            ((PianoKey) this.whiteKeys.get(i)).setShowLabel(paramBoolean);
        }
    }

    @Override
    public final void setKeyCount(int paramInt) {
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
    public final void onSurfaceCreated(GL10 paramGL10) {
        int whiteUpKey = GlUtils.loadResourceTexture(paramGL10, this.resources,
                R.drawable.white_key_1_up_gl);
        int[] whiteDownKeys = new int[] {
                GlUtils.loadResourceTexture(paramGL10, this.resources,
                        R.drawable.white_key_1_down_right_gl),
                GlUtils.loadResourceTexture(paramGL10, this.resources,
                        R.drawable.white_key_1_down_left_gl) };
        int blackUpKey = GlUtils.loadResourceTexture(paramGL10, this.resources,
                R.drawable.black_key_up_gl);
        int[] blackDownKeys = new int[] {
                GlUtils.loadResourceTexture(paramGL10, this.resources,
                        R.drawable.black_key_down_right_gl),
                GlUtils.loadResourceTexture(paramGL10, this.resources,
                        R.drawable.black_key_down_left_gl) };
        int pianoLine = GlUtils.loadResourceTexture(paramGL10, this.resources,
                R.drawable.piano_top_line_gl);
        // Every key shares one label atlas texture and the same label width and height set by
        // createLabelTexture; that call must run before the keys receive these values.
        int bitmap = createLabelTexture(paramGL10);
        this.quad.setTexture(pianoLine);
        for (int i = 0; i < 88; i++) {
            PianoKey localPianoKey = (PianoKey) this.allKeys.get(i);
            localPianoKey.onTouchRegion(whiteUpKey, whiteDownKeys, blackUpKey,
                    blackDownKeys, bitmap, this.keyWidthScale, this.keyHeightScale);
        }
    }

    @Override
    public final void onScaleChanged(float paramFloat1, float paramFloat2,
                                     float paramFloat3) {
        super.onScaleChanged(paramFloat1, paramFloat2, paramFloat3);
        // The top-line strip spans the full area width, starting at the given y.
        this.quad.setQuadBounds(0.0F, paramFloat3, this.width,
                this.topLineHeight);
        for (int i = 0; i < 88; i++) {
            PianoKey localPianoKey = (PianoKey) this.allKeys.get(i);
            localPianoKey.layout(this.scrollOffset, this.firstKeyIndex, this.lastKeyIndex,
                    this.keyWidth, this.keyHeight,
                    this.top + this.topLineHeight, this.showLabel);
            localPianoKey.reset();
        }
    }

    @Override
    public final void onDrawFrame(GL10 paramGL10) {
        int i = 0;
        this.quad.draw(paramGL10);
        // Keys are drawn shifted left by the scroll offset. White keys are drawn before black keys
        // so the black keys sit on top.
        paramGL10.glPushMatrix();
        paramGL10.glTranslatef(-this.mScrollOffset, 0.0F, 0.0F);
        for (int j = 0; j < 52; j++) {
            PianoKey localPianoKey4 = (PianoKey) this.whiteKeys.get(j);
            int k = this.scrollOffset;
            int m = this.firstKeyIndex;
            int n = this.lastKeyIndex;
            float f1 = this.keyWidth;
            float f2 = this.keyHeight;
            float f3 = this.top;
            localPianoKey4.drawGl(paramGL10, k, m, n, f1, f2, f3 + this.topLineHeight,
                    this.showLabel);
        }
        while (i < 36) {
            PianoKey localPianoKey3 = (PianoKey) this.blackKeys.get(i);
            int i1 = this.scrollOffset;
            int i2 = this.firstKeyIndex;
            int i3 = this.lastKeyIndex;
            float f4 = this.keyWidth;
            float f5 = this.keyHeight;
            float f6 = this.top;
            localPianoKey3.drawGl(paramGL10, i1, i2, i3, f4, f5, f6 + this.topLineHeight,
                    this.showLabel);
            i++;
        }
        paramGL10.glPopMatrix();
    }

    /**
     * Builds one power-of-two atlas holding one label per row and returns its texture id, or -1 on
     * any failure. Label 30's bounds size every cell.
     */
    private int createLabelTexture(GL10 paramGL10) {
        int i = -1;
        try {
            String[] arrayOfString = PianoSettings.getNoteLabels();
            int j = arrayOfString.length;
            Paint localPaint = new Paint(1);
            localPaint.setStyle(Paint.Style.FILL);
            localPaint.setStrokeWidth(0.0F);
            localPaint.setTextSize(this.labelSize);
            localPaint.setTypeface(Typeface.DEFAULT_BOLD);
            Rect localRect = new Rect();
            String str1 = arrayOfString[30];
            String str2 = arrayOfString[30];
            localPaint.getTextBounds(str1, 0, str2.length(), localRect);
            // The sum of right and left also covers any left bearing, giving the width of the
            // drawn label.
            float f1 = localRect.right + localRect.left;
            float f2 = localRect.bottom - localRect.top;
            int k = GlUtils.nextPowerOfTwo((int) f1);
            int m = GlUtils.nextPowerOfTwo((int) (j * f2));
            Bitmap localBitmap = Bitmap.createBitmap(k, m, Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(localBitmap);
            // Row pitch: for example, 52 labels over a 1024-pixel atlas give a pitch of about 19.7
            // pixels.
            float f3 = m * 1.0F / j;
            // keyWidthScale and keyHeightScale are the label's size in texture coordinates,
            // between 0 and 1.
            this.keyWidthScale = (f1 / k);
            this.keyHeightScale = (f2 / f3);
            this.keyRatio = (f1 / f2);
            for (int n = 0; n < j; n++) {
                int i1 = NoteUtils.whiteKeyNumber(n);
                // Adding 9 to the key number before dividing by 12 picks a colour band per octave.
                int i2 = (9 + i1) / 12;
                localPaint.setColor(PianoKey.KEY_COLORS[i2]);
                String str3 = arrayOfString[n];
                float f4 = 0.0F;
                // Offsetting by the negative of top puts the text baseline so the glyph's top sits
                // at the top of its row.
                float f5 = -localRect.top + n * f3;
                localCanvas.drawText(str3, f4, f5, localPaint);
            }
            i = GlUtils.loadBitmapTexture(paramGL10, localBitmap);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        return i;
    }

    @Override
    public final void onScrollFling(float paramFloat, int paramInt) {
        this.mScrollOffset = paramFloat;
        setOctave(paramInt);
    }

    @Override
    public final PianoKey findKeyAt(MotionEvent paramMotionEvent,
                                    int paramInt) {
        // The touch x is moved into keyboard space by adding the scroll offset, matching the
        // translation used when drawing.
        float f1 = paramMotionEvent.getX(paramInt) + this.mScrollOffset;
        float f2 = paramMotionEvent.getY(paramInt);
        if (this.keyWidth == 0.0F)
            return null;
        int i = (int) (f1 / this.keyWidth);
        // Column index of the white key under x; anything outside 0 to 51 is a miss.
        if (i < 0 || i > 51)
            return null;
        int j = NoteUtils.whiteKeyNumber(i);
        // black keys overlap the white ones, so the neighbours are tested first
        if (j < 87) {
            PianoKey localPianoKey1 = (PianoKey) this.allKeys.get(j + 1);
            if (!localPianoKey1.isWhite
                    && new Rect((int) localPianoKey1.drawX, (int) localPianoKey1.drawY,
                    (int) (localPianoKey1.drawX + localPianoKey1.keyWidth),
                    (int) (localPianoKey1.drawY + localPianoKey1.keyHeight))
                    .contains((int) f1, (int) f2))
                return localPianoKey1;
        }
        if (j > 0) {
            PianoKey localPianoKey2 = (PianoKey) this.allKeys.get(j - 1);
            if (localPianoKey2 != null && !localPianoKey2.isWhite
                    && new Rect((int) localPianoKey2.drawX, (int) localPianoKey2.drawY,
                    (int) (localPianoKey2.drawX + localPianoKey2.keyWidth),
                    (int) (localPianoKey2.drawY + localPianoKey2.keyHeight))
                    .contains((int) f1, (int) f2))
                return localPianoKey2;
        }
        // Returns the white key only if the point falls inside its drawn rectangle; otherwise the
        // touch is a miss.
        PianoKey localPianoKey3 = (PianoKey) this.allKeys.get(j);
        if (localPianoKey3 == null
                || !new Rect((int) localPianoKey3.drawX, (int) localPianoKey3.drawY,
                (int) (localPianoKey3.drawX + localPianoKey3.keyWidth),
                (int) (localPianoKey3.drawY + localPianoKey3.keyHeight))
                .contains((int) f1, (int) f2))
            return null;
        return localPianoKey3;
    }

    @Override
    public final void onTouchEvent2(MotionEvent paramMotionEvent) {
        handleTouch(paramMotionEvent);
    }
}
