/*
 * Describes a drawable textured rectangle in OpenGL ES 1.x, with two shared per-corner colour
 * tables.
 */
package com.mivovan.iplaypiano.game;

import javax.microedition.khronos.opengles.GL10;

public abstract interface ColoredQuadDrawable {

    /**
     * Each colour table repeats one opaque RGBA colour four times, one row of four floats for each
     * corner of a quad.
     */
    public final static float[] BLUE_COLORS = new float[] {
            0.2588f, 0.502f, 0.906f, 1.0F,
            0.2588f, 0.502f, 0.906f, 1.0F,
            0.2588f, 0.502f, 0.906f, 1.0F,
            0.2588f, 0.502f, 0.906f, 1.0F };
    public final static float[] GREEN_COLORS = new float[] {
            0.455f, 0.827f, 0.094f, 1.0F,
            0.455f, 0.827f, 0.094f, 1.0F,
            0.455f, 0.827f, 0.094f, 1.0F,
            0.455f, 0.827f, 0.094f, 1.0F };

    public abstract void draw(GL10 gl);

    public abstract void setColors(float[] colors);

    public abstract void setQuadBounds(float x, float y, float width, float height);

    public abstract void setTexture(int texture);

}
