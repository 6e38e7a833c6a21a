/*
 * Plays one recording picked from the list, reading its display name and full path from the intent
 * extras. The AudioPlayer instance lives in a static field, and playState and the views have
 * package access, so PlaybackHandler and PlayButtonListener can update them. The handler moves the
 * progress bar and marks completion. Leaving by the back key or onPause releases the player, and
 * onPause also finishes the activity, so a hidden screen does not keep playing.
 */
package com.mivovan.iplaypiano.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivovan.iplaypiano.MainActivity;
import com.mivovan.iplaypiano.R;

public class AudioPlayerActivity extends Activity {
    static AudioPlayer audioPlayer;
    private String fileName;
    ProgressBar progressBar;
    Handler playbackHandler = new PlaybackHandler(this);
    // 1 = playing, 2 = paused, 3 = stopped
    int playState = 3;
    ImageView playButton;
    private TextView fileNameView;
    private String filePath;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        this.fileName = intent.getStringExtra("file_name");
        this.filePath = intent.getStringExtra("path");
        // Passing this screen's handler rebinds the shared player's messages here before playback
        // starts.
        audioPlayer = AudioPlayer.getInstance(this.playbackHandler);
        setContentView(R.layout.audio_player_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.audio_player_progress_bar);
        if (MainActivity.isHoneycombOrLater) {
            this.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.audio_player_progressbar));
        }
        this.fileNameView = (TextView) findViewById(R.id.audio_player_file_name);
        this.fileNameView.setText(this.fileName);
        this.playButton = (ImageView) findViewById(R.id.audio_player_play);
        this.playButton.setOnClickListener(new PlayButtonListener(this));
        // Playback begins as soon as the screen opens, from the initial stopped state 3.
        startPlayback();
    }

    final void startPlayback() {
        // Guards against a second play call while the state is already 1.
        if (this.playState != 1) {
            this.playState = 1;
            audioPlayer.play(this.filePath);
            this.playButton.setImageResource(R.drawable.record_pause_icon);
        }
    }

    private void stopPlayback() {
        audioPlayer.release();
        this.playState = 3;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopPlayback();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        stopPlayback();
        // Because of finish, coming back means opening a new screen that replays from the start.
        finish();
    }

    protected void onStart() {
        super.onStart();
        // The screen is kept on only while the activity is visible; onStop clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch that reaches the activity.
        return true;
    }
}
