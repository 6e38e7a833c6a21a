package com.mivovan.iplaypiano.listen;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.AdDialog;
import com.mivovan.iplaypiano.GameBaseActivity;
import com.mivovan.iplaypiano.MainApplication;
import com.mivovan.iplaypiano.PauseDialog;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.game.GameScene;
import com.mivovan.iplaypiano.game.GameScreen;
import com.mivovan.iplaypiano.game.GameSurfaceView;
import com.mivovan.iplaypiano.piano.PianoListener;
import com.mivovan.iplaypiano.piano.BaseKeyboard;
import com.mivovan.iplaypiano.piano.SoundManager;
import com.qq.e.ads.interstitial.InterstitialADListener;

/**
 * Plays a song back for listening. The screen is driven from intent extras, and the activity
 * finishes when the song reports its end through onSongEnd.
 */
public class ListenActivity extends GameBaseActivity implements
        GameScene.OnSongEndListener, PianoListener.SoundStatusCallback {
    private PianoListener pianoListener;
    GameScreen gameScreen;
    int songFlag;
    private String songName;
    String songPath;
    private int leftKeyOffset;
    boolean diffHands;
    boolean diffHandsTwo;
    boolean exitRequested = false;
    private PauseDialog pauseDialog;
    private ProgressDialog loadingDialog;

    private final InterstitialADListener adListener = new AdListener(this);

    private DialogInterface.OnClickListener dialogListener = new ExitDialogClickListener(this);

    static void markExitRequested(ListenActivity activity) {
        activity.exitRequested = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        int keysType = AppSettings.getGameKeysType(this);
        // Key-name setting 0 selects pitch names for the key labels; the same setting also decides
        // below whether labels are shown.
        BaseKeyboard.usePitchNames = (keysType == 0);
        gameScreen = new GameSurfaceView(this, true);
        setContentView(gameScreen.getContentView());
        gameScreen.setOnSongEndListener(this);

        // Key labels are shown unless the key-name setting equals 2.
        boolean showLabels = (keysType != 2);
        gameScreen.setShowLabels(showLabels);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        pianoListener = SoundManager.getInstance(this);
        pianoListener.setCallback(this);
        gameScreen.setPianoListener(pianoListener);

        ((MainApplication) getApplication()).trackScreen("Listen Activity");

        Intent intent = getIntent();
        // A missing intent or missing extras end the activity before pauseDialog is created.
        if (intent == null) {
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }

        songFlag = extras.getInt("song_flag");
        songName = extras.getString("song_name");
        songPath = extras.getString("song_path");
        leftKeyOffset = extras.getInt("left_key_offset");
        diffHands = extras.getBoolean("diff_hands");
        diffHandsTwo = extras.getBoolean("diff_hands_two");
        // The left key offset has to be set before the delayed start, which runs one second
        // later.
        gameScreen.setKeyOffset(leftKeyOffset);
        new Handler().postDelayed(new ResultRunnable(this), 1000L);

        pauseDialog = AdDialog.create(this);
        pauseDialog.setTitle(R.string.game_pause);
        pauseDialog.setLeftButton(R.string.game_continue, dialogListener);
        pauseDialog.setRightButton(R.string.game_exit, dialogListener);
        pauseDialog.setOnCancelListener(new DialogCancelListener(this));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the activity always shows the pause dialog instead of resuming playback
        // directly.
        showPauseDialog();
    }

    private void showPauseDialog() {
        // Playback pauses first, and the dialog is shown only if it is not already visible, so
        // repeated requests do not stack dialogs.
        gameScreen.pause();
        if (!pauseDialog.isShowing()) {
            pauseDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameScreen.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameScreen.onPause();
        // The surface pauses with the activity, and the game is paused as well.
        gameScreen.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are detached so the sound manager and screen stop calling back into a
        // destroyed activity.
        pianoListener.setCallback(null);
        gameScreen.stop();
        gameScreen.setPianoListener(null);
        gameScreen.setOnSongEndListener(null);

        // The dialog is dismissed before it is released, and the field is cleared so a second call
        // does nothing.
        if (pauseDialog != null) {
            if (pauseDialog.isShowing()) {
                pauseDialog.dismiss();
            }
            pauseDialog.clearListeners();
            pauseDialog = null;
        }

    }

    /**
     * Called by AdListener once an interstitial has been received. No GDT interstitial is made on
     * this screen, so there is nothing to show.
     */
    final void showInterstitialAd() {
    }

    @Override
    protected final void onPauseRequested() {
        showPauseDialog();
    }


    @Override
    public final void onSongEnd(int score, int bestCombo, int wrongCount, int missCount) {
        // Any song-end callback, whatever its arguments, ends the listening session.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue;
        switch (keyCode) {
            // Back opens the pause dialog instead of leaving the activity.
            case KeyEvent.KEYCODE_BACK:
                showPauseDialog();
                returnValue = true;
                break;
            default:
                returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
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
        // Any earlier dialog is closed first so only one loading dialog exists. Playback pauses and
        // a non-cancelable spinner stays up until its dismiss listener runs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        gameScreen.pause();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(this.getString(R.string.loading_sounds));
        loadingDialog.show();
        loadingDialog.setOnDismissListener(new DialogDismissListener(this));
        pianoListener.reloadSounds();
    }

    @Override
    protected final void onFocusChanged(boolean focus) {
        if (gameScreen != null) {
            gameScreen.setShowKeyHints(focus);
        }
    }
}
