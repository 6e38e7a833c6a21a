/*
 * Draws one piano key with OpenGL as a textured quad, plus a label quad on white keys that show
 * labels. setHandTextures must run before press, pressWithHand, release or reset, because they
 * swap the key sprite's texture between the stored idle texture and entries of the stored
 * pressed-texture arrays. drawGl recomputes position and size through layout every frame before
 * drawing, and reset copies those values into the quads' bounds.
 */
package com.mivovan.iplaypiano.listen;

import com.mivovan.iplaypiano.game.Quad;
import com.mivovan.iplaypiano.piano.PianoKey;

import javax.microedition.khronos.opengles.GL10;

public final class KeyGraphic extends PianoKey {

    /**
     * Key body; white keys get a default Quad, black keys one built from shape.
     */
    private Quad keySprite;
    /**
     * Created only for labelled white keys; stays null otherwise, which reset and drawGl check
     * before using it.
     */
    private Quad overlay;
    /**
     * Idle textures, which release restores.
     */
    private int blackTexture;
    private int whiteTexture;
    /**
     * Pressed textures: pressWithHand indexes them by hand, and press always uses entry 0.
     */
    private int[] blackPressedTextures;
    private int[] whitePressedTextures;
    private float[] shape;

    public KeyGraphic(int index, boolean showLabel) {
        super(index, showLabel);
        // Eight values passed to the Quad constructor for black keys only; two of them stop at
        // 0.998 instead of 1.
        shape = new float[]{
                0.0F, 0.0F, 0.0F, 0.998F, 1.0F, 0.998F, 1.0F, 0.0F
        };
        if (isWhite)
            keySprite = new Quad();
        else
            keySprite = new Quad(shape);
    }

    @Override
    public final void setHandTextures(int whiteTexture, int[] whitePressedTextures,
                                    int blackTexture, int[] blackPressedTextures,
                                    int labelTexture, float labelWidth, float labelHeight) {
        this.whiteTexture = whiteTexture;
        this.whitePressedTextures = whitePressedTextures;
        this.blackTexture = blackTexture;
        this.blackPressedTextures = blackPressedTextures;
        keySprite.setTexture(isWhite ? whiteTexture : blackTexture);
        if (isWhite && showLabel) {
            // 0.01923077 is 1/52, so each white key takes a 1/52 band of the label texture:
            // whiteIndex 10 with labelHeight 1 gives the band 0.1923 to 0.2115, across a width of
            // labelWidth.
            float[] coords = new float[8];
            coords[0] = 0.0F;
            coords[1] = whiteIndex * 0.01923077F;
            coords[2] = 0.0F;
            coords[3] = (whiteIndex + labelHeight) * 0.01923077F;
            coords[4] = labelWidth;
            coords[5] = (whiteIndex + labelHeight) * 0.01923077F;
            coords[6] = labelWidth;
            coords[7] = whiteIndex * 0.01923077F;
            overlay = new Quad(coords);
            overlay.setTexture(labelTexture);
        }
    }

    @Override
    public final void layout(int scrollOffset, int firstKeyIndex, int lastKeyIndex,
                             float keyW, float keyH, float top, boolean showLabel) {
        super.layout(scrollOffset, firstKeyIndex, lastKeyIndex, keyW, keyH, top, showLabel);
        if (isWhite) {
            // keyWidth here is the value set by super.layout, so white keys tile edge to edge by
            // their white-key position.
            drawX = whiteIndex * keyWidth;
        } else {
            // Black keys are 4/5 of a white key wide and 55% of its height, centred on the
            // boundary after white key whiteIndex.
            keyWidth = 4F * keyW / 5F;
            keyHeight = 0.55F * keyH;
            // With keyW 20 and whiteIndex 0, the key is 16 wide and starts at 12, so it spans 12
            // to 28 across the boundary at 20.
            drawX = (1 + whiteIndex) * keyW - keyWidth / 2.0F;
        }
    }

    @Override
    public final void reset() {
        // Uses drawX, drawY and the key size from the last layout call, so layout must run first.
        keySprite.setQuadBounds(drawX, drawY, keyWidth, keyHeight);
        // 0.31 + 0.38 + 0.31 = 1, so the label is centred across the key; its height is 3/4 of its
        // width. For keyWidth 20, it is 7.6 by 5.7, starts 6.2 in, and its far edge sits 4.65
        // inside drawY + keyHeight.
        float width = keyWidth * 0.38F;
        float padding = keyWidth * 0.31F;
        if (overlay != null)
            overlay.setQuadBounds(padding + drawX, drawY + keyHeight - (padding + width) * 3F / 4F, width, 3F * width / 4F);
    }

    @Override
    public final void press() {
        super.press();
        keySprite.setTexture(isWhite ? whitePressedTextures[0] : blackPressedTextures[0]);
    }

    @Override
    public final void pressWithHand(int hand) {
        super.pressWithHand(hand);
        // hand indexes the pressed-texture arrays directly, so it must be in range for them.
        keySprite.setTexture(isWhite ? whitePressedTextures[hand] : blackPressedTextures[hand]);
    }

    @Override
    public final void release() {
        super.release();
        // Restores the idle texture matching the key's colour, undoing press or pressWithHand.
        keySprite.setTexture(isWhite ? whiteTexture : blackTexture);
    }

    @Override
    public final void drawGl(GL10 gl, int scrollOffset, int firstKeyIndex, int lastKeyIndex,
                             float keyW, float keyH, float top, boolean showLabel) {
        // Layout runs every frame, so a change in scroll offset, visible range or key size applies
        // on the next draw; the visible flag is read only after it.
        layout(scrollOffset, firstKeyIndex, lastKeyIndex, keyW, keyH, top, showLabel);
        if (super.visible) {
            keySprite.draw(gl);
            if (overlay != null)
                overlay.draw(gl);
        }
    }

    @Override
    protected final boolean isInRange() {
        // White keys stay in range 2 positions past the visible range; black keys stay 3
        // positions past.
        return isWhite ? noteIndex >= firstKeyIndex - 2 &&
                noteIndex <= lastKeyIndex + 2 : noteIndex >= firstKeyIndex - 3 &&
                noteIndex <= lastKeyIndex + 3;
    }
}
