package com.mivovan.iplaypiano.game;

import android.view.View;

import com.mivovan.iplaypiano.piano.PianoListener;

/**
 * The game screen as seen by its controller: loading state, lifecycle, listener wiring and result
 * display.
 */
public interface GameScreen {
    void setLoading(boolean show);

    void onResume();

    void setStage(int stage);

    void setScoreListener(ScoreCounter.ScoreListener listener);

    void setGameListener(GameScene.OnHintListener listener);

    void setSong(PianoListener listener);

    View getContentView();

    void showResult(String str, int i, boolean isLocked, boolean isRanked);

    void restart();

    void onPause();

    void setMuted(boolean isLocked);

    void stop();

    void release();
}
