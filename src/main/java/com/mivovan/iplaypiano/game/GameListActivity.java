/*
 * Shows the song list, grouped under star-level dividers, with each song's best score and combo.
 * onStart rebuilds the list from ScoreStore and posts message 0 to GameListHandler, which calls
 * refreshSongList. onStart also submits the last game score to the leaderboard for the current
 * fall speed. A row's listen button previews its song through a GameController. Tapping a row
 * opens GameMenuDialog, whose onSongSelected callback launches GameActivity or ListenActivity with
 * the song's extras.
 */
package com.mivovan.iplaypiano.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.mivovan.google.games.basegameutils.BaseGameActivity;
import com.mivovan.iplaypiano.AdManager;
import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.MainApplication;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.listen.ListenActivity;
import com.mivovan.iplaypiano.songs.ScoreStore;
import com.mivovan.iplaypiano.songs.Song;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity extends BaseGameActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AchievementDialog.AchievementListener,
		GameMenuDialog.GameMenuListener {
	/**
	 * Divider rows pick their icon by ScoreStore.groupIndex, so that index must stay between 0 and
	 * 4 for these five entries.
	 */
	private static final int[] starLevelIcons = { R.drawable.star_level_1,
			R.drawable.star_level_2, R.drawable.star_level_3,
			R.drawable.star_level_4, R.drawable.star_level_5 };
	/**
	 * Indexed by AppSettings.getGameFallSpeed, so that index must stay between 0 and 2.
	 */
	private static final int[] speedLeaderboardIds = {
			R.string.leaderboard_low_speed,
			R.string.leaderboard_medium_speed,
			R.string.leaderboard_high_speed };
	private ListView songList;
	/**
	 * A raw list that holds Song objects at song positions. Because getView and onItemClick decide
	 * by ScoreStore.isDivider(position) before casting, ScoreStore.addSongs must lay the list out
	 * in the same order isDivider expects.
	 */
	private List songs = null;
	private GameMenuDialog gameMenuDialog;
	private AdManager adManager;
	private final Handler uiHandler = new GameListHandler(this);
	private GameController songPlayer;
	private String leaderboardId;
	SongAdapter songAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_list_layout);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		adManager = AdManager.create(this);
		songs = new ArrayList();
		View achievementBt = findViewById(R.id.game_list_achievement_bt);
		achievementBt.setOnClickListener(this);
		ListView slist = (ListView) findViewById(R.id.game_songs_list_view);
		slist.setOnItemClickListener(this);
		SongAdapter sadapter = new SongAdapter(this);
		slist.setAdapter(sadapter);
		songList = slist;
		songAdapter = sadapter;
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.ads_layout);
		adManager.addBanner(adLayout);
		((MainApplication) getApplication()).trackEvent("Game_List_Activity");
		// The asset prefix "songs/" is the same one onSongSelected puts in front of each song's
		// MIDI file name.
		songPlayer = new GameController(this, "songs/");
		gameMenuDialog = new GameMenuDialog(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The list is cleared and refilled on every start, so scores saved by GameOverActivity
		// show up when the user returns here.
		songs.clear();
		ScoreStore.addSongs(this, songs);
		// The adapter refresh is posted through the handler rather than called directly.
		uiHandler.sendEmptyMessage(0);
		// The last score is submitted to the current speed's leaderboard each time the screen
		// starts while signed in. setCurrentScore(0) on a new song and on destroy keeps an old score
		// from being sent again.
		int speedIndex = AppSettings.getGameFallSpeed(this);
		leaderboardId = getString(speedLeaderboardIds[speedIndex]);
		if (isSignedIn())
			Games.Leaderboards.submitScore(getApiClient(), leaderboardId,
					AppSettings.getCurrentScore(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		adManager.resume();
	}

	@Override
	protected void onPause() {
		adManager.pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The preview is stopped whenever the screen is hidden. The controller is released only in
		// onDestroy.
		songPlayer.stop();
	}

	@Override
	protected void onDestroy() {
		adManager.destroy();
		super.onDestroy();
		AppSettings.setCurrentScore(this, 0);
		songPlayer.release();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.game_list_achievement_bt:
			new AchievementDialog(this, this).show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Divider rows ignore taps. Only song rows open the menu dialog.
		if (!ScoreStore.isDivider(position)) {
			Song song = (Song) this.songs.get(position);
			gameMenuDialog.showForSong(song);
		}
	}

	/**
	 * Refreshes the song list after it was rebuilt; called by GameListHandler.
	 */
	final void refreshSongList() {
		songAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onLeaderboardClick() {
		((MainApplication) getApplication()).trackEvent("showLeaderboard");
		// There are three outcomes. Without Play services a sign-in message is shown. When signed
		// in, every leaderboard is shown. Otherwise sign-in is started.
		if (playServicesAvailable)
			if (isSignedIn())
				startActivityForResult(
						Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
						10086);
			else
				signIn();
		else {
			showMessage(getString(R.string.game_login_google_msg));
		}
	}

	@Override
	public final void onSongSelected(final Song song, final boolean listen) {
		if (song != null) {
			AppSettings.setCurrentScore(this, 0);
			Intent intent = new Intent(this, listen ? ListenActivity.class
					: GameActivity.class);
			// Flag 0 marks list songs. GameOverActivity saves per-song best score and combo only
			// for this flag.
			intent.putExtra("song_flag", 0);
			intent.putExtra("song_name", song.getTitle());
			// The MIDI file name gets the asset prefix, so "a.mid" becomes "songs/a.mid".
			intent.putExtra("song_path", "songs/" + song.getMidFile());
			intent.putExtra("left_key_offset", song.getOffset());
			intent.putExtra("song_key", song.getKey());
			// The song's diffHands and diffHandsTwo flags travel as the two diff_hands extras.
			intent.putExtra("diff_hands", song.diffHands);
			intent.putExtra("diff_hands_two", song.diffHandsTwo);
			startActivity(intent);
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	private final class SongViewHolder {
		public SongViewHolder(View container) {
			levelIcon = (ImageView) container
					.findViewById(R.id.game_level_view);
			songNameView = (TextView) container
					.findViewById(R.id.game_song_name);
			lockIcon = (ImageView) container.findViewById(R.id.game_song_lock);
			scoreView = (TextView) container
					.findViewById(R.id.game_song_item_score);
			comboView = (TextView) container
					.findViewById(R.id.game_song_item_combo);
			levelLayout = container.findViewById(R.id.game_level_layout);
			contentLayout = container.findViewById(R.id.game_item_content);
			songProgressView = (ProgressView) container
					.findViewById(R.id.progress_view);
			listenButton = (ImageView) container.findViewById(R.id.listen_bt);
		}

		ImageView levelIcon;
		TextView songNameView;
		ImageView lockIcon;
		TextView scoreView;
		TextView comboView;
		ImageView listenButton;
		View levelLayout;
		View contentLayout;
		ProgressView songProgressView;
	}

	private final class SongAdapter extends BaseAdapter {
		public SongAdapter(final Context context) {
			this.inflater = LayoutInflater.from(context);
			this.scoreLabel = context.getString(R.string.game_list_score);
			this.comboLabel = context.getString(R.string.game_list_combo);
		}

		@Override
		public final int getCount() {
			return songs.size();
		}

		@Override
		public final Object getItem(int position) {
			return songs.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView,
				final ViewGroup parent) {
			// A recycled row may switch between a divider and a song. That is why each branch
			// below sets the visibility of all three parts.
			SongViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.game_list_item_layout, null);
				holder = new SongViewHolder(convertView);
				convertView.setTag(holder);
			} else
				holder = (SongViewHolder) convertView.getTag();
			if (ScoreStore.isDivider(position)) {
				holder.songProgressView.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
				holder.levelLayout.setVisibility(View.VISIBLE);
				final int groupIndex = ScoreStore.groupIndex(position);
				holder.levelIcon.setImageResource(starLevelIcons[groupIndex]);
			} else {
				holder.songProgressView.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.levelLayout.setVisibility(View.GONE);
				final Song song = (Song) songs.get(position);
				holder.songProgressView.setSource(song);
				holder.songNameView.setText(song.getTitle());
				// The label resource is joined directly to the number. For example, "Score:" and
				// 120 give "Score:120".
				holder.scoreView.setText(scoreLabel + song.getScore());
				holder.comboView.setText(comboLabel + song.getCombo());
				final ImageView listenBt = holder.listenButton;
				holder.songProgressView.setImage(listenBt);
				// Each listen button gets one SongClickListener, stored in its tag. When the row
				// is recycled, that listener is pointed at the new song instead of a new one being
				// created.
				Object tagObject = listenBt.getTag();
				if (tagObject == null){
					SongClickListener clickListener = new SongClickListener(song);
					listenBt.setTag(clickListener);
					listenBt.setOnClickListener(clickListener);
				}else{
					((SongClickListener) tagObject).song = song;
				}
			}
			return convertView;
		}

		private LayoutInflater inflater;
		private String scoreLabel;
		private String comboLabel;
	}

	final class SongClickListener implements View.OnClickListener {
		/**
		 * A mutable song field lets getView rebind this listener to whichever song the recycled
		 * row now shows.
		 */
		final GameListActivity activity = GameListActivity.this;
		private Song song;
		
		public SongClickListener(final Song song){
			this.song = song;
		}
		
		@Override
		public final void onClick(View v) {
			// isLocked leads to the locked-song prompt. A song already playing is stopped, and any
			// other song replaces whatever preview is currently playing.
			if (song.isLocked()) {
				new AlertDialog.Builder(GameListActivity.this)
						.setMessage(R.string.game_song_locked_msg)
						.setPositiveButton(R.string.ok, new MarketClickListener(this))
						.setNegativeButton(R.string.cancle, null).create()
						.show();
			} else if (song.isProgressing()) {
				songPlayer.stop();
			} else {
				// Only one preview plays at a time, so any running preview is stopped before the
				// new song starts.
				if (songPlayer.isPlaying())
					songPlayer.stop();
				songPlayer.playSong(song);
			}
		}
	};
}
