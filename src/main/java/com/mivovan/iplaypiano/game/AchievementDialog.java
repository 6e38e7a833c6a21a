/*
 * Full-screen dialog that shows the player's stored totals. It reads the total score, best score
 * and best combo from ScoreStore once, in the constructor, and writes each into a bold label as a
 * text prefix followed by the number. The leaderboard button is the only view wired to a click,
 * and that click is passed to the AchievementListener given at construction. Because the numbers
 * are read only here, a dialog keeps the values from the moment it was built, so a new instance is
 * needed to show updated scores.
 */
package com.mivovan.iplaypiano.game;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.ScoreStore;

public final class AchievementDialog extends Dialog
    implements View.OnClickListener{

    /**
     * May be null; onClick then ignores the leaderboard button.
     */
    private AchievementListener listener;
    private Context context;

    public AchievementDialog(final Context context, final AchievementListener listener) {
        super(context, R.style.full_screen_dialog_style);

        setContentView(R.layout.game_achievement_layout);

        this.context = context;
        this.listener = listener;

        final TextView title = (TextView) findViewById(R.id.game_my_achievement);
        title.setTypeface(Typeface.DEFAULT_BOLD);

        final TextView totalScoreLabel = (TextView) findViewById(R.id.game_achievement_total_score);
        final TextView maxScoreLabel = (TextView) findViewById(R.id.game_achievement_score);
        final TextView maxComboLabel = (TextView) findViewById(R.id.game_achievement_combo);

        findViewById(R.id.game_leaderboard_button).setOnClickListener(this);

        final Resources res = context.getResources();
        final String totalScorePrefix = res.getString(R.string.game_achievement_total_score);
        final String maxScorePrefix = res.getString(R.string.game_achievement_max_score);
        final String maxComboPrefix = res.getString(R.string.game_achievement_max_combo);

        // These values are read only here; nothing in this class refreshes them later.
        final int totalScore = ScoreStore.getTotalScore(context);
        final int maxScore = ScoreStore.getMaxScore(context);
        final int maxCombo = ScoreStore.getMaxCombo(context);

        totalScoreLabel.setTypeface(Typeface.DEFAULT_BOLD);
        maxScoreLabel.setTypeface(Typeface.DEFAULT_BOLD);
        maxComboLabel.setTypeface(Typeface.DEFAULT_BOLD);


        // The number follows the prefix directly, so a prefix of "Total: " and a total of 1200
        // give "Total: 1200"; any spacing must come from the string resource.
        totalScoreLabel.setText(new StringBuilder(totalScorePrefix)
                .append(totalScore).toString());

        maxScoreLabel.setText(new StringBuilder(maxScorePrefix)
                .append(maxScore).toString());

        maxComboLabel.setText(new StringBuilder(maxComboPrefix)
                .append(maxCombo)
                .toString());
    }

    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.game_leaderboard_button) {
            if (this.listener != null) {
                this.listener.onLeaderboardClick();
            }
        }
    }

    public interface AchievementListener {
        void onLeaderboardClick();
    }
}
