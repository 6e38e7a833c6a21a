/*
 * Holds the falling notes for one piano key, and moves, judges and draws them each frame.
 * setLayout (unit width and hit line) and setRange (the playable keys) both feed updateGeometry,
 * which sets the lane's x and width. advanceNotes adds the speed to each note's offset, writes a
 * judgement code into its staff field and reports the note through NoteEventListener; it removes
 * notes that are highlighted or whose top has passed the hit line. flushHead hands the earliest
 * note, or a placeholder, to onNoteSpawned, and draw renders in-range, non-sustained notes
 * translated by their offset.
 */
package com.mivovan.iplaypiano.game;

import android.graphics.Paint;

import com.mivovan.iplaypiano.note.NoteEvent;
import com.mivovan.iplaypiano.piano.NoteUtils;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 单个琴键的音符下落轨道
 */
public final class NoteLane {

    /**
     * Notes in the order they were added. Index 0 is the earliest, and it is the note that
     * peekHead and flushHead look at.
     */
    private List notes;
    private NoteEventListener listener;

    boolean isWhite;
    /**
     * setRange sets both: inRange is true for keys rangeStart..rangeEnd inclusive, and outOfRange
     * is its opposite. Before setRange both are false, so addNote marks any note added then as
     * sustained.
     */
    boolean inRange;
    private boolean outOfRange;

    private float unitSize;
    private float hitLine;
    // ------------------- notes attributes ----------------------
    private float noteWidth;
    private float noteHeight;
    private float noteX;
    private boolean hasNotes = false;
    /**
     * Cleared by advanceNotes when any note is still above the judging window or inside it. It
     * stays true for an empty lane and when every note was removed, outside, reached or dropped.
     */
    public boolean idle = false;
    private Paint paint;
    private int firstKey;
    private int whiteIndex;
    private int rangeEnd;
    private int rangeStart;
    private int keyIndex;
    /**
     * Both stay -1 until setTextureIds is called; draw picks the one that matches the key colour.
     */
    private int blackTexture = -1;
    private int whiteTexture = -1;

    /**
     * One falling-note lane per key. A black key is positioned from the white key just below it,
     * so its whiteIndex is that white key's index.
     */
    public NoteLane(int keyIndex, float noteHeight, NoteEventListener listener) {
        this.keyIndex = keyIndex;
        this.noteHeight = noteHeight;
        isWhite = NoteUtils.isWhiteNote(keyIndex);
        this.listener = listener;
        //// what index do we use for positioning this note
        if (isWhite) {
            whiteIndex = NoteUtils.whiteIndexOf(keyIndex);
        } else {
            whiteIndex = NoteUtils.whiteIndexOf(keyIndex - 1);
        }
        notes = new ArrayList();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
    }

    //========================================================================================
    //
    // 加入轨道 设置轨道
    //
    //========================================================================================
    public final void setTextureIds(int blackTexture, int whiteTexture) {
        this.blackTexture = blackTexture;
        this.whiteTexture = whiteTexture;
    }

    public final void setLayout(float unitSize, float hitLine) {
        this.unitSize = unitSize;
        this.hitLine = hitLine;
        updateGeometry();

        // Notes already in the lane take the new geometry and are reset to top -noteHeight. Their
        // offset is kept, and advanceNotes recomputes top from it.
        for (int i = 0, size = notes.size(); i < size; i++) {
            NoteEvent e = (NoteEvent) notes.get(i);
            e.left = noteX;
            e.top = -noteHeight;
            e.width = noteWidth;
            e.height = noteHeight;
            e.drawRect();
        }
    }

    public final void setRange(int firstKey, int rangeStart, int rangeEnd) {
        this.firstKey = firstKey;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.inRange = keyIndex >= this.rangeStart && keyIndex <= this.rangeEnd;
        this.outOfRange = (keyIndex < this.rangeStart || keyIndex > this.rangeEnd);
        updateGeometry();
    }

    /**
     * 设置尺寸
     */
    private void updateGeometry() {
        // A white note fills one unit at its white index. A black note is 4/5 unit wide and
        // centred on the boundary after its white neighbour: with unitSize 10 and whiteIndex 2 it
        // gets width 8 and x 26.
        if (isWhite) {
            noteWidth = unitSize;
            noteX = unitSize * whiteIndex;
        } else {
            noteWidth = 4 * unitSize / 5;
            noteX = (whiteIndex + 1) * unitSize - noteWidth / 2;
        }
    }

    /**
     * Returns whether the lane held notes when the call began, not after this frame's removals.
     */
    final boolean advanceNotes(float speed) {
        int size = notes.size();
        hasNotes = size > 0;

        float left = noteX;
        float originY = -noteHeight;
        float right = noteWidth;
        float bottom = noteHeight;

        idle = true;

        // traverse in reversed order, so that removing a note does not shift the notes not yet visited
        float spawnLine = hitLine - noteHeight;
        // A note's offset is the y of its bottom edge, since top = offset - noteHeight. It is
        // flipped (touchable) once the bottom passes spawnLine, one note height above hitLine. It
        // is reached when the bottom hits hitLine, and dropped once its top passes hitLine.
        for (int i = size - 1; i >= 0 && hasNotes; i--) {
            NoteEvent e = (NoteEvent) notes.get(i);

            // try to remove highlighted note immediately
            if (e.highlighted) {
                notes.remove(i);
                continue;
            }

            // positions/size
            e.left = left;

            e.offset += speed;

            e.top = e.offset + originY;
            e.width = right;
            e.height = bottom;

            boolean isFlipped = e.offset > spawnLine;
            e.flipped = isFlipped;
            // 是否总落地
            boolean reachedBottom = e.top > hitLine;

            // The order of these checks matters. Out-of-range or sustained notes only report
            // onNoteOutside, on every frame after offset reaches hitLine until they are removed,
            // and get no grade. For other notes a dropped note wins over a reached one, a reached
            // note over a touchable one, and a note still above the window gets staff 4.
            if (outOfRange || e.sustained) {
                if (e.offset >= hitLine) {
                    listener.onNoteOutside(e);
                }
            } else if (reachedBottom) {
                // Staff values are the indices ScoreCounter.onNoteJudged reads; 3 scores 0 and
                // counts as a miss there.
                e.staff = 3;
                listener.onNoteDropped(e);
            } else if (e.offset >= hitLine) {
                listener.onNoteReached(e);
            } else if (isFlipped) {
                float lastOffset = e.offset;
                listener.onNoteTouched(e);
                // The grade uses the offset saved before onNoteTouched. With hitLine 100 and
                // noteHeight 30 (spawnLine 70), offset 75 is below 80 and gets staff 0, offset 85
                // gets staff 1, and offset 95 falls in [90, 110) and gets staff 2.
                if ((lastOffset < spawnLine + noteHeight / 3)
                        || lastOffset > hitLine + 2 * noteHeight / 3) {
                    e.staff = 0;
                } else if (lastOffset >= hitLine - noteHeight / 3
                        && lastOffset < hitLine + noteHeight / 3) {
                    e.staff = 2;
                } else {
                    e.staff = 1;
                }
                idle = false;
            } else {
                // 尚未进入判定区
                e.staff = 4;
                idle = false;
            }

            // 落出轨道后移除
            if (reachedBottom) {
                // Removal comes after the listener calls, so onNoteDropped and onNoteOutside still
                // see the note while it is in the lane.
                notes.remove(i);
            }
        }
        return hasNotes;
    }

    /**
     * A head note already in the judging window is marked highlighted, so the next advanceNotes
     * removes it without judging it again. A head that is not flipped is passed on unchanged. An
     * empty lane reports a fresh placeholder at the lane's x with staff 4.
     */
    public final void flushHead() {
        NoteEvent newHead = null;
        int size = notes.size();
        if (size > 0) {
            newHead = (NoteEvent) notes.get(0);
            if (newHead.flipped) {
                newHead.highlighted = true;
            }
        }

        if (newHead == null) {
            newHead = new NoteEvent();
            newHead.keyIndex = keyIndex;
            newHead.left = noteX;
            newHead.staff = 4;
        }
        listener.onNoteSpawned(newHead);
    }

    public final void draw(GL10 gl) {
        // hasNotes is only updated by advanceNotes, so a lane is drawn only if it held notes on
        // the last advance.
        if (inRange && hasNotes) {
            int texId = isWhite ? whiteTexture : blackTexture;
            for (int i = notes.size() - 1; i >= 0; i--) {
                NoteEvent e = (NoteEvent) notes.get(i);
                if (e.sustained) {
                    continue;
                }
                gl.glPushMatrix();
                // drawRect built each note's rectangle at top -noteHeight, so this translation by
                // offset is what moves the note down the screen.
                gl.glTranslatef(0, e.offset, 0);
                {
                    e.setTexture(texId);
                    e.draw(gl);
                }
                gl.glPopMatrix();
            }
        }
    }

    //========================================================================================
    //
    // 加入lane
    //
    //========================================================================================
    public final void addNote(NoteEvent e) {
        // A note that is already sustained stays sustained. Otherwise a note added to an
        // out-of-range lane becomes sustained, so draw skips it and advanceNotes only reports it
        // as outside.
        if (!e.sustained) {
            e.sustained = !inRange;
        }
        // Every note starts with its bottom edge at y 0, just above the lane's top, whatever
        // offset it carried before.
        e.offset = 0;

        e.left = noteX;
        e.top = -noteHeight;
        e.width = noteWidth;
        e.height = noteHeight;
        e.setGlow(true);
        e.drawRect();
        notes.add(e);
    }

    public final NoteEvent peekHead() {
        return notes.isEmpty() ? null : (NoteEvent) notes.get(0);
    }

    public interface NoteEventListener {
        void onNoteTouched(NoteEvent e);

        void onNoteOutside(NoteEvent e);

        void onNoteReached(NoteEvent e);

        void onNoteDropped(NoteEvent note);

        void onNoteSpawned(NoteEvent note);
    }
}
