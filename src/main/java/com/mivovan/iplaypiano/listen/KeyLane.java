/*
 * Holds and moves the falling notes for one of the 88 piano keys. NoteRenderer calls layout to
 * size the lane, addNote to place each incoming note, and advance once per frame to move every
 * note down by the frame step. advance reports notes whose offset reaches the lane bottom to the
 * NoteCallback and drops notes whose top has passed it. A note of type 9 starts as a block above
 * the lane; the next note of another type added to the lane pairs with the first unpaired type-9
 * note and trims its height. drawNotes then draws the unsustained notes, scaled and shifted.
 */
package com.mivovan.iplaypiano.listen;

import com.mivovan.iplaypiano.game.ColoredQuadDrawable;
import com.mivovan.iplaypiano.note.NoteEvent;
import com.mivovan.iplaypiano.piano.NoteUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class KeyLane {

    private int index;
    boolean white;
    /**
     * White-key column used for x placement; a black key uses the column of the key just below it,
     * so it sits on that key's right edge.
     */
    private int column;
    private NoteCallback callback;
    private List notes;
    private float left;
    private float laneWidth;
    private float laneHeight;
    private float noteWidth;
    /**
     * Whether the lane held any notes at the start of the last advance; drawNotes skips the lane
     * when false.
     */
    private boolean hasNotes;
    public boolean active;
    /**
     * The step passed to the last advance call; addNote uses it to place paired notes one frame
     * apart.
     */
    private float frameDelta;
    /**
     * Height of a new type-9 note in lane heights: 3 when the constructor's last argument is 2,
     * and 2 for any other value.
     */
    private int noteLengthInLanes;

    public KeyLane(int index, NoteCallback callback, int i) {
        left = 0.0F;
        laneWidth = 0.0F;
        laneHeight = 0.0F;
        noteWidth = 0.0F;
        hasNotes = false;
        active = false;
        frameDelta = 0.0F;
        noteLengthInLanes = 2;
        this.index = index;
        white = NoteUtils.isWhiteNote(index);
        this.callback = callback;
        noteLengthInLanes = i != 2 ? 2 : 3;
        if (white)
            column = NoteUtils.whiteIndexOf(index);
        else
            column = NoteUtils.whiteIndexOf(index - 1);
        notes = new ArrayList();
    }

    public final void addNote(NoteEvent note) {
        note.left = left;
        note.width = noteWidth;
        // A type-9 note starts fully above the lane: offset 0, top at minus its height, and depth
        // keeps that full height for later trimming.
        if (note.getType() == 9) {
            note.offset = 0.0F;
            note.height = noteLengthInLanes * laneHeight;
            note.depth = note.height;
            note.top = -note.height;
        } else {
            note.height = 0.0F;
            // Pair with the first unpaired type-9 note in this lane
            Iterator iterator = notes.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                NoteEvent prev = (NoteEvent) iterator.next();
                if (prev.getType() == 9 && !prev.pressed) {
                    // offset is how far the note has fallen and depth its full height. Once fully
                    // in, the pair note goes at its trailing edge; otherwise the note is cut back
                    // by one frame step. For example, offset 30, depth 40 and frameDelta 5 puts
                    // the pair note at 5 and gives height 25 and scale 0.625.
                    if (prev.offset >= prev.depth) {
                        note.offset = prev.offset - prev.depth;
                        note.top = note.offset;
                    } else if (prev.offset > frameDelta) {
                        note.offset = frameDelta;
                        note.top = frameDelta;
                        prev.height = prev.offset - frameDelta;
                        prev.scale = prev.height / prev.depth;
                    } else {
                        note.offset = -frameDelta;
                        note.top = -frameDelta;
                        prev.height = frameDelta;
                        prev.scale = prev.height / prev.depth;
                    }
                    // If the note right after the matched one is also type 9, the pair note
                    // instead goes one step behind it, and the matched note is cut to end where
                    // that note begins.
                    if (iterator.hasNext()) {
                        NoteEvent next = (NoteEvent) iterator.next();
                        if (next.getType() == 9) {
                            note.offset = next.offset + frameDelta;
                            note.top = note.offset;
                            prev.height = prev.offset - next.offset;
                            prev.scale = prev.height / prev.depth;
                        }
                    }
                    // Both are marked pressed, so neither can be matched again; a note finding no
                    // unpaired type-9 note keeps the offset and top it came with.
                    note.pressed = true;
                    prev.pressed = true;
                    break;
                }
            } while (true);
        }
        note.setGlow(false);
        // Side 0 notes are green and any other side blue.
        if (0 == note.side)
            note.setColors(ColoredQuadDrawable.GREEN_COLORS);
        else
            note.setColors(ColoredQuadDrawable.BLUE_COLORS);
        note.drawRect();
        notes.add(note);
    }

    public final void layout(float keyW, float laneH) {
        laneWidth = keyW;
        laneHeight = laneH;
        if (white) {
            // With laneWidth 20, a white note is 18 wide with a 1-unit gap each side, so column 3
            // starts at 61; a black note is 14 wide and centred on the boundary, so column 3
            // starts at 73.
            noteWidth = laneWidth - 2.0F;
            left = column * laneWidth + 1.0F;
        } else {
            noteWidth = 4F * laneWidth / 5F - 2.0F;
            left = (1 + column) * laneWidth - noteWidth / 2.0F;
        }
    }

    final boolean advance(float offset) {
        frameDelta = offset;
        int size = notes.size();
        // The flag is taken before any removal, so a lane whose last note drops this frame still
        // reports notes once more.
        hasNotes = size > 0;
        active = true;
        if (hasNotes) {
            // Walking from the end keeps remove(i) from shifting entries that have not been
            // visited yet.
            int i = size - 1;
            do {
                if (i < 0)
                    break;
                NoteEvent note = (NoteEvent) notes.get(i);
                note.offset += offset;
                note.top = note.offset - note.height;
                // Fires on every frame in which the note is at or past the bottom and highlighted
                // is still false; the callback is expected to set it.
                if (note.offset >= laneHeight && !note.highlighted)
                    callback.onNoteDue(note);
                // A note leaves only once its top has passed the bottom, so a tall note stays
                // drawn while its tail crosses.
                if (note.top >= laneHeight)
                    notes.remove(i);
                i--;
            } while (true);
        }
        return hasNotes;
    }

    public final void drawNotes(GL10 gl) {
        if (hasNotes) {
            int size = notes.size();
            for (int i = 0; i < size; i++) {
                NoteEvent note = (NoteEvent) notes.get(i);
                // Sustained notes stay in the list and keep moving, but are not drawn.
                if (!note.sustained) {
                    gl.glPushMatrix();
                    // The translate is applied inside the scale, so dividing by scale makes the
                    // net shift equal to offset while the note's height is scaled.
                    gl.glScalef(1.0F, note.scale, 0.0F);
                    gl.glTranslatef(0.0F, note.offset / note.scale, 0.0F);
                    note.draw(gl);
                    gl.glPopMatrix();
                }
            }
        }
    }

    public interface NoteCallback {

        void onNoteDue(NoteEvent note);
    }

}
