/*
 * Draws game feedback over the scene with OpenGL ES 1.x: a judgement image that swells and shrinks
 * at the centre, a combo banner that rises after onCombo, and floating miss or error sprites above
 * the note that caused them. showResult maps a scored note's staff value either to a new
 * FeedbackSprite (3 or 4) or to a judgement image strip (0 to 2). draw animates each item frame by
 * frame and retires it. loadTextures must run on the GL thread first, and setSize must come before
 * a combo is drawn because it builds comboVertices.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.content.res.Resources;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.note.NoteEvent;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class HintRenderer
		implements ScoreCounter.ComboListener
{

	/**
	 * Three v bands of the state_ic texture, each at full width; coordSets index 0, 1 and 2 pick
	 * one.
	 */
	private static final float correctCoords[] = { 0F, 0.05F, 0F, 0.2833F, 1F, 0.2833F, 1F, 0.05F };
	private static final float missCoords[] = { 0F, 0.3833F, 0F, 0.6166F, 1F, 0.6166F, 1F, 0.3833F };
	private static final float errorCoords[] = { 0F, 0.7166F, 0F, 0.95F, 1F, 0.95F, 1F, 0.7166F };
	private static final float coordSets[][] = { correctCoords, missCoords, errorCoords };
    private static final float fullCoords[] = {
        0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F
    };
	private boolean comboActive;
	private ArrayList feedbacks;
	private float imageWidth;
	private float imageHeight;
	private float errorWidth;
	private float errorHeight;
	private float missWidth;
	private float missHeight;
	private float viewWidth;
	private float viewHeight;
	private Resources resources;
	/**
	 * The judgement image scale is sin(animPhase*PI). It starts at 0.35 (scale about 0.89), peaks
	 * at 0.5 and stops at 0.78 (scale about 0.64), about 39 frames at 0.01122 per frame.
	 */
	public float animPhase;
	private float hintY;
	private float comboOffset;
	private int imageTexture;
	private int comboTexture;
	private int missTexture;
	private int errorTexture;
	private FloatBuffer bufferA;
	private FloatBuffer imageCoords;
	private FloatBuffer comboVertices;
	private FloatBuffer texCoords;
    private float scrollX;
    /**
     * Two triangles covering a four-corner quad.
     */
    private short[] indexBuffer = {
            0, 1, 2, 0, 2, 3
	};
    private ShortBuffer indexBufferShort;

    public HintRenderer(Context context)
    {
    	scrollX = 0.0F;
    	animPhase = 0.35F;
    	comboOffset = 0.0F;
    	// Texture ids stay -1 until loadTextures runs.
    	imageTexture = -1;
    	comboTexture = -1;
    	missTexture = -1;
    	errorTexture = -1;
    	bufferA = null;
	    indexBufferShort = null;
	    imageCoords = null;
	    comboVertices = null;
	    texCoords = null;
    	comboActive = false;
		resources = context.getResources();
		imageWidth = resources.getDimensionPixelSize(R.dimen.game_hint_image_width);
		imageHeight = resources.getDimensionPixelSize(R.dimen.game_hint_image_height);
        errorWidth = resources.getDimensionPixelSize(R.dimen.game_hint_error_width);
        errorHeight = resources.getDimensionPixelSize(R.dimen.game_hint_error_height);
        missWidth = resources.getDimensionPixelSize(R.dimen.game_hint_miss_width);
        missHeight = resources.getDimensionPixelSize(R.dimen.game_hint_miss_height);
        feedbacks = new ArrayList();
		indexBufferShort = GlUtils.toShortBuffer(indexBuffer);
		// A quad at the origin with the full image size; draw positions it with scale and
		// translate.
		bufferA = createQuad(0F, 0F, imageWidth, imageHeight);
        texCoords = GlUtils.toFloatBuffer(fullCoords);
        }

    public final void setScrollX(float x)
    {
    	scrollX = x;
    }
    
	public final void showResult(NoteEvent mEvent)
	{
		// -1 is ignored. 3 places a miss sprite missHeight above hintY, 4 places an error sprite
		// 60 below it, and any other value replaces the judgement image and restarts its
		// animation.
		int staff = mEvent.staff;
		if(staff != -1)
			if(staff == 4 || staff == 3)
            {
	            FeedbackSprite mFeedback = null;
	            switch(staff)
	            {
	            default:
	            	break;

	            case 3:
	            	mFeedback = new FeedbackSprite(staff);
                	mFeedback.setPosition(hintY - missHeight, missWidth, missHeight);
	            	break;

	            case 4:
	            	mFeedback = new FeedbackSprite(staff);
                	mFeedback.setPosition(hintY + 60F, errorWidth, errorHeight);
	            	break;
	            }
	        	mFeedback.finished = false;
	        	// Subtracting scrollX at creation converts the note's left edge to screen space;
	        	// the sprite does not follow later scrolling.
	        	mFeedback.offsetX = mEvent.left - scrollX;
	        	feedbacks.add(mFeedback);
            } else
            {
            	imageCoords = GlUtils.toFloatBuffer(coordSets[staff]);
            	animPhase = 0.35F;
			}
	}
	
	@Override
	public final void onCombo()
	{
		comboActive = true;
		// Restarts the rise from 0 even if a banner is already moving.
		comboOffset = 0F;
	}

	public final void loadTextures(GL10 gl)
    {
		imageTexture = GlUtils.loadResourceTexture(gl, resources, R.drawable.state_ic);
		comboTexture = GlUtils.loadResourceTexture(gl, resources, R.drawable.combo);
		missTexture = GlUtils.loadResourceTexture(gl, resources, R.drawable.miss);
		errorTexture = GlUtils.loadResourceTexture(gl, resources, R.drawable.error);
    }

	public final void setSize(float width, float height, float y)
	{
		viewWidth = width;
		viewHeight = height;
		hintY = y;
        float scaledWidth = imageWidth * 0.65F;
        float scaledHeight = imageHeight * 0.65F;
        float comboX = (viewWidth - scaledWidth) / 2.0F;
        // The banner is 65% of the image size. Example: hintY 600 and imageHeight 200 give
        // scaledHeight 130 and comboY = (600-130)/2 - 200 - 1 = 34.
        float comboY = ((hintY - scaledHeight) / 2.0F - imageHeight) - 1.0F;
		comboVertices = createQuad(comboX, comboY, scaledWidth, scaledHeight);
	}
    
    protected final void draw(GL10 gl)
    {
		// Finished sprites are removed backwards before drawing, so each one is drawn on every
		// frame until it finishes.
		for(int index = feedbacks.size() - 1; index >= 0; index--)
        {
			FeedbackSprite feedback = (FeedbackSprite)feedbacks.get(index);
			if(feedback.finished)
				feedbacks.remove(index);
        }

		int count = feedbacks.size();
		for(int index = 0; index < count; index++)
        {
			FeedbackSprite feedback = (FeedbackSprite)feedbacks.get(index);
			feedback.draw(gl);
        }

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if(comboActive)
        {
        	gl.glPushMatrix();
        	// Rises 1.99 px per frame and stops at 160, after about 81 frames.
        	comboOffset += 1.99F;
			gl.glTranslatef(0.0F, -comboOffset, 0.0F);
        	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, comboVertices);
        	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, comboTexture);
        	gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        	gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.length, GL10.GL_UNSIGNED_SHORT, indexBufferShort);
        	gl.glPopMatrix();
        	if(comboOffset >= 160F)
        		comboActive = false;
        }
		if(imageCoords != null)
        {
        	gl.glPushMatrix();
            float scaleFactor = (float)Math.sin(animPhase * Math.PI);
            gl.glScalef(scaleFactor, scaleFactor, 0.0F);
            // The translation is divided by the scale so that, after scaling, the image is centred
            // at (viewWidth/2, hintY/2) at every scale.
            float scaledTranslateX = viewWidth / (2.0F * scaleFactor) - imageWidth / 2.0F;
            float scaledTranslateY = hintY / (scaleFactor * 2.0F) - imageHeight / 2.0F;
            gl.glTranslatef(scaledTranslateX, scaledTranslateY, 0.0F);
            animPhase += 0.011219974F;
        	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, bufferA);
        	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, imageCoords);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, imageTexture);
        	gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        	gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.length, GL10.GL_UNSIGNED_SHORT, indexBufferShort);
        	gl.glPopMatrix();
        	if(animPhase >= 0.78F)
        		imageCoords = null;
		}
		// Client state and texturing are switched off again so later drawing starts from the same
		// state.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * Corners in the order (x,y), (x,y+h), (x+w,y+h), (x+w,y) with z=0, matching indexBuffer and
     * the four-pair texture coordinate arrays.
     */
    private static FloatBuffer createQuad(float x, float y, float width, float height)
    {
    	return GlUtils.toFloatBuffer((new float[] {
    		x, y, 0.0F, x, y + height, 0.0F, x + width, y + height, 0.0F, x + width, y, 0.0F
    	}));
    }

	/**
	 * Each draw moves the sprite up 5.9 px and lowers its alpha by 0.026; finished is set once
	 * offsetY reaches 225, on the 39th draw.
	 */
	protected final class FeedbackSprite
	{
		public boolean finished;
		public float offsetX;
		public float offsetY;
		private float alpha;
		public Quad sprite;

		public final void setPosition(float y, float width, float height)
		{
			sprite.setQuadBounds(0F, y, width, height);
		}

		public final void draw(GL10 gl)
		{
	    	gl.glPushMatrix();
	    	gl.glTranslatef(offsetX, -offsetY, 0F);
            offsetY += 5.9F;
            if(offsetY >= 225F)
            	finished = true;
            alpha -= 0.026F;
            sprite.setAlpha(alpha);
            sprite.draw(gl);
            sprite.setAlpha(1.0F);
        	gl.glPopMatrix();
        }

		public FeedbackSprite(int state)
		{
			finished = false;
			offsetX = 0F;
			offsetY = 0F;
			alpha = 1F;
			sprite = new Quad();
			// The texture id is fixed at construction: error for state 4 and miss otherwise. It is
			// -1 if the textures are not loaded yet.
			int texture = state != 4 ? missTexture : errorTexture;
			sprite.setTexture(texture);
        }
    }

}
