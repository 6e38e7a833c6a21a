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

    void onScaleChanged(float width, float height, float offsetY);

    /**
     * scrollX is the scroll in pixels; firstWhiteKey is the first visible white slot.
     */
    void onScrollFling(float scrollX, int firstWhiteKey);

    /**
     * Marks key keyIndex (0 to 87) as the next key to play.
     */
    void highlightKey(int keyIndex);

    void onSetRange(int startKey, int endKey);

    void onSurfaceCreated(GL10 gl);

    void onTouchEvent(MotionEvent e);
    
    int getKeyCount();

    int getOctave();

    int getScrollOffset();

    void onDrawFrame(GL10 gl);

    void onDestroy();

    void setEventListener(KeyEventListener eventListener);

    void clearKeyHighlight(int keyIndex);

    void setKeyState(NoteEvent event);

    void setListener(PianoListener pianoListener);

    void setPianoViewListener(BaseKeyboard.PianoViewListener listener);

    void setVisibleKeys(int visibleKeys);
    
    void setShowLabels(boolean showLabels);
    
    void setScrollOffset(int firstWhiteKey);
}
