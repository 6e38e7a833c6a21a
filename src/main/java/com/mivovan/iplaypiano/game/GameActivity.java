/*
 * Runs one scored play session of a song. onCreate builds the falling-notes GameSurfaceView with a
 * ScoreView overlay and connects both to the shared SoundManager player. It then reads the song
 * extras from the launching intent and starts the song. The back key, onRestart and
 * onPauseRequested all go through showPauseDialog. When the scene reports the song's end, the song
 * extras and the result counts are forwarded to GameOverActivity with is_game_mode true, and this
 * screen finishes. onDestroy clears every callback and listener it registered on the player, the
 * view and the dialog.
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

public class GameActivity extends GameBaseActivity implements GameScene.OnSongEndListener,
		PianoListener.SoundStatusCallback {
	private int songFlag;
	private String songName;
	private int leftKeyOffset;
	private String songKey;
	private boolean diffHands, diffHandsTwo;
	private String songPath;
	private PauseDialog pauseDialog;
	/**
	 * One listener object serves both the Continue and Exit buttons of the pause dialog.
	 */
	private DialogInterface.OnClickListener dialogListener = new ExitDialogListener(
			this);
	private ProgressDialog loadingDialog;
	private PianoListener pianoPlayer;
	GameScreen gameView;
	private ScoreView scoreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.game_main);
		Resources res = getResources();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// getInstance hands back the shared player. The callback registered on the next line is
		// cleared again in onDestroy.
		pianoPlayer = SoundManager.getInstance(this);
		pianoPlayer.setCallback(this);
		int keyNameType = AppSettings.getGameKeysType(this);
		// Key name type 0 labels the keys with pitch names; any other type with syllable names.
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
		// The score overlay starts two progress-bar heights below the top. For example, a 6 px bar
		// gives a 12 px margin.
		scoreViewLayout.topMargin = progressHeight * 2;
		snakeGameWrapper.addView(scoreView, scoreViewLayout);
		gameView.setScoreListener(scoreView);
		// setShowLabels gets false only for key name type 2, which shows no key names.
		gameView.setShowLabels(keyNameType != 2);
		((MainApplication) getApplication()).trackEvent("GameActivity");
		Intent intent = getIntent();
		// Without an intent or extras the screen finishes before the pause dialog is built.
		// pauseDialog is then still null, which is why onDestroy checks it.
		if (intent == null) {
			finish();
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		// These keys must match the extras written by GameListActivity.onSongSelected and by
		// GameOverActivity's restart. A missing key reads as 0, null or false.
		songFlag = bundle.getInt("song_flag");
		songName = bundle.getString("song_name");
		songPath = bundle.getString("song_path");
		leftKeyOffset = bundle.getInt("left_key_offset");
		songKey = bundle.getString("song_key");
		diffHands = bundle.getBoolean("diff_hands");
		diffHandsTwo = bundle.getBoolean("diff_hands_two");
		// The key offset is applied before playSong loads the song at songPath.
		gameView.setKeyOffset(leftKeyOffset);
		// Playback starts at once from onCreate. From here on, the activity only pauses it or is
		// told when it has ended.
		gameView.playSong(songPath, songFlag, diffHands, diffHandsTwo);
		pauseDialog = AdDialog.create(this);
		pauseDialog.setTitle(R.string.game_pause);
		pauseDialog.setLeftButton(R.string.game_continue, dialogListener);
		pauseDialog.setRightButton(R.string.game_exit, dialogListener);
		pauseDialog.setOnCancelListener(new CancelDialogListener(this));
	}

	/**
	 * A screen returning from the stopped state comes back with the game paused under the pause
	 * dialog.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		showPauseDialog();
	}

	/**
	 * Pauses the game first and shows the dialog only if it is not already up, so repeated back
	 * presses or restarts never stack dialogs.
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
		// Only the view is resumed here. The game paused by onPause or showPauseDialog is not
		// restarted by this method.
		gameView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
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

	/**
	 * The song extras are passed along unchanged so GameOverActivity can restart the same song.
	 * finish() removes this screen from the back stack.
	 */
	@Override
	public final void onSongEnd(final int score, final int maxCombo,
			final int errorCount, final int missCount) {
		Intent intent = new Intent(GameActivity.this,
				GameOverActivity.class);
		intent.putExtra("is_game_mode", true);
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
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back never leaves the screen directly. It is consumed and opens the pause dialog
		// instead.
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
		// Key hints are shown only while the window has focus.
		if (gameView != null)
			gameView.setShowKeyHints(hasFocus);
	}

	@Override
	public final void onSoundReady() {
		// loadingDialog is non-null only while a reload started by onSoundError is pending.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public final void onSoundError() {
		// Any spinner left from an earlier error is dismissed first, so only one is ever showing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// The game is paused and a spinner the user cannot cancel is shown. Then the sounds are
		// reloaded, and the player later reports back through onSoundReady or onSoundError.
		gameView.pause();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(getString(R.string.loading_sounds));
		loadingDialog.show();
		loadingDialog.setOnDismissListener(new DismissDialogListener(this));
		pianoPlayer.reloadSounds();
	}
}
