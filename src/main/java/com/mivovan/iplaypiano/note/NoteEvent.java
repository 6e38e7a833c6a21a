package com.mivovan.iplaypiano.note;

import com.mivovan.iplaypiano.game.ColoredQuadDrawable;
import com.mivovan.iplaypiano.game.Quad;
import com.mivovan.iplaypiano.game.QuadMesh;

import javax.microedition.khronos.opengles.GL10;

// Note with timing, layout and a quad renderer
public class NoteEvent extends NoteBase {
    /**
     * Layout and state fields read and written directly by layout and rendering code.
     */
    public float offset;
    public float left, width, top, height, depth;
    public float scale;
    /**
     * -1 until a side is assigned. Sides 0 and 1 come from the pitch split; side -1 can also come
     * from track index.
     */
    public int side;
    public int staff;
    public boolean flipped;
    public boolean sustained;
    public boolean highlighted;
    public boolean pressed;
    public int keyIndex;
    private long startTime;
    private long endTime;
    private ColoredQuadDrawable renderer;

    /**
     * The byte parameter only keeps this constructor's signature apart from the others.
     */
    private NoteEvent(final byte r) {
        this.offset = 0.0f;
        this.scale = 1.0f;
        this.staff = -1;
        this.side = -1;
        this.flipped = false;
        this.highlighted = false;
        this.sustained = false;
        this.pressed = false;
        // No renderer until setGlow
        this.renderer = null;
        // Set this note to play as normal notes (not sustained)
        this.sustained = false;
        // Set default key index
        setKeyIndex(21);
    }

    protected NoteEvent(final long s0, final long s1, final int s, final int c, final int p, final int v) {
        super(s0, s1, s, c, p, v);
        this.offset = 0.0f;
        this.scale = 1.0f;
        this.staff = -1;
        this.side = -1;
        this.flipped = false;
        this.highlighted = false;
        this.sustained = false;
        this.pressed = false;
        // No renderer until setGlow
        this.renderer = null;
        // Type 8 notes are sustained
        this.sustained = (s == 8);
        // Set key index from pitch
        setKeyIndex(p);
    }

    public NoteEvent() {
        this((byte) 0);
        // Set this note to play as normal notes (not sustained)
        this.sustained = (false);
    }

    // Sequencer related
    private void setKeyIndex(int pitch) {
        // The key index is the pitch shifted down by 21. Example: pitch 60 gives 39.
        keyIndex = pitch;
        // Adjust accordingly
        keyIndex -= 21;
    }

    @Override
    public final int getType() {
        return type;
    }

    public final int getPitch() {
        return pitch;
    }

    public final int getVelocity() {
        return velocity;
    }

    public long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long s0) {
        this.startTime = s0;
    }

    public long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long s1) {
        this.endTime = s1;
    }

    // Graphics
    public final void setGlow(boolean g) {
        // A glow note draws with Quad, a plain note with QuadMesh.
        if (g == true) {
            renderer = new Quad();
        } else {
            renderer = new QuadMesh();
        }
    }

    public final void setTexture(int textureId) {
        // The renderer is null until setGlow is called, so the drawing and color methods must come
        // after it.
        renderer.setTexture(textureId);
    }

    public final void setColors(float[] colors) {
        // Apply colors
        renderer.setColors(colors);
    }

    public final void drawRect() {
        renderer.setQuadBounds(left, top, width, height);
    }

    public final void draw(final GL10 gl) {
        renderer.draw(gl);
    }
}
