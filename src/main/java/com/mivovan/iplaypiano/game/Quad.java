/*
 * Draws one textured rectangle as two triangles with GL10 client arrays. setQuadBounds fills the
 * vertex buffer, and it must run before draw, since vertexBuffer starts as null. setTexture picks
 * the texture and setAlpha the opacity. Index and texture-coordinate buffers are built once, in
 * the constructor. The optional texCoords argument lets a caller map a sub-rectangle of a texture
 * instead of the whole image.
 */
package com.mivovan.iplaypiano.game;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class Quad implements ColoredQuadDrawable {
    private static final float[] WHITE = { 1.0F, 1.0F, 1.0F, 1.0F };
    /**
     * Two triangles, corners 0-1-2 and 0-2-3, share the 0-2 diagonal to cover the rectangle.
     */
    private short[] indices = new short[] { 0, 1, 2, 0, 2, 3 };
    /**
     * UV pairs follow the vertex order of setQuadBounds, so v = 0 is the top edge in the y-down
     * projection.
     */
    private float[] texCoordsArray = new float[] {
            0.0F, 0.0F,
            0.0F, 1.0F,
            1.0F, 1.0F,
            1.0F, 0.0F
    };
    private float alpha;
    /**
     * -1 stays in place until setTexture is called.
     */
    private int textureId = -1;
    private FloatBuffer vertexBuffer = null;
    private ShortBuffer indexBuffer = null;
    private FloatBuffer texCoordBuffer = null;
    float[] vertices;

    public Quad() {
        alpha = 1.0F;
        vertices = new float[12];
        indexBuffer = GlUtils.toShortBuffer(indices);
        texCoordBuffer = GlUtils.toFloatBuffer(texCoordsArray);
    }

    public Quad(float[] texCoords) {
        alpha = 1.0F;
        vertices = new float[12];
        indexBuffer = GlUtils.toShortBuffer(indices);
        texCoordBuffer = GlUtils.toFloatBuffer(texCoords);
    }

    @Override
    public final void setQuadBounds(float x, float y, float width, float height) {
        // Corners are stored as top-left, bottom-left, bottom-right, top-right with z = 0. Bounds
        // (10, 20, 100, 50) give (10,20), (10,70), (110,70), (110,20).
        vertices[0] = x;
        vertices[1] = y;
        vertices[2] = 0.0F;
        vertices[3] = x;
        vertices[4] = (y + height);
        vertices[5] = 0.0F;
        vertices[6] = (x + width);
        vertices[7] = (y + height);
        vertices[8] = 0.0F;
        vertices[9] = (x + width);
        vertices[10] = y;
        vertices[11] = 0.0F;
        // A new buffer is built on every call, so bounds changed in the array take effect only
        // through this method.
        vertexBuffer = GlUtils.toFloatBuffer(vertices);
    }

    public final void setAlpha(float ALPHA) {
        alpha = ALPHA;
    }

    /**
     * Colour arrays have no effect here; the tint comes only from the alpha set by setAlpha.
     */
    @Override
    public final void setColors(float[] colors) {}

    @Override
    public final void setTexture(int textureId) {
        this.textureId = textureId;
    }

    @Override
    public final void draw(GL10 gl) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        // Alpha is used for all four channels, which premultiplies the white tint. With the
        // renderer's ONE / ONE_MINUS_SRC_ALPHA blending, an alpha of 0.5 draws the texture at half
        // strength over what is behind it.
        gl.glColor4f(alpha, alpha, alpha, alpha);
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }


}
