package com.mivovan.iplaypiano.piano;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.MainApplication;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.game.LearnListActivity;
import com.mivovan.iplaypiano.game.SongPlayer;
import com.mivovan.iplaypiano.note.Event;
import com.mivovan.iplaypiano.note.PlaybackListener;
import com.mivovan.iplaypiano.record.AacRecorder;
import com.mivovan.iplaypiano.record.RecordController;
import com.mivovan.iplaypiano.record.RecordingListActivity;
import com.mivovan.iplaypiano.view.SlidingMenu;
import com.mivovan.iplaypiano.view.SlidingMenuItem;
import com.mivovan.iplaypiano.view.SlidingMenuListener;

import java.util.List;

/**
 * Free-play screen: one keyboard, or two in double-keyboard mode, played by touch; a control bar
 * whose buttons write settings that this screen follows; a side menu to record, list the
 * recordings and play a song picked from the learn list on the keyboards.
 */
public class PlayPianoActivity extends BasePianoActivity implements PlaybackListener,
		SlidingMenuListener, SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The position in this array is the menu item id, and onMenuItemSelected and updateMenuItems
	 * rely on it: 0 is record, 1 is recordings, 2 is play song.
	 */
	private static final int[] menuTitleIds = new int[] { R.string.menu_record_start,
			R.string.menu_recordings, R.string.menu_play_song };
	KeyboardView keyboardTwo;
	boolean doubleKeyboard;
	boolean showControlBar;
	SlidingMenu slidingMenu;
	/**
	 * The status strip; a new one is made each time, because hide() leaves it unusable.
	 */
	RecordController recordController;
	final View.OnClickListener controlClickListener = new ControlClickListener(this);
	private final Handler handler = new PlayHandler(this);
	private SongPlayer songPlayer;
	private AacRecorder recorder;
	private View controlBar;
	private int controlBarHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is a static flag, so it is shared by every keyboard. It is set before the layout
		// inflates them.
		BaseKeyboard.usePitchNames = AppSettings.getKeyboardPitchName(this) == 0;
		setContentView(R.layout.freeplay);
		keyboard = (KeyboardView) findViewById(R.id.piano_keyboard);
		keyboardTwo = (KeyboardView) findViewById(R.id.piano_keyboard_two);
		// Each keyboard has its own visible-key setting.
		keyboard.setVisibleKeys(AppSettings.getVisibleWhiteKeyCount(this));
		keyboardTwo.setVisibleKeys(AppSettings.getSecondVisibleWhiteKeyCount(this));
		// The first keyboard's buttons write its settings; the second's, the menu and drag buttons
		// and the strip's Stop button all go to controlClickListener.
		setKeyButtonListener(findViewById(R.id.piano_key_buttons), new KeyButtonClickListener(this));
		setKeyButtonListener(findViewById(R.id.piano_key_buttons_two), controlClickListener);
		findViewById(R.id.piano_menu_button).setOnClickListener(controlClickListener);
		findViewById(R.id.piano_drag_keyboard_bt).setOnClickListener(controlClickListener);
		// In single mode the second keyboard and its buttons are only hidden, not removed, so
		// keyboardTwo is never null and its visible-count changes still apply.
		doubleKeyboard = AppSettings.isKeyboardDoubleLayout(this);
		if (!doubleKeyboard) {
			keyboardTwo.setVisibility(View.GONE);
			findViewById(R.id.piano_key_buttons_two).setVisibility(View.GONE);
		}
		controlBar = findViewById(R.id.piano_control_bar);
		// This is read from the layout params before any animation runs, so it is the full height
		// the bar grows back to, even when the bar starts hidden.
		controlBarHeight = controlBar.getLayoutParams().height;
		showControlBar = AppSettings.isShowPianoControlBar(this);
		if (!showControlBar) {
			controlBar.setVisibility(View.GONE);
		}
		slidingMenu = (SlidingMenu) findViewById(R.id.piano_sliding_menu);
		slidingMenu.setMenuListener(this);
		songPlayer = new SongPlayer(this);
		// Unregistered in onDestroy.
		AppSettings.registerListener(this, this);
		((MainApplication) getApplication()).trackScreen("Play Piano Activity");
	}

	private static void setKeyButtonListener(View buttons, View.OnClickListener listener) {
		buttons.findViewById(R.id.minus_key_button).setOnClickListener(listener);
		buttons.findViewById(R.id.plus_key_button).setOnClickListener(listener);
		buttons.findViewById(R.id.left_key_button).setOnClickListener(listener);
		buttons.findViewById(R.id.right_key_button).setOnClickListener(listener);
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Other keys are ignored here, so the double layout and pitch-name settings take effect
		// only when the screen is created again.
		if ("visible_white_key_count_key".equals(key)) {
			keyboard.setVisibleKeys(AppSettings.getVisibleWhiteKeyCount(this));
		} else if ("visible_white_key_count_key_2".equals(key)) {
			keyboardTwo.setVisibleKeys(AppSettings.getSecondVisibleWhiteKeyCount(this));
		} else if ("show_piano_control_bar".equals(key)) {
			showControlBar = AppSettings.isShowPianoControlBar(this);
			animateControlBar();
		}
	}

	/**
	 * Grows and fades the control bar in, or shrinks and fades it out and then removes it.
	 */
	private void animateControlBar() {
		ValueAnimator heightAnimator;
		ValueAnimator alphaAnimator;
		if (showControlBar) {
			// The bar is made visible first so the height growing from 0 can be seen.
			controlBar.setVisibility(View.VISIBLE);
			heightAnimator = ValueAnimator.ofInt(0, controlBarHeight);
			heightAnimator.addUpdateListener(new ViewHeightUpdateListener(this, controlBar));
			alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
			alphaAnimator.addUpdateListener(new ViewAlphaUpdateListener(this, controlBar));
		} else {
			heightAnimator = ValueAnimator.ofInt(controlBarHeight, 0);
			heightAnimator.addUpdateListener(new ViewHeightUpdateListenerAlt(this, controlBar));
			// Only the height animator gets the end listener, so the bar is removed after it has
			// shrunk to 0.
			heightAnimator.addListener(new HideOnAnimationEndListener(this, controlBar));
			alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
			alphaAnimator.addUpdateListener(new ViewAlphaUpdateListenerAlt(this, controlBar));
		}
		// Neither animator sets a duration, so both run in parallel with the ValueAnimator default
		// and end together.
		heightAnimator.start();
		alphaAnimator.start();
	}

	@Override
	public final void onCreateMenuItems(List menuItems, SparseArray menuItemsById) {
		for (int id = 0; id < menuTitleIds.length; id++) {
			// The loop index becomes the item id, matching the cases in onMenuItemSelected.
			SlidingMenuItem item = new SlidingMenuItem(id, 1, menuTitleIds[id]);
			menuItems.add(item);
			menuItemsById.put(id, item);
		}
	}

	@Override
	public final void updateMenuItems() {
		// Item 0 shows stop while a recorder exists and start otherwise.
		slidingMenu.getMenuItem(0).setTitle(recorder == null ? R.string.menu_record_start
				: R.string.menu_record_stop);
	}

	@Override
	public final void onMenuItemSelected(SlidingMenuItem selectedMenu) {
		switch (selectedMenu.getId()) {
		case 0:
			if (recorder == null) {
				startRecording();
			} else {
				// Stopping from the menu goes through stopPlayback, so it also stops any song and
				// removes the strip.
				stopPlayback();
			}
			break;
		case 1:
			startActivity(new Intent(this, RecordingListActivity.class));
			break;
		case 2:
			// The learn list hands the picked song back instead of opening it.
			LearnListActivity.returnSongResult = true;
			// Request code 0 is not checked in onActivityResult, so any OK result carrying data
			// plays a song.
			startActivityForResult(new Intent(this, LearnListActivity.class), 0);
			break;
		}
		// The menu closes on every selection, including ids that have no case.
		slidingMenu.close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without data, leaves the current song playing.
		if (resultCode == RESULT_OK && data != null) {
			// Missing extras default to flag 0 and both hand options false. A missing song_path
			// arrives as null.
			handler.post(new SongPlayTask(this, data.getStringExtra("song_path"),
					data.getIntExtra("song_flag", 0), data.getBooleanExtra("diff_hands", false),
					data.getBooleanExtra("diff_hands_two", false)));
		}
	}

	/**
	 * Starts a song on the keyboards, with this screen as its playback listener.
	 */
	void playSong(String songPath, int songFlag, boolean diffHands, boolean diffHandsTwo) {
		// A song already playing is stopped before the next one loads.
		songPlayer.stop();
		songPlayer.load(songPath, this, songFlag, diffHands, diffHandsTwo);
	}

	/**
	 * The recording shows in the strip, next to a song if one is playing.
	 */
	private void startRecording() {
		// On a failed start the field is reset to null, so the menu offers start again.
		recorder = new AacRecorder(this);
		if (recorder.start()) {
			// An existing strip is reused. stopPlayback clears the field after hide(), so a
			// stopped strip is never shown again.
			if (recordController == null) {
				recordController = new RecordController(this);
			}
			recordController.show(controlClickListener, RecordController.PlayMode.RECOR);
		} else {
			recorder = null;
		}
	}

	/**
	 * The strip's Stop button: ends the song and the recording and removes the strip.
	 */
	void stopPlayback() {
		// Each step checks for null, so this can run when nothing is recording or shown, as it
		// does from onDestroy.
		songPlayer.stop();
		if (recorder != null) {
			recorder.stop();
			// Cleared so the menu title returns to start and the next recording makes a new
			// recorder.
			recorder = null;
		}
		if (recordController != null) {
			recordController.hide();
			recordController = null;
		}
	}

	// Playback callbacks come from the sequencer and are run on the main thread.
	@Override
	public final void onPlaybackStart(int startKey) {
		// startKey is a key number, and the task receives its white-key index.
		handler.post(new PlayStartTask(this, NoteUtils.whiteIndexOf(startKey)));
	}

	@Override
	public final void onEvent(Event event) {
		handler.post(new NotePlayRunnable(this, event));
	}

	@Override
	public final void onPlaybackEnd(boolean finished) {
		// The finished flag is not passed on, so a song that ends and one that is cut short are
		// handled the same way.
		handler.post(new StopPlaybackRunnable(this));
	}

	final void showSuspiciousAppDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.suspicious_app_msg)
				.setPositiveButton(R.string.ok, new DialogConfirmListener(this))
				.setNegativeButton(R.string.cancle, new DialogDismissListener(this)).show();
	}

	/**
	 * The only app the code ever names is this one, so this asks to uninstall this package.
	 */
	void uninstallSuspiciousApp() {
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
	}

	@Override
	protected void onDestroy() {
		// The song and recorder are stopped before super.onDestroy recycles the key bitmaps.
		stopPlayback();
		AppSettings.unregisterListener(this);
		super.onDestroy();
	}
}
