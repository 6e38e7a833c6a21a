/*
 * Sound output contract: play and stop notes by key index, rebuild the sounds, and report load
 * success or failure through SoundStatusCallback. Implementations also receive shared preference
 * changes.
 */
package com.mivovan.iplaypiano.piano;

import android.content.SharedPreferences;

public interface PianoListener extends SharedPreferences.OnSharedPreferenceChangeListener {

    void playNote(int keyIndex, float velocity);

    void stopNote(int keyIndex);

    void reloadSounds();

    void setCallback(SoundStatusCallback callback);

    SoundStatusCallback getCallback();

    void playNoteByVelocity(int keyIndex, int velocity);

    public static interface SoundStatusCallback {
        void onSoundError();

        void onSoundReady();
    }
}
