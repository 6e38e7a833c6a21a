/*
 * Draws one piano key with OpenGL ES 1.x: a body quad whose texture swaps between normal and
 * pressed, an optional label quad on white keys, and a highlight quad drawn only while the key is
 * highlighted. The constructor creates the quads, setTextures gives them textures, and reset
 * copies the computed drawX, drawY, keyWidth and keyHeight into their bounds. reset must follow
 * layout for a size change to show. Each frame drawGl reruns layout against the current scroll
 * range and draws only when the key is visible.
 */
package com.mivovan.iplaypiano.game;

import com.mivovan.iplaypiano.piano.PianoKey;

import javax.microedition.khronos.opengles.GL10;

public final class GameKey extends PianoKey
{
    private int whiteTexture;
    private int whitePressedTexture;
    private int blackTexture;
    private int blackPressedTexture;
    private Quad labelSprite;
    /**
     * Texture coordinates for the black body, four (u, v) pairs in the same corner order as the
     * label quad. v runs to 0.998 instead of 1.0.
     */
    private float blackKeyTexCoords[] = {
        0.0F, 0.0F, 0.0F, 0.998F, 1.0F, 0.998F, 1.0F, 0.0F
    };
    /**
     * Set by highlight and cleared by clearHighlight; drawGl draws highlightSprite only while it
     * is true.
     */
    private boolean highlighted;
    private Quad bodySprite;
    private Quad highlightSprite;

	@Override
	public final void setTextures(int whiteTexture, int whitePressedTexture, int blackTexture,
        int blackPressedTexture, int labelTexture, int highlightTexture, float labelWidth, float labelHeight)
    {
    	this.whiteTexture = whiteTexture;
    	this.whitePressedTexture = whitePressedTexture;
    	this.blackTexture = blackTexture;
    	this.blackPressedTexture = blackPressedTexture;
        // The body starts with the unpressed texture for its colour; press and release swap it
        // later.
        bodySprite.setTexture(!isWhite ? blackTexture : whiteTexture);
    	// Only white keys with labels get a label quad; otherwise labelSprite stays null, and
    	// reset and drawGl skip it.
    	if(isWhite && showLabel)
        {
    		// v is scaled by 0.01923077 (about 1/52), so whiteIndex 0 starts at v=0 and whiteIndex
    		// 51 at about 0.981. labelHeight sets the strip height in the same units, and
    		// labelWidth is the u extent.
    		labelSprite = new Quad(new float[] {
    			0F, whiteIndex * 0.01923077F,
                0F, (whiteIndex + labelHeight) * 0.01923077F,
                labelWidth, (whiteIndex + labelHeight) * 0.01923077F,
                labelWidth, whiteIndex * 0.01923077F
    			});
            labelSprite.setTexture(labelTexture);
        }
        highlightSprite.setTexture(highlightTexture);
    }

    @Override
    public final void layout(int scrollOffset, int firstKeyIndex, int lastKeyIndex, float width,
    		float height, float top, boolean showLabel)
    {
        // The superclass layout runs first; the lines below then override drawX and, for black
        // keys, keyWidth and keyHeight.
        super.layout(scrollOffset, firstKeyIndex, lastKeyIndex, width, height, top, showLabel);
        if(isWhite)
        {
            // White keys sit edge to edge, so whiteIndex 3 with keyWidth 40 starts at x=120.
            drawX = whiteIndex * keyWidth;
        } else
        {
            // black keys are narrower and sit between two white keys
            keyWidth = 4.0F * width / 5.0F;
            // Example: width 20 gives keyWidth 16, and whiteIndex 3 gives drawX = 4*20 - 8 = 72,
            // centred on the boundary after that white key.
            keyHeight = 0.55F * height;
            drawX = (whiteIndex + 1) * width - keyWidth / 2.0F;
        }
    }

    @Override
    public final void reset()
    {
    	// Sizes the quads from the values layout computed, so call it after layout.
    	bodySprite.setQuadBounds(drawX, drawY, keyWidth, keyHeight);
        // The highlight is a square 0.55 of the key width, centred across the key, with its top at
        // 46% of the key height; keyWidth 40 gives w=22 at drawX+9.
        float w = 0.55F * keyWidth;
        highlightSprite.setQuadBounds(drawX + (keyWidth - w) / 2.0F, drawY + 0.46F * keyHeight, w, w);
        float labelSize = 0.38F * keyWidth;
        float labelInset = 0.31F * keyWidth;
        if(labelSprite != null)
        {
            // w is reused as inset plus size, 0.69 of keyWidth. Example: keyWidth 40 gives size
            // 15.2, inset 12.4 and w 27.6, so the label top is drawY + keyHeight - 20.7 and its
            // height is 11.4.
            w = labelInset + labelSize;
            labelSprite.setQuadBounds(drawX + labelInset, (drawY + keyHeight) - w * 3F / 4F, labelSize, labelSize * 3F / 4F);
        }
    }

    @Override
    public final void press()
    {
        // The superclass state updates before the body texture switches to the pressed image.
        super.press();
    	bodySprite.setTexture(isWhite ? whitePressedTexture : blackPressedTexture);
    }

    @Override
    public final void release()
    {
        super.release();
    	bodySprite.setTexture(isWhite ? whiteTexture : blackTexture);
    }

    /**
     * The position is updated before the visibility check, so isInRange sees the current range.
     */
    @Override
    public final void drawGl(GL10 gl, int scrollOffset, int firstKeyIndex, int lastKeyIndex, float width,
    		float height, float top, boolean showLabel)
    {
        layout(scrollOffset, firstKeyIndex, lastKeyIndex, width, height, top, showLabel);
    	if(!visible)
    		return;
    	// Drawn in this order so the label and then the highlight cover the body.
    	bodySprite.draw(gl);
    	if(labelSprite != null)
            labelSprite.draw(gl);
    	if(highlighted)
            highlightSprite.draw(gl);
    }

    /**
     * isWhite is read after the superclass constructor, which sets it. Black bodies use
     * blackKeyTexCoords, and the quads must exist before setTextures is called.
     */
    public GameKey(int index, boolean showLabel)
    {
        super(index, showLabel);
        highlighted = false;
    	if(isWhite)
    		bodySprite = new Quad();
    	else
            bodySprite = new Quad(blackKeyTexCoords);
        highlightSprite = new Quad();
    }

	/**
	 * Gives a margin of 2 keys for white keys and 3 for black. Example: with firstKeyIndex 10 and
	 * lastKeyIndex 20, white notes 8..22 and black notes 7..23 count as in range.
	 */
	@Override
	protected final boolean isInRange()
    {
        if(isWhite)
        {
            return noteIndex >= firstKeyIndex - 2 && noteIndex <= lastKeyIndex + 2;
        } else
        {
            return noteIndex >= firstKeyIndex - 3 && noteIndex <= lastKeyIndex + 3;
        }
    }
    
    @Override
    public final void highlight()
    {
    	highlighted = true;
    }
    
    @Override
    public final void clearHighlight()
    {
    	highlighted = false;
    }
}
