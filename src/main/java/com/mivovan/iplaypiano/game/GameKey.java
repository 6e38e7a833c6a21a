package com.mivovan.iplaypiano.game;

import com.mivovan.iplaypiano.piano.PianoKey;

import javax.microedition.khronos.opengles.GL10;

public final class GameKey extends PianoKey
{
    private int whiteTexture;
    private int whitePressedTexture;
    private int blackTexture;
    private int blackPressedTexture;
    private Quad glowSprite;
    private float textureCoords[] = {
        0.0F, 0.0F, 0.0F, 0.998F, 1.0F, 0.998F, 1.0F, 0.0F
    };
    private boolean highlighted;
    private Quad bodySprite;
    private Quad labelSprite;

	@Override
	public final void updateSize(int whiteTexture, int whitePressedTexture, int blackTexture,
        int blackPressedTexture, int glowQuadTexture, int labelQuadTexture, float width, float height)
    {
    	this.whiteTexture = whiteTexture;
    	this.whitePressedTexture = whitePressedTexture;
    	this.blackTexture = blackTexture;
    	this.blackPressedTexture = blackPressedTexture;
        bodySprite.setTexture(!isWhite ? blackTexture : whiteTexture);
    	if(isWhite && showLabel)
        {
    		// 0.01923077 is 1/52, so V spans this white key's slice of a texture shared across the
    		// 52 white keys.
    		glowSprite = new Quad(new float[] {
    			0F, (float)whiteIndex * 0.01923077F,
                0F, ((float)whiteIndex + height) * 0.01923077F,
                width, ((float)whiteIndex + height) * 0.01923077F,
                width, (float)whiteIndex * 0.01923077F
    			});
            glowSprite.setTexture(glowQuadTexture);
        }
        labelSprite.setTexture(labelQuadTexture);
    }

    /**
     * Black keys are 4/5 of a white key wide and 55% as tall, centred on the boundary after white
     * key whiteIndex.
     */
    @Override
    public final void layout(int noteIndex, int x, int y, float width,
    		float height, float scrollX, boolean flag)
    {
        super.layout(noteIndex, x, y, width, height, scrollX, flag);
        if(isWhite)
        {
            drawX = whiteIndex * keyWidth;
        } else
        {
            // black keys are narrower and sit between two white keys
            keyWidth = 4.0F * width / 5.0F;
            keyHeight = 0.55F * height;
            drawX = (whiteIndex + 1) * width - keyWidth / 2.0F;
        }
    }

    @Override
    public final void reset()
    {
    	bodySprite.setQuadBounds(drawX, drawY, keyWidth, keyHeight);
        float w = 0.55F * keyWidth;
        labelSprite.setQuadBounds(drawX + (keyWidth - w) / 2.0F, drawY + 0.46F * keyHeight, w, w);
        float x = 0.38F * keyWidth;
        float y = 0.31F * keyWidth;
        if(glowSprite != null)
        {
            w = y + x;
            glowSprite.setQuadBounds(drawX + y, (drawY + keyHeight) - w * 3F / 4F, x, x * 3F / 4F);
        }
    }

    @Override
    public final void press()
    {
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
    public final void drawGl(GL10 gl, int noteIndex, int x, int y, float width,
    		float height, float scrollX, boolean flag)
    {
        GameKey key = this;
        key.layout(noteIndex, x, y, width, height, scrollX, flag);
    	if(!visible)
    		return;
    	key.bodySprite.draw(gl);
    	if(key.glowSprite != null)
            key.glowSprite.draw(gl);
    	if(key.highlighted)
            key.labelSprite.draw(gl);
    }

    public GameKey(int index, boolean isBlack)
    {
        super(index, isBlack);
        highlighted = false;
    	if(isWhite)
    		bodySprite = new Quad();
    	else
            bodySprite = new Quad(textureCoords);
        labelSprite = new Quad();
    }

	/**
	 * Keeps a margin of 2 keys for white keys and 3 for black keys beyond the visible range, so
	 * keys partly on screen still draw while scrolling.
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
    public final void onAttach()
    {
    	highlighted = true;
    }
    
    @Override
    public final void onDetach()
    {
    	highlighted = false;
    }
}
