/*
 * Shows the result of a finished run sent by GameActivity or LearnActivity, and stores it through
 * ScoreStore. onCreate reads the song and result extras, updates the total, maximum and per-song
 * records, and fills in the text views. The Restart, Share and Exit buttons are handled in
 * onClick. Restart reopens the mode that sent the result with the same song extras. Share builds a
 * message from the score field kept by onCreate.
 */
package com.mivovan.iplaypiano.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.LanguageChecker;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.ScoreStore;

public class GameOverActivity extends Activity implements View.OnClickListener {

	private TextView scoreText, comboText, errorText, missText;
	private String songName, songPath, songKey;
	private int songFlag, leftKeyOffset, score;
	private boolean diffHands, diffHandsTwo;
	/**
	 * Chooses the activity that Restart opens, and decides whether the score becomes the current
	 * score for leaderboard submission.
	 */
	private boolean isGameMode = false;
	private boolean exitPressed = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game_over_layout);
		TextView scoreLabel = (TextView) findViewById(R.id.game_over_score_text);
		scoreText = (TextView) findViewById(R.id.game_over_score);
		comboText = (TextView) findViewById(R.id.game_over_combo);
		errorText = (TextView) findViewById(R.id.game_over_error);
		missText = (TextView) findViewById(R.id.game_over_miss);
		TextView songNameText = (TextView) findViewById(R.id.song_name);
		Button restartBt = (Button) findViewById(R.id.game_over_restart);
		Button shareBt = (Button) findViewById(R.id.game_over_share);
		Button exitBt = (Button) findViewById(R.id.game_over_exit);
		restartBt.setOnClickListener(this);
		shareBt.setOnClickListener(this);
		exitBt.setOnClickListener(this);
		scoreText.setTypeface(Typeface.DEFAULT_BOLD);
		scoreLabel.setTypeface(Typeface.DEFAULT_BOLD);
		comboText.setTypeface(Typeface.DEFAULT_BOLD);
		errorText.setTypeface(Typeface.DEFAULT_BOLD);
		missText.setTypeface(Typeface.DEFAULT_BOLD);
		Resources res = getResources();
		final String comboPrefix = res.getString(R.string.game_list_combo);
		final String errorPrefix = res.getString(R.string.game_over_error);
		final String missPrefix = res.getString(R.string.game_over_miss);
		Bundle bundle = getIntent().getExtras();
		// Without extras the views keep their layout text, and score stays 0 for the share
		// message.
		if (bundle != null) {
			isGameMode = bundle.getBoolean("is_game_mode", false);
			songFlag = bundle.getInt("song_flag");
			songName = bundle.getString("song_name");
			songPath = bundle.getString("song_path");
			songKey = bundle.getString("song_key");
			leftKeyOffset = bundle.getInt("left_key_offset");
			diffHands = bundle.getBoolean("diff_hands");
			diffHandsTwo = bundle.getBoolean("diff_hands_two");
			final int score = bundle.getInt("score");
			final int combo = bundle.getInt("combo_count");
			final int error = bundle.getInt("error_count");
			final int miss = bundle.getInt("miss_count");
			// Every finished run adds to the total score, whatever its mode or flag, once: a screen
			// recreated after rotation shows the same run.
			if (savedInstanceState == null)
				ScoreStore.saveTotalScore(this, ScoreStore.getTotalScore(this)
						+ score);
			// The overall maximum score is updated for every run, whatever its mode or flag.
			if (score > ScoreStore.getMaxScore(this))
				ScoreStore.saveMaxScore(this, score);
			// Per-song records are kept only for flag 0 and keyed by songKey. For example, with a
			// stored song combo of 10, a global max of 12 and a new combo of 15, both are raised
			// to 15. If the song combo does not improve, the global max is not checked.
			if (songFlag == 0) {
				if (score > ScoreStore.getScore(this, songKey))
					ScoreStore.saveScore(this, songKey, score);
				if (combo > ScoreStore.getCombo(this, songKey)) {
					ScoreStore.saveCombo(this, songKey, combo);
					if (combo > ScoreStore.getMaxCombo(this)) {
						ScoreStore.saveMaxCombo(this, combo);
					}
				}
			}
			songNameText.setText(songName);
			scoreText.setText(String.valueOf(score));
			comboText.setText(comboPrefix + combo);
			errorText.setText(errorPrefix + error);
			missText.setText(missPrefix + miss);
			// Only game mode sets the current score. GameListActivity.onStart submits that value
			// to the leaderboard.
			if (isGameMode)
				AppSettings.setCurrentScore(this, score);
			this.score = score;
		}
	}

	@Override
	public void onClick(View selectedView) {
		switch (selectedView.getId()) {
		case R.id.game_over_restart: {
			// Finishing first takes this result screen off the back stack, so back from the
			// restarted game does not return here.
			finish();
			Intent intent = new Intent(GameOverActivity.this,
					isGameMode ? GameActivity.class : LearnActivity.class);
			intent.putExtra("song_flag", songFlag);
			intent.putExtra("song_name", songName);
			intent.putExtra("song_path", songPath);
			intent.putExtra("left_key_offset", leftKeyOffset);
			intent.putExtra("song_key", songKey);
			intent.putExtra("diff_hands", diffHands);
			intent.putExtra("diff_hands_two", diffHandsTwo);
			startActivity(intent);
		}
			break;
		case R.id.game_over_share:
			View v = getWindow().getDecorView();
			try {
				getString(R.string.share);
				String msgPre = getString(R.string.game_over_share_msg_0);
				String msgSuf_1 = getString(R.string.game_over_share_msg_1);
				String msgSuf = getString(R.string.game_over_share_msg_2);
				// The message joins the prefix, the score and the two suffix strings with no added
				// separators. Any exception from sharing is printed and swallowed, so the screen
				// stays open.
				LanguageChecker.shareResult(this, msgPre + score
						+ msgSuf_1 + msgSuf, v);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.game_over_exit:
			exitPressed = true;
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPressed = true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ShareSDK is stopped when this screen goes away.
		ShareSDK.stopSDK();
	}
}
