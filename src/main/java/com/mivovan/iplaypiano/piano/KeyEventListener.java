/*
 * Callbacks a keyboard raises for key presses, key resets and key state changes.
 */
package com.mivovan.iplaypiano.piano;

public interface KeyEventListener {

    void onKeyPressed(int keyIndex, int octave, int velocity);

    void onKeysReset();

    void onKeyStateChanged(int keyIndex, boolean pressed, boolean sustain);
}
