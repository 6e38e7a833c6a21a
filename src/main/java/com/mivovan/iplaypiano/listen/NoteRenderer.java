/*
 * Runs the listen-mode falling-note view. loadSong passes this renderer to a SongPlayer, and every
 * NoteEvent that reaches onEvent is added to the KeyLane of its key. Each unpaused draw advances
 * all 88 lanes by one frame step, then draws the background, the centred image, the progress bar,
 * and each lane's notes. A note reaching the bottom of its lane is passed once to the piano
 * controller through onNoteDue, so setPianoController must run before that happens. When playback
 * has stopped and no lane has notes, draw posts message 102 one second later so that
 * MessageHandler can report the song's end to finishCallback.
 */
package com.mivovan.iplaypiano.listen;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Process;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.note.Event;
import com.mivovan.iplaypiano.note.NoteEvent;
import com.mivovan.iplaypiano.game.GameProgressBar;
import com.mivovan.iplaypiano.game.GameScene;
import com.mivovan.iplaypiano.game.GameView;
import com.mivovan.iplaypiano.game.GlUtils;
import com.mivovan.iplaypiano.game.HintRenderer;
import com.mivovan.iplaypiano.game.Quad;
import com.mivovan.iplaypiano.game.ScoreCounter;
import com.mivovan.iplaypiano.game.SongPlayer;
import com.mivovan.iplaypiano.piano.PianoViewController;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class NoteRenderer
        implements GameView, KeyLane.NoteCallback {

    private PianoViewController pianoSink;
    private Handler handler;
    GameScene.OnSongEndListener finishCallback;
    private Context context;
    private Resources resources;
    private SongPlayer player;
    /**
     * True until a song loads and again once the end message has been posted, so the message is
     * sent only once per load.
     */
    private boolean _idle;
    private Quad backgroundSprite;
    private Quad imageSprite;
    /**
     * Divisor for the frame step; a higher fall-speed setting picks a smaller value and therefore
     * faster notes.
     */
    private float unitScale;
    private float noteUnit;
    /**
     * Distance every note moves per unpaused frame, set by setSize; it is zero until then, so
     * notes do not move.
     */
    private float sweepOffset;
    private boolean paused;
    private float scrollX;
    private boolean keyPressed;
    private boolean showKeyHints;
    private float viewWidth;
    private float viewHeight;
    private float areaWidth;
    private float areaHeight;
    private float areaOffsetY;
    private float keyWidth;
    private List keyLanes;
    private List whiteLanes;
    private List blackLanes;
    private GameProgressBar progressBar;
    private static final float[] fallSpeedScales;
    private static final float[] highlightColors;
    private static final float[] greenColors;

    static {
        // Indexed by the fall-speed setting 0, 1 or 2.
        fallSpeedScales = new float[]{4200F, 3580F, 2000F};
        highlightColors = new float[]{
                0.196F, 0.8039F, 0.196F, 1.0F, 0.196F, 0.8039F, 0.196F, 1.0F, 0.196F,
                0.8039F, 0.196F, 1.0F, 0.196F, 0.8039F, 0.196F, 1.0F
        };
        greenColors = new float[]{
                0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F,
                0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F
        };
    }

    public NoteRenderer(Context context) {
        // Message 102 is handled on the thread that builds this handler.
        handler = new MessageHandler(this);
        _idle = true;
        backgroundSprite = null;
        imageSprite = null;
        unitScale = 0.0F;
        noteUnit = 0.0F;
        sweepOffset = 0.0F;
        paused = false;
        scrollX = 0.0F;
        keyPressed = false;
        showKeyHints = false;
        areaWidth = 0.0F;
        areaHeight = 0.0F;
        areaOffsetY = 0.0F;
        keyWidth = 0.0F;
        this.context = context;
        progressBar = new GameProgressBar(context);
        // fallSpeed must be 0..2 to index fallSpeedScales; it is also passed to every KeyLane.
        int fallSpeed = AppSettings.getGameFallSpeed(context);
        unitScale = fallSpeedScales[fallSpeed];
        resources = context.getResources();
        areaWidth = resources.getDimensionPixelSize(R.dimen.game_area_image_width);
        areaHeight = resources.getDimensionPixelSize(R.dimen.game_area_image_height);
        areaOffsetY = resources.getDimensionPixelSize(R.dimen.game_area_image_offset_y);
        backgroundSprite = new Quad();
        imageSprite = new Quad();
        // Exit when running under a foreign package name
        try {
            if (!context.getPackageName().contains("exampledev"))
                Process.killProcess(Process.myPid());
        } catch (Exception _ex) {
        }
        player = new SongPlayer(context);
        // Sized for the 88 keys; createLanes fills all three lists.
        keyLanes = new ArrayList(88);
        whiteLanes = new ArrayList(88);
        blackLanes = new ArrayList(88);
        createLanes(fallSpeed);
    }

    /**
     * Lanes are added in key order, so keyLanes.get(n) is the lane for key index n, as onEvent
     * relies on.
     */
    private void createLanes(int fallSpeed) {
        for (int index = 0; index < 88; index++) {
            KeyLane lane = new KeyLane(index, this, fallSpeed);
            keyLanes.add(lane);
            if (lane.white)
                whiteLanes.add(lane);
            else
                blackLanes.add(lane);
        }

    }

    @Override
    public final void setShowKeyHints(boolean show) {
        showKeyHints = show;
    }

    @Override
    public final void setPianoController(PianoViewController pianoViewController) {
        pianoSink = pianoViewController;
    }

    @Override
    public final void setHintRenderer(HintRenderer binData) {
    }

    @Override
    public final void setKeyOffset(int sel) {
    }

    @Override
    public final void loadSong(String song, int repeat, boolean waitForInput, boolean playMusic) {
        // Loading clears the idle and paused flags, which makes the end-of-song check in draw live
        // again.
        player.load(song, this, repeat, waitForInput, playMusic);
        progressBar.setDuration(player.getLength());
        _idle = false;
        paused = false;
    }

    @Override
    public final void pause() {
        paused = true;
        player.pause();
    }

    @Override
    public final void resume() {
        paused = false;
        player.resume();
    }

    @Override
    public final void stop() {
        player.stop();
    }

    @Override
    public final void onKeyDown(int keyIndex) {
        keyPressed = true;
    }

    @Override
    public final void onKeyUp() {
        keyPressed = false;
    }

    @Override
    public final void onPlaybackStart(int ticks) {
    }

    @Override
    public final void onPlaybackEnd(boolean looping) {
    }

    @Override
    public final void onTouch(MotionEvent event) {
    }

    @Override
    public final void onEvent(Event event) {
        // With hints on, notes from every side fall; with hints off, only side 0 notes are shown.
        if (showKeyHints) {
            if ((event instanceof NoteEvent)) {
                NoteEvent ne = (NoteEvent) event;
                ((KeyLane) keyLanes.get(ne.keyIndex)).addNote(ne);
            }
        } else if ((event instanceof NoteEvent)) {
            NoteEvent ne = (NoteEvent) event;
            if (0 == ne.side)
                ((KeyLane) keyLanes.get(ne.keyIndex)).addNote(ne);
        }
    }

    @Override
    public final void setScoreListener(ScoreCounter.ScoreListener v) {
    }

    @Override
    public final void loadTextures(GL10 gl10) {
        // Needs the GL context current, since the two drawables are loaded into texture names that
        // the sprites keep.
        int bgTexture = GlUtils.loadResourceTexture(gl10, resources, R.drawable.game_area_bg);
        int imageTexture = GlUtils.loadResourceTexture(gl10, resources, R.drawable.game_area_image);
        backgroundSprite.setTexture(bgTexture);
        imageSprite.setTexture(imageTexture);
        GameProgressBar.resetState();
    }

    @Override
    public final void setSize(float width, float height) {
        viewWidth = width;
        viewHeight = height;
        // 52 white keys fill the width, so a width of 1040 gives keys 20 wide.
        keyWidth = width / 52F;
        progressBar.setWidth(width);
        // Sets the per-frame step. With height 1000 and fall speed 2, the step is 1000 * 20 / 2000
        // = 10, so a note crosses the lane in 100 frames; at fall speed 0 it moves about 4.76 per
        // frame, taking about 210 frames.
        sweepOffset = (viewHeight * 20F) / unitScale;
        noteUnit = (keyWidth * 16F) / 1600F;
        int size = keyLanes.size();
        for (int i = 0; i < size; i++)
            ((KeyLane) keyLanes.get(i)).layout(keyWidth, height);

        backgroundSprite.setQuadBounds(0.0F, 0.0F, width, height);
        // The image is centred in both axes, then moved by areaOffsetY toward smaller y.
        float areaY = (viewHeight - areaHeight) / 2.0F - areaOffsetY;
        float areaX = (viewWidth - areaWidth) / 2.0F;
        imageSprite.setQuadBounds(areaX, areaY, areaWidth, areaHeight);
    }

    @Override
    public final void draw(GL10 gl) {
        if (!paused) {
            List lanes = keyLanes;
            float offset = sweepOffset;
            boolean hasActive = false;
            for (int i = 0; i < 88; i++)
                hasActive = ((KeyLane) lanes.get(i)).advance(offset) || hasActive;

            // Waits until the player has stopped and the lanes have emptied, so the last falling
            // notes finish before the end is reported.
            if (!_idle && !player.isPlaying() && !hasActive) {
                _idle = true;
                handler.sendEmptyMessageDelayed(102, 1000L);
            }
        }
        // Drawing continues while paused, so the last frame stays on screen without moving.
        backgroundSprite.draw(gl);
        imageSprite.draw(gl);
        progressBar.setElapsed(player.getPosition());
        progressBar.draw(gl);
        gl.glPushMatrix();
        gl.glTranslatef(-scrollX, 0.0F, 0.0F);
        // whiteLanes holds the 52 white-key lanes and blackLanes the 36 black-key lanes, whose
        // notes are drawn last, on top.
        for (int i = 0; i < 52; i++)
            ((KeyLane) whiteLanes.get(i)).drawNotes(gl);

        for (int j = 0; j < 36; j++)
            ((KeyLane) blackLanes.get(j)).drawNotes(gl);

        gl.glPopMatrix();
    }

    @Override
    public final void onNoteDue(NoteEvent note) {
        // Guards against a note being reported on more than one frame while it sits at the lane
        // bottom.
        if (!note.highlighted) {
            pianoSink.setKeyState(note);
            note.highlighted = true;
        }
    }

    @Override
    public final void setOnSongEndListener(GameScene.OnSongEndListener callback) {
        finishCallback = callback;
    }

}
