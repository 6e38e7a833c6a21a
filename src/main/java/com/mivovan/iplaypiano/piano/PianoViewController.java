package com.mivovan.iplaypiano.piano;

import android.view.MotionEvent;

import com.mivovan.iplaypiano.note.NoteEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Interface the piano activity uses to drive the keyboard view. The GL10 methods run on the GL
 * render thread.
 */
public interface PianoViewController
{

    void onPause();

    void onResume();

    void onScaleChanged(float scale, float x, float y);

    /**
     * scrollLimit is the largest scroll offset the fling may reach.
     */
    void onScrollFling(float velocityX, int scrollLimit);

    /**
     * The offset is counted in white keys, matching PianoKey.scrollOffset.
     */
    void onSetOffset(int newOffset);

    void onSetRange(int startKey, int endKey);

    void onSurfaceCreated(GL10 gl);

    void onTouchEvent2(MotionEvent e);
    
    int getKeyCount();

    int getOctave();

    int getScrollOffset();

    void onDrawFrame(GL10 gl);

    void onDestroy();

    void setEventListener(KeyEventListener eventListener);

    void setKeyCount(int keyCount);

    void setKeyState(NoteEvent event);

    void setListener(PianoListener pianoListener);

    void setPianoViewListener(PianoSettings.PianoViewListener listener);

    void setVisibleKeys(int visibleKeys);
    
    void setEnabled(boolean enabled);
    
    void setOctave(int octave);
}
