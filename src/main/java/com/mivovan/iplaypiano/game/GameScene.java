/*
 * Runs one falling-note round. SongPlayer feeds events into onEvent, which queues note-ons on 88
 * NoteLane objects. Each draw advances every lane, scrolls the view toward the player's upcoming
 * notes, and renders the background, progress bar and lanes. Lanes call back through the
 * NoteEventListener methods to update key highlights, pending touches, scoring in ScoreCounter and
 * hints in HintRenderer. In wait-for-player mode, onNoteReached pauses playback and pressing the
 * awaited key resumes it. setPianoController and setHintRenderer must come before setSize or
 * playback start, because setFirstKey calls both.
 */
package com.mivovan.iplaypiano.game;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.MotionEvent;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.note.Event;
import com.mivovan.iplaypiano.note.NoteEvent;
import com.mivovan.iplaypiano.note.NoteOnEvent;
import com.mivovan.iplaypiano.piano.NoteUtils;
import com.mivovan.iplaypiano.piano.PianoViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public final class GameScene
	implements NoteLane.NoteEventListener, GameView
{

	/**
	 * Indexed by the fall-speed setting. setSize divides by these, so a larger value means slower
	 * falling and smaller scroll steps; height 1000 in mode 0 gives fallSpeed = 20*1000/4600,
	 * about 4.35 per frame.
	 */
	private static final float[] noteSpeeds = {4600F, 3860F, 2500F};
	private static final float[] noteScales = {2450F, 2200F, 1600F};
	// per game mode: whether the game waits for the player on each note
	private static final boolean[] WAIT_FOR_PLAYER = {true, false, false};

    /**
     * A SongEndHandler bound to the thread that built the scene; it receives the end-of-song
     * message.
     */
    private final Handler messageHandler;

	private Context context;
	private Resources resources;
	/**
	 * Package-private so SongEndHandler can read it together with scoreTracker.
	 */
	OnSongEndListener songEndListener;
	private PianoViewController pianoController;
	ScoreCounter scoreTracker;
	private HintRenderer hintRenderer;
	/**
	 * Note-ons on track 0 that the view may scroll to follow; the oldest is kept at index 0.
	 */
	private ArrayList heldNotes;
	private GameProgressBar progressBar;
	private List keyList;
	private List whiteKeys;
	private List blackKeys;
    /**
     * Number of white keys across the view, taken from PianoKeyboard.KEY_LEVELS by the key-count
     * setting.
     */
    private int visibleKeyCount;

	/**
	 * Notes touched but not yet judged, keyed by the event itself; while it is non-empty the
	 * bottom bar uses NOTE_UP_COLORS.
	 */
	private Map pendingNotes;
	private SongPlayer songPlayer;

	private boolean paused;
	/**
	 * Starts true so no end notice can fire before loadSong clears it.
	 */
	private boolean finishNotified;

	private boolean showOverlineRect;
    private boolean followSetting;
	/**
	 * Live follow state: off while a key or the screen is held, and restored on release only if
	 * followSetting is on.
	 */
	private boolean followHint;
	private boolean pressing;
    private boolean practiceMode; // 弹奏模式
    /**
     * Key index that playback is waiting for in practice mode; -1 means none yet.
     */
    private int practiceNote;

    private boolean showKeyHints;

    private float viewWidth;
    private float viewHeight;

    private float scrollX;
    private float lastTouchX;
    private float pixelsPerKey;
    /**
     * firstKey is a white-key index (0..51), while lowKey and highKey are key indices into keyList
     * for the visible edges.
     */
    private int firstKey;
    private int keyOffset;
    private int lowKey;
	private int highKey;
	/**
	 * Pixels scrolled per frame by auto-follow, set in setSize.
	 */
	private float scrollStep;
    private float fallSpeed;
    private float speed;
    private float scale;
	private float noteHeight;

	private float lineHeight;
	private Quad areaSprite;
	private QuadMesh bottomBar;
	private Quad backgroundSprite;
    private float areaOffsetY;
	private float areaWidth;
	private float areaHeight;

	/**
	 * Only read in onEvent, so a change affects notes scheduled after the call.
	 */
	@Override
	public final void setShowKeyHints(boolean show)
	{
		showKeyHints = show;
	}
	
	@Override
	public final void setPianoController(PianoViewController pianoController)
	{
		this.pianoController = pianoController;
	}
	
	@Override
	public final void setHintRenderer(HintRenderer hintRenderer)
	{
		// The renderer is also registered as the combo listener, so combos start its combo banner.
		this.hintRenderer = hintRenderer;
        scoreTracker.setComboListener(hintRenderer);
	}
	
	@Override
	public final void setKeyOffset(int keyOffset)
	{
		this.keyOffset = keyOffset;
	}
	
	@Override
	public final void loadSong(String fileName, int sourceType, boolean diffHands, boolean diffHandsTwo)
	{
		// This scene is passed as the event listener. Afterwards the end notice is re-armed, and
		// paused is cleared without calling songPlayer.resume.
		songPlayer.load(fileName, this, sourceType, diffHands, diffHandsTwo);
        progressBar.setDuration(songPlayer.getLength());
		finishNotified = false;
		paused = false;
    }

	@Override
	public final void resume()
	{
		// The flag makes repeated resume or pause calls do nothing, so the player sees one call
		// per state change.
		if(paused)
        {
        	paused = false;
        	songPlayer.resume();
        }
    }

	@Override
	public final void pause()
    {
		if(!paused)
        {
        	paused = true;
            songPlayer.pause();
        }
    }

	@Override
	public final void stop()
	{
		songPlayer.stop();
    }

    @Override
    public final void onKeyDown(int keyIndex)
    {
        pressing = true;
        NoteLane noteLane = (NoteLane)keyList.get(keyIndex);
        // Flushes the head note of the pressed key's lane.
        noteLane.flushHead();

		// In practice mode, only the key recorded by onNoteReached restarts the paused playback.
		if(practiceMode && keyIndex == practiceNote)
        {
    		resume();
        }

        followHint = false;
    }

    @Override
    public final void onKeyUp()
    {
    	pressing = false;
		if (followSetting)
			followHint = true;
    }

	public GameScene(Context context)
	{
		finishNotified = true;
		paused = false;
		followHint = true;
		pressing = false;
		practiceMode = false;
		practiceNote = -1;
		showKeyHints = false;
        messageHandler = new SongEndHandler(this);
		lastTouchX = 0.0F;
		this.context = context;
		progressBar = new GameProgressBar(context);
		followSetting = AppSettings.isOpenAutomaticKeyboard(context);
		followHint = followSetting;
		showOverlineRect = AppSettings.isGameShowOverlineRect(context);
		// The mode indexes the three-element tables below, so it must be 0, 1 or 2.
		int mode = AppSettings.getGameFallSpeed(context);
		speed = noteSpeeds[mode];
        scale = noteScales[mode];
		practiceMode = WAIT_FOR_PLAYER[mode];
        // The counter gets false only in the wait-for-player mode.
        scoreTracker = new ScoreCounter(!practiceMode);
		resources = context.getResources();
        noteHeight = resources.getDimensionPixelSize(R.dimen.game_note_rect_height);
		areaWidth = resources.getDimensionPixelSize(R.dimen.game_area_image_width);
		areaHeight = resources.getDimensionPixelSize(R.dimen.game_area_image_height);
		areaOffsetY = resources.getDimensionPixelSize(R.dimen.game_area_image_offset_y);
		lineHeight = resources.getDimensionPixelSize(R.dimen.game_line_height);
		backgroundSprite = new Quad();
		areaSprite = new Quad();
		bottomBar = new QuadMesh();
		try
        {
            if (!context.getPackageName().contains("examplevendor"))
            {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }catch(Exception e)
        {
        }
		songPlayer = new SongPlayer(context);
		int level = AppSettings.getGameKeysCount(context);
		visibleKeyCount = PianoKeyboard.KEY_LEVELS[level];
        keyList = new ArrayList(88);
        whiteKeys = new ArrayList(88);
        blackKeys = new ArrayList(88);
		createKeys();
        pendingNotes = new HashMap();
		heldNotes = new ArrayList();
	}

    private void createKeys()
    {
    	// keyList index equals key index 0..87. The white and black lists keep ascending order,
    	// with the 52 and 36 entries that draw iterates.
    	for(int index = 0; index < 88; index++)
        {
    		NoteLane gameKey = new NoteLane(index, noteHeight, this);
            keyList.add(gameKey);
            
        	if(gameKey.isWhite)
        		whiteKeys.add(gameKey);
            else
            	blackKeys.add(gameKey);
		}
	}

	/**
	 * Clamps firstKey so visibleKeyCount white keys fit within 52; index ends as the last visible
	 * white key. Example: visibleKeyCount 15 and firstKey 40 give 55 > 52, so firstKey becomes 37
	 * and index 51. scrollX depends on pixelsPerKey, which setSize sets.
	 */
	private void setFirstKey(int firstKey)
	{
		int index = 0;
		this.firstKey = firstKey;
		if(this.firstKey + visibleKeyCount > 52)
		{
			this.firstKey = 52 - visibleKeyCount;
			index = 51;
		}else
        if(this.firstKey < 0)
        {
        	this.firstKey = 0;
        	index = visibleKeyCount - 1;
        }else
        {
        	index = (this.firstKey + visibleKeyCount) - 1;
        }
		scrollX = this.firstKey * pixelsPerKey;
		pianoController.onScrollFling(scrollX, this.firstKey);
		lowKey = NoteUtils.whiteKeyNumber(this.firstKey);
		highKey = NoteUtils.whiteKeyNumber(index);
		// The setRange call sits in the loop's update clause, so it runs once for each lane.
		for(Iterator iterator = keyList.iterator(); iterator.hasNext(); ((NoteLane)iterator.next()).setRange(this.firstKey, lowKey, highKey)) { }
		hintRenderer.setScrollX(scrollX);
	}

	@Override
	public final void onPlaybackStart(int x)
	{
		// The start position, shifted by keyOffset, becomes the leftmost visible white key.
		setFirstKey(NoteUtils.whiteIndexOf(keyOffset + x));
	}

	/**
	 * Only note-ons are queued. Track 0 notes are the player's notes and are added to heldNotes
	 * for follow scrolling. Other tracks are shown as auto-played notes only when key hints are
	 * on, and are dropped otherwise.
	 */
	@Override
	public final void onEvent(Event event)
	{
        if(event instanceof NoteOnEvent)
        {
        	NoteOnEvent note = (NoteOnEvent)event;
        	boolean addToHeld = note.side == 0;
            if(showKeyHints)
            {
            	// sustained marks notes from other tracks; onNoteReached skips them when picking
            	// keys to highlight.
            	note.sustained = !addToHeld;
				((NoteLane)keyList.get(note.keyIndex)).addNote(note);
				if(addToHeld)
					heldNotes.add(note);
            }else
            if(addToHeld)
            {
                note.sustained = false;
				((NoteLane)keyList.get(note.keyIndex)).addNote(note);
				heldNotes.add(note);
            }
        }
	}

	@Override
	public final void onPlaybackEnd(boolean state)
	{
	}
	
	@Override
	public final void loadTextures(GL10 gl)
	{
		// Needs a current GL context. All 88 lanes share the same two note textures.
		int gl1 = GlUtils.loadResourceTexture(gl, resources, R.drawable.game_area_bg);
		int gl2 = GlUtils.loadResourceTexture(gl, resources, R.drawable.game_area_image);
		int gl3 = GlUtils.loadResourceTexture(gl, resources, R.drawable.game_black_note);
		int gl4 = GlUtils.loadResourceTexture(gl, resources, R.drawable.game_white_note);
		backgroundSprite.setTexture(gl1);
		areaSprite.setTexture(gl2);
		GameProgressBar.resetState();
		for(int keyIndex = 0; keyIndex < 88; keyIndex++)
			((NoteLane)keyList.get(keyIndex)).setTextureIds(gl3, gl4);

	}

    @Override
    public final void setSize(float width, float height)
    {
    	viewWidth = width;
    	viewHeight = height;
        // Example: width 1200 with 15 visible keys gives pixelsPerKey 80, and in mode 0 scrollStep
        // = 16*80/2450, about 0.52 px per frame.
        pixelsPerKey = viewWidth / visibleKeyCount;
    	int size = keyList.size();
    	progressBar.setWidth(viewWidth);
    	fallSpeed = 20F * height / speed;
        scrollStep = 16F * pixelsPerKey / scale;
        // Rerun so scrollX and the lane ranges match the new key width.
        setFirstKey(firstKey);
    	for(int index = 0; index < size; index++)
            ((NoteLane)keyList.get(index)).setLayout(pixelsPerKey, height);

        backgroundSprite.setQuadBounds(0.0F, 0.0F, viewWidth, viewHeight);
    	// The area image is centred horizontally and raised by areaOffsetY from the vertical
    	// centre.
    	float areaY = (viewHeight - areaHeight) / 2.0F - areaOffsetY;
    	float areaX = (viewWidth - areaWidth) / 2.0F;
    	areaSprite.setQuadBounds(areaX, areaY, areaWidth, areaHeight);
    	float bottomY = viewHeight - noteHeight;
		if (showOverlineRect)
        	bottomBar.setQuadBounds(0.0F, bottomY, viewWidth, noteHeight);
		else
        	bottomBar.setQuadBounds(0.0F, bottomY, viewWidth, lineHeight);
    }
	
	@Override
	public final void draw(GL10 gl)
	{
		// Following, lane movement and the end check only run while not paused; the scene is still
		// rendered every frame.
		if(!paused)
        {
			if(followHint)
            {
	            // Walks backwards so removal by index is safe, dropping notes that are handled or
	            // already in view.
	            for(int ind = heldNotes.size() - 1; ind >= 0; ind--)
	            {
	                NoteOnEvent heldNote = (NoteOnEvent)heldNotes.get(ind);
		                if(heldNote.highlighted || compareToVisibleRange(heldNote.keyIndex) == 0)
		                    heldNotes.remove(ind);
	            }
	            
	            NoteOnEvent heldNote = null;
	            if(!heldNotes.isEmpty())
	            	heldNote = (NoteOnEvent)heldNotes.get(0);
	            if(heldNote != null)
	            {
	            	// -1 scrolls left and 1 scrolls right. The move happens only when both lanes
	            	// at the edge that would leave view (highKey and highKey-1, or lowKey and
	            	// lowKey+1) are idle.
	            	int direction = compareToVisibleRange(heldNote.keyIndex);
	            	float deltaX = 0.0F;
	            	NoteLane noteLane = null;
	            	switch(direction)
	            	{
	            	// A result of 0 is normally removed by the purge above; if one reaches here,
	            	// the head is dropped.
	            	default:
		            	heldNotes.remove(0);
	            		break;
	            	
	            	case -1:
	            		noteLane = (NoteLane)keyList.get(highKey);
		                deltaX = -scrollStep;
		                if(noteLane.idle)
		                	noteLane = (NoteLane)keyList.get(highKey - 1);
	            		break;
	            		
	            	case 1:
	            		noteLane = (NoteLane)keyList.get(lowKey);
	                	deltaX = scrollStep;
		                if(noteLane.idle)
			                noteLane = (NoteLane)keyList.get(lowKey + 1);
	            	}
	            	if(noteLane != null && noteLane.idle)
	            		scrollBy(deltaX);
	            }
		        
            }

	        // Becomes 1 if any of the 88 lanes reports notes from advanceNotes this frame.
	        int moved = 0;
	        for(int ind = 87; ind >= 0; ind--)
	        {
	            NoteLane noteLane = (NoteLane)keyList.get(ind);
	            boolean laneHasNotes = noteLane.advanceNotes(fallSpeed);
	            moved = laneHasNotes ? 1 : moved;
	        }

			// Sends the notice once, one second after playback stops and every lane has settled.
			// SongEndHandler turns message 102 into the final score callback.
			if(!finishNotified && !songPlayer.isPlaying() && moved == 0)
            {
				finishNotified = true;
                messageHandler.sendEmptyMessageDelayed(102, 1000L);
            }
        }
		backgroundSprite.draw(gl);
		areaSprite.draw(gl);
		// Pure green while a touch is pending, darker green otherwise.
		if(pendingNotes.size() > 0)
			bottomBar.setColors(NOTE_UP_COLORS);
		else
			bottomBar.setColors(NOTE_DOWN_COLORS);
		bottomBar.draw(gl);
		progressBar.setElapsed(songPlayer.getPosition());
		progressBar.draw(gl);
		gl.glPushMatrix();
		// Lanes are drawn in scrolled space, white lanes first so black lanes land on top; the
		// push and pop restore the matrix for later drawing.
		gl.glTranslatef(-scrollX, 0.0F, 0.0F);
		for(int keyIndex = 0; keyIndex < 52; keyIndex++)
		{
			NoteLane noteLane = (NoteLane)whiteKeys.get(keyIndex);
			noteLane.draw(gl);
		}

		for(int keyIndex = 0; keyIndex < 36; keyIndex++)
		{
			NoteLane noteLane = (NoteLane)blackKeys.get(keyIndex);
			noteLane.draw(gl);
		}

		gl.glPopMatrix();
	}

	/**
	 * Keys at or past the edges count as outside. Example: with lowKey 20 and highKey 44, key 44
	 * gives 1, key 20 gives -1 and key 30 gives 0.
	 */
	private int compareToVisibleRange(int key)
	{
		if(key >= highKey)
			return 1;
		if(key <= lowKey)
			return -1;
		else
			return 0;
	}
	
	/**
	 * Clamps scrollX to [0, 52*pixelsPerKey - viewWidth]. firstKey rounds up when the remainder
	 * passes a third of a key: pixelsPerKey 80 and scrollX 190 give 2 remainder 30 > 26.7, so 3.
	 * In the middle branch scrollX is left unsnapped.
	 */
	private void scrollBy(float value)
	{
		int index = 0;
		float newX = scrollX + value;
		if(newX < 0F)
			newX = 0F;
		else if(viewWidth + newX > pixelsPerKey * 52F)
			newX = (pixelsPerKey * 52F) - viewWidth;

		scrollX = newX;
		firstKey = (int)(scrollX / pixelsPerKey);
		if(scrollX % pixelsPerKey > pixelsPerKey / 3F)
			firstKey++;
		if(firstKey + visibleKeyCount > 52)
		{
			firstKey = 52 - visibleKeyCount;
			index = 51;
            scrollX = firstKey * pixelsPerKey;
		} else if(firstKey < 0)
        {
			firstKey = 0;
            scrollX = 0F;
			index = visibleKeyCount - 1;
        } else
		{
			index = (firstKey + visibleKeyCount) - 1;
		}
		pianoController.onScrollFling(scrollX, firstKey);
		lowKey = NoteUtils.whiteKeyNumber(firstKey);
		highKey = NoteUtils.whiteKeyNumber(index);
		for(Iterator iterator = keyList.iterator(); iterator.hasNext(); ((NoteLane)iterator.next()).setRange(firstKey, lowKey, highKey));
		hintRenderer.setScrollX(scrollX);
	}

	@Override
	public final void onNoteTouched(NoteEvent mEvent)
	{
		// A note is added once and only while unhandled; the event is both key and value.
		if(!mEvent.highlighted && pendingNotes.get(mEvent) == null)
			pendingNotes.put(mEvent, mEvent);
	}

	@Override
	public final void onNoteReached(NoteEvent note)
    {
		// In practice mode, records the awaited key and highlights every in-range lane whose head
		// is an unhandled player note with the same start time, such as chord notes. It then
		// pauses until that key is pressed.
		if(practiceMode && !note.highlighted)
        {
			practiceNote = note.keyIndex;
			long noteTime = note.getStartTime();
			for(int keyIndex = 0; keyIndex < 88; keyIndex++)
            {
	            
	            NoteLane noteLane = (NoteLane)keyList.get(keyIndex);
	            NoteEvent GameNote = noteLane.peekHead();
	            if(noteLane.inRange && GameNote != null && !GameNote.sustained &&
	            	!GameNote.highlighted && GameNote.getStartTime() == noteTime)
	        		pianoController.highlightKey(keyIndex);
            }

			pause();
        }
    }
	
	@Override
	public final void onNoteOutside(NoteEvent note)
	{
		// highlighted marks the note as handled, so it gets one key-state update; draw's purge
		// then drops it and onNoteDropped does not score it.
		if(!note.highlighted)
        {
			pianoController.setKeyState(note);
			note.highlighted = true;
        }
    }

	@Override
	public final void onNoteDropped(NoteEvent note)
	{
		// Leaves the pending set either way, but is scored only if it was not already handled.
		pendingNotes.remove(note);
		if(!note.highlighted)
			notifyNote(note);
	}

	@Override
	public final void onNoteSpawned(NoteEvent note)
	{
		// Always scored here, after its key highlight is cleared.
		pianoController.clearKeyHighlight(note.keyIndex);
		notifyNote(note);
		if(pendingNotes.get(note) != null)
			pendingNotes.remove(note);
	}
	
	private void notifyNote(NoteEvent note)
	{
		scoreTracker.onNoteJudged(note);
        // hintRenderer may still be null if setHintRenderer was not called.
        if(hintRenderer != null)
        	hintRenderer.showResult(note);
	}

	/**
	 * One RGBA colour per quad corner, four corners.
	 */
	private static final float[] NOTE_DOWN_COLORS = {
		0.196F, 0.8039F, 0.196F, 1F,
		0.196F, 0.8039F, 0.196F, 1F,
		0.196F, 0.8039F, 0.196F, 1F,
		0.196F, 0.8039F, 0.196F, 1F
	};
	private static final float[] NOTE_UP_COLORS = {
		0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1
	};

	@Override
	public final void setOnSongEndListener(OnSongEndListener listener)
	{
		songEndListener = listener;
	}
	
	@Override
	public final void setScoreListener(ScoreCounter.ScoreListener scoreListener)
	{
		scoreTracker.setScoreListener(scoreListener);
	}
	
	/**
	 * Dragging scrolls the opposite way to the finger, and auto-follow is paused while touching.
	 */
	@Override
	public final void onTouch(MotionEvent motionEvent)
	{
		float x = motionEvent.getX();
		System.out.println("x: " + motionEvent.getY());
		switch(motionEvent.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			followHint = false;
			break;

		case MotionEvent.ACTION_UP:
			if(followSetting)
				followHint = true;
			break;

		case MotionEvent.ACTION_MOVE:
			// Example: the finger moving from x=300 to x=280 calls scrollBy(20).
			scrollBy(-x + lastTouchX);
			lastTouchX = x;
			break;

		default:
			break;
		}
	}

	/**
	 * Receives the final totals from SongEndHandler.
	 */
	public interface OnSongEndListener
	{
		void onSongEnd(int score, int bestCombo, int wrongCount, int missCount);
	}
}
