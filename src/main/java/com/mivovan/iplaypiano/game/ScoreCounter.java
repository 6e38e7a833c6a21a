/*
 * Builds a game's score from judged notes and tracks the current combo, best combo, wrong count
 * and miss count. Each note's staff value picks a base score from the table. Consecutive staff-2
 * notes build the combo, and any other judgement resets it. Listeners, when set, hear about every
 * score update and every combo bonus.
 */
package com.mivovan.iplaypiano.game;

import com.mivovan.iplaypiano.note.NoteEvent;

public final class ScoreCounter {
    /**
     * Indexed by NoteEvent.staff. Grades 0, 1 and 2 earn 3, 6 and 9; 3 (dropped) earns 0 and
     * counts a miss; 4 costs 2 and counts as wrong. staff must be -1 or 0..4.
     */
    private static final int[] scores = {3, 6, 9, 0, -2};
    private boolean scoringEnabled;
    private ScoreListener scoreListener;
    private ComboListener comboListener;
    private int bestCombo = 0;
    private int combo = 0;
    private int score = 0;
    private int wrongCount = 0;
    private int missCount = 0;

    public ScoreCounter(boolean scoringEnabled) {
        this.scoringEnabled = scoringEnabled;
    }

    public final void onNoteJudged(NoteEvent e) {
        // With scoring off, no counters change and no listener is called; staff -1 is ignored in
        // the same way.
        if (!this.scoringEnabled) {
            return;
        }
        int staff = e.staff;
        if (staff == -1) {
            return;
        }
        int deltaScore = scores[staff];
        if (staff == 2) {
            this.combo++;
        } else {
            this.combo = 0;
            if (staff == 4) {
                wrongCount++;
            } else if (staff == 3) {
                missCount++;
            }
        }
        // From the third consecutive staff-2 note on, each one adds a bonus of 3 and fires
        // onCombo, so the third scores 9 + 3 = 12.
        if (this.combo >= 3) {
            deltaScore += 3;
            if (this.comboListener != null) {
                this.comboListener.onCombo();
            }
        }
        // The clamp comes after the delta, so a -2 at score 1 gives 0, not -1.
        this.score += deltaScore;
        //// forbid negative score
        if (this.score < 0) {
            this.score = 0;
        }
        // Called on every judged note, even when the delta is 0 or the clamp keeps the score at 0.
        if (this.scoreListener != null) {
            this.scoreListener.onScoreChanged(this.score);
        }
        if (this.combo > this.bestCombo) {
            this.bestCombo = this.combo;
        }
    }

    public final int getScore() {
        return this.score;
    }

    public final int getBestCombo() {
        return this.bestCombo;
    }

    public final int getWrongCount() {
        return wrongCount;
    }

    public final int getMissCount() {
        return missCount;
    }

    public final void setScoreListener(ScoreListener l) {
        this.scoreListener = l;
    }

    public final void setComboListener(ComboListener l) {
        this.comboListener = l;
    }

    public interface ComboListener {
        void onCombo();
    }

    public interface ScoreListener {
        void onScoreChanged(int score);
    }
}
