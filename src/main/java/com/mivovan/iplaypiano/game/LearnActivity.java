/*
 * Hosts a practice session of a song and mirrors GameActivity. It shares the same layout, the
 * shared SoundManager player, the song extras, the pause dialog and the sound-reload spinner, but
 * its dialogs use the Learn listener classes. At song end it sends is_game_mode false to
 * GameOverActivity. That screen's Restart then comes back here, and the score is not stored as the
 * current score for the leaderboard.
 */
package com.mivovan.iplaypiano.game;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.AdDialog;
import com.mivovan.iplaypiano.GameBaseActivity;
import com.mivovan.iplaypiano.MainApplication;
import com.mivovan.iplaypiano.PauseDialog;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.piano.PianoListener;
import com.mivovan.iplaypiano.piano.BaseKeyboard;
import com.mivovan.iplaypiano.piano.SoundManager;

public class LearnActivity extends GameBaseActivity implements GameScene.OnSongEndListener,
		PianoListener.SoundStatusCallback {
	private int songFlag;
	private String songName;
	private int leftKeyOffset;
	private String songKey;
	private boolean diffHands, diffHandsTwo;
	private String songPath;
	private PauseDialog pauseDialog;
	/**
	 * A single listener handles both the Continue and Exit buttons.
	 */
	private DialogInterface.OnClickListener dialogListener = new LearnCancelDialogListener(
			this);
	private ProgressDialog loadingDialog;
	private PianoListener pianoPlayer;
	GameScreen gameView;
	private ScoreView scoreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The keep-screen-on flag is added before super.onCreate and stays on for the whole
		// session.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_main);
		Resources res = getResources();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		pianoPlayer = SoundManager.getInstance(this);
		pianoPlayer.setCallback(this);
		int keyNameType = AppSettings.getGameKeysType(this);
		// BaseKeyboard.usePitchNames is static, so this setting applies to every keyboard. It is
		// set again each time a game or learn screen is created.
		BaseKeyboard.usePitchNames = keyNameType == 0;
		gameView = new GameSurfaceView(this, false);
		FrameLayout snakeGameWrapper = (FrameLayout) findViewById(R.id.wrapper);
		snakeGameWrapper.addView(gameView.getContentView(), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		gameView.setPianoListener(pianoPlayer);
		gameView.setOnSongEndListener(this);
		int progressHeight = res
				.getDimensionPixelSize(R.dimen.game_progress_bar_height);
		scoreView = new ScoreView(this);
		FrameLayout.LayoutParams scoreViewLayout = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scoreViewLayout.gravity = Gravity.TOP | Gravity.RIGHT;
		scoreViewLayout.topMargin = progressHeight * 2;
		snakeGameWrapper.addView(scoreView, scoreViewLayout);
		gameView.setScoreListener(scoreView);
		// Labels are hidden only for key name type 2.
		gameView.setShowLabels(keyNameType != 2);
		((MainApplication) getApplication()).trackEvent("LearnActivity");
		Intent intent = getIntent();
		// A missing intent or missing extras finish the screen before pauseDialog exists, so
		// onDestroy null-checks it.
		if (intent == null) {
			finish();
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		songFlag = bundle.getInt("song_flag");
		songName = bundle.getString("song_name");
		songPath = bundle.getString("song_path");
		leftKeyOffset = bundle.getInt("left_key_offset");
		songKey = bundle.getString("song_key");
		diffHands = bundle.getBoolean("diff_hands");
		diffHandsTwo = bundle.getBoolean("diff_hands_two");
		// The key offset must be set before playSong loads the song.
		gameView.setKeyOffset(leftKeyOffset);
		gameView.playSong(songPath, songFlag, diffHands, diffHandsTwo);
		pauseDialog = AdDialog.create(this);
		pauseDialog.setTitle(R.string.game_pause);
		pauseDialog.setLeftButton(R.string.game_continue, dialogListener);
		pauseDialog.setRightButton(R.string.game_exit, dialogListener);
		pauseDialog.setOnCancelListener(new LearnCancelListener(this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from the stopped state leaves the session paused behind the dialog.
		showPauseDialog();
	}

	/**
	 * The game is paused every time, but the dialog is shown only once.
	 */
	private void showPauseDialog() {
		gameView.pause();
		if (!pauseDialog.isShowing()) {
			pauseDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The view is notified and the game paused, and onResume resumes only the view.
		gameView.onPause();
		gameView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pianoPlayer.setCallback(null);
		gameView.stop();
		gameView.setPianoListener(null);
		gameView.setOnSongEndListener(null);
		if (pauseDialog != null) {
			if (pauseDialog.isShowing())
				pauseDialog.dismiss();
			pauseDialog.clearListeners();
			pauseDialog = null;
		}
	}

	@Override
	protected final void onPauseRequested() {
		showPauseDialog();
	}

	@Override
	public final void onSongEnd(final int score, final int maxCombo,
			final int errorCount, final int missCount) {
		Intent intent = new Intent(LearnActivity.this,
				GameOverActivity.class);
		// false sends GameOverActivity's Restart back to LearnActivity and keeps this score out of
		// the leaderboard.
		intent.putExtra("is_game_mode", false);
		intent.putExtra("song_flag", songFlag);
		intent.putExtra("song_name", songName);
		intent.putExtra("song_path", songPath);
		intent.putExtra("left_key_offset", leftKeyOffset);
		intent.putExtra("song_key", songKey);
		intent.putExtra("diff_hands", diffHands);
		intent.putExtra("diff_hands_two", diffHandsTwo);
		// Result
		intent.putExtra("score", score);
		intent.putExtra("combo_count", maxCombo);
		intent.putExtra("error_count", errorCount);
		intent.putExtra("miss_count", missCount);
		startActivity(intent);
		// This screen leaves the back stack once the results screen starts.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed and opens the pause dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showPauseDialog();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected final void onFocusChanged(final boolean hasFocus) {
		if (gameView != null)
			gameView.setShowKeyHints(hasFocus);
	}

	@Override
	public final void onSoundReady() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public final void onSoundError() {
		// An earlier spinner is dismissed so only one shows. The session is paused until
		// reloadSounds reports through onSoundReady or onSoundError.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		gameView.pause();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(getString(R.string.loading_sounds));
		loadingDialog.show();
		loadingDialog.setOnDismissListener(new LearnDismissListener(this));
		pianoPlayer.reloadSounds();
	}
}
