package com.mivovan.iplaypiano.game;

import android.view.View;

import com.mivovan.iplaypiano.piano.PianoListener;

/**
 * The game screen as seen by its controller: key hints and labels, lifecycle, listener wiring and
 * song playback.
 */
public interface GameScreen {
    void setShowKeyHints(boolean show);

    void onResume();

    void setKeyOffset(int keyOffset);

    void setScoreListener(ScoreCounter.ScoreListener listener);

    void setOnSongEndListener(GameScene.OnSongEndListener listener);

    void setPianoListener(PianoListener listener);

    View getContentView();

    void playSong(String fileName, int sourceType, boolean diffHands, boolean diffHandsTwo);

    void resume();

    void onPause();

    void setShowLabels(boolean showLabels);

    void pause();

    void stop();
}
