package com.mivovan.iplaypiano.listen;

import com.mivovan.iplaypiano.game.Quad;
import com.mivovan.iplaypiano.piano.PianoKey;

import javax.microedition.khronos.opengles.GL10;

public final class KeyGraphic extends PianoKey {

    private Quad keySprite;
    private Quad overlay;
    private int idleId;
    private int pressedId;
    private int[] idleIds;
    private int[] pressedIds;
    private float[] shape;

    public KeyGraphic(int i, boolean white) {
        super(i, white);
        // The top edge sits at 0.998 rather than 1 for quads built from this shape.
        shape = new float[]{
                0.0F, 0.0F, 0.0F, 0.998F, 1.0F, 0.998F, 1.0F, 0.0F
        };
        if (isWhite)
            keySprite = new Quad();
        else
            keySprite = new Quad(shape);
    }

    @Override
    public final void onTouchRegion(int idleTex, int[] pressedDual,
                                    int pressedTex, int[] idleDual,
                                    int labelTex, float topOffset, float heightFactor) {
        // The texture ids given to onTouchRegion are stored under crossed names; press,
        // pressWithVelocity and release read them back with the same crossing, so all four must be
        // changed together.
        pressedId = idleTex;
        pressedIds = pressedDual;
        idleId = pressedTex;
        idleIds = idleDual;
        keySprite.setTexture(isWhite ? idleTex : pressedTex);
        if (isWhite && showLabel) {
            float[] coords = new float[8];
            int labelIndex = whiteIndex;
            coords[0] = 0.0F;
            // 0.01923077 is 1/52, so each white key takes its own 1/52 slice of the shared label
            // texture.
            coords[1] = whiteIndex * 0.01923077F;
            coords[2] = 0.0F;
            coords[3] = (whiteIndex + heightFactor) * 0.01923077F;
            coords[4] = topOffset;
            coords[5] = (whiteIndex + heightFactor) * 0.01923077F;
            coords[6] = topOffset;
            coords[7] = whiteIndex * 0.01923077F;
            overlay = new Quad(coords);
            overlay.setTexture(labelTex);
        }
    }

    @Override
    public final void layout(int start, int n, int firstVisible,
                             float keyW, float laneH, float top, boolean visible) {
        super.layout(start, n, firstVisible, keyW, laneH, top, visible);
        if (isWhite) {
            drawX = whiteIndex * keyWidth;
        } else {
            // Keys of this kind are 4/5 of a white key wide and 55% of the lane high, centred on
            // the boundary after white key whiteIndex.
            keyWidth = 4F * keyW / 5F;
            keyHeight = 0.55F * laneH;
            drawX = (1 + whiteIndex) * keyW - keyWidth / 2.0F;
        }
    }

    @Override
    public final void reset() {
        keySprite.setQuadBounds(drawX, drawY, keyWidth, keyHeight);
        // The label is a 3:4 box 38% of the key width, inset 31% from the left edge. For a 40px
        // key it is 15.2 by 11.4, starting 12.4 from the left.
        float width = keyWidth * 0.38F;
        float padding = keyWidth * 0.31F;
        if (overlay != null)
            overlay.setQuadBounds(padding + drawX, drawY + keyHeight - (padding + width) * 3F / 4F, width, 3F * width / 4F);
    }

    @Override
    public final void press() {
        super.press();
        keySprite.setTexture(isWhite ? pressedIds[0] : idleIds[0]);
    }

    @Override
    public final void pressWithVelocity(int velocity) {
        super.pressWithVelocity(velocity);
        // velocity indexes the pressed-texture arrays directly, so it must be in range for them.
        keySprite.setTexture(isWhite ? pressedIds[velocity] : idleIds[velocity]);
    }

    @Override
    public final void release() {
        super.release();
        keySprite.setTexture(isWhite ? pressedId : idleId);
    }

    @Override
    public final void drawGl(GL10 gl, int start, int n, int firstVisible,
                             float keyW, float laneH, float top, boolean visible) {
        // Layout runs on every draw, so the position follows the current arguments.
        layout(start, n, firstVisible, keyW, laneH, top, visible);
        if (super.visible) {
            keySprite.draw(gl);
            if (overlay != null)
                overlay.draw(gl);
        }
    }

    @Override
    protected final boolean isInRange() {
        // Keys of this kind stay in range 2 positions past the visible range; the others stay 3
        // positions past.
        return isWhite ? noteIndex >= firstKeyIndex - 2 &&
                noteIndex <= lastKeyIndex + 2 : noteIndex >= firstKeyIndex - 3 &&
                noteIndex <= lastKeyIndex + 3;
    }
}
