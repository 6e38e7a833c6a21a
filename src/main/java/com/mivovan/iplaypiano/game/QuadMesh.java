/*
 * Builds and draws one axis-aligned rectangle with per-vertex colours through GL10 client-side
 * arrays. The constructor builds the index buffer once, setQuadBounds rebuilds the vertex buffer
 * and setColors the colour buffer. draw uses whatever buffers were last set, so both setters must
 * be called first; it binds both arrays, draws two triangles and disables both arrays again.
 * Texture ids and texCoords play no part in drawing.
 */
package com.mivovan.iplaypiano.game;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class QuadMesh implements ColoredQuadDrawable {

    private short[] indices;
    private float[] texCoords;
    private float[] positions;
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private FloatBuffer colorBuffer;

    public QuadMesh() {
        // Two triangles, (0,1,2) and (0,2,3), share the diagonal from vertex 0 to vertex 2.
        indices =  new short[]{
                0, 1, 2, 0, 2, 3
        };
        texCoords = new float[]{
                0, 0, 0, 1, 1, 1, 1, 0
        };
        positions = new float[12];
        vertexBuffer = null;
        indexBuffer = null;
        colorBuffer = null;
        indexBuffer = GlUtils.toShortBuffer(indices);
    }

    @Override
    public final void setQuadBounds(float left, float top, float width, float height) {
        // Vertex order is top-left, bottom-left, bottom-right, top-right, all at z 0, and the
        // colour array follows the same order. Bounds (0, 0, 800, 10) give (0,0), (0,10), (800,10)
        // and (800,0).
        positions[0] = left;
        positions[1] = top;
        positions[2] = 0;
        positions[3] = left;
        positions[4] = top + height;
        positions[5] = 0;
        positions[6] = left + width;
        positions[7] = top + height;
        positions[8] = 0;
        positions[9] = left + width;
        positions[10] = top;
        positions[11] = 0;

        // Each call builds a fresh buffer from positions, so draw always uses the bounds from the
        // latest call.
        vertexBuffer = GlUtils.toFloatBuffer(positions);
    }

    @Override
    public final void setTexture(int texId) {
    }

    @Override
    public final void setColors(float[] rgba) {
        colorBuffer = GlUtils.toFloatBuffer(rgba);
    }

    @Override
    public final void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Three floats per vertex, tightly packed (stride 0).
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        // Four floats per vertex, so setColors needs 16 values, one RGBA set per corner.
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }
}
