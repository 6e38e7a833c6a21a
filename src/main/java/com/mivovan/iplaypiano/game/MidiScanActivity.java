/*
 * Lists MIDI files so the user can pick one for the learn list screen. The list comes either from
 * a path cache handed in through the "path_cache" extra or from a MidiFileScanner scan, whose
 * results arrive through onScanComplete or onScanFailed. midiFiles and midiPaths are kept in the
 * same order: list positions index midiFiles, and midiPaths goes back to the caller as the cache.
 * Picking an existing file returns its URI along with the cache, while back returns only the
 * cache. A progress dialog stays up from the start of a scan until its callback arrives or the
 * activity is destroyed.
 */
package com.mivovan.iplaypiano.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivovan.iplaypiano.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MidiScanActivity extends Activity implements AdapterView.OnItemClickListener, MidiFileScanner.ScanListener {

	private ListView listView;
	private TextView emptyView;
	
	private ProgressDialog progressDialog;
	private MidiFileScanner scanner;
	LayoutInflater inflater;

	/**
	 * Indexed by list position in onItemClick.
	 */
	List midiFiles = new ArrayList();
	/**
	 * Returned to the caller in every result, so the caller can skip the next scan.
	 */
	ArrayList midiPaths = new ArrayList();
	final BaseAdapter adapter = new MidiScanAdapter(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recording_list_layout);
		listView = (ListView) findViewById(R.id.recording_listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		emptyView = (TextView) findViewById(R.id.default_textView);
		inflater = LayoutInflater.from(this);
		scanner = new MidiFileScanner();

		Intent intentData = getIntent();
		if (intentData != null) {
			ArrayList cachedPaths = intentData.getStringArrayListExtra("path_cache");
			int pathCount = cachedPaths.size();
			// A non-empty cache is shown at once without scanning; an empty one starts a scan.
			if (pathCount != 0) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				this.midiFiles.clear();
				this.midiPaths.clear();
				for (int i = 0; i < pathCount; i++) {
					this.midiPaths.add(cachedPaths.get(i));
					File file = new File((String) cachedPaths.get(i));
					this.midiFiles.add(file);
				}
				adapter.notifyDataSetChanged();
			} else {
				scanner.startScan(this);
				showProgress();
			}
		} else {
			scanner.startScan(this);
			showProgress();
		}
	}

	@Override
	public final void onScanComplete(List midFiles) {
		hideProgress();
		// On an empty result, midiPaths is left as it was, so a later back still returns the
		// previous cache.
		if (!midFiles.isEmpty()) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			this.midiFiles.clear();
			this.midiFiles.addAll(midFiles);

			int size = this.midiFiles.size();
			this.midiPaths.clear();
			for (int i = 0; i < size; ++i) {
				File midiFile = (File) this.midiFiles.get(i);
				this.midiPaths.add(midiFile.getPath());
			}
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.no_midi_files);
		}
	}

	@Override
	public final void onScanFailed() {
		hideProgress();
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(R.string.sd_card_failed);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		File file = (File) midiFiles.get(position);
		// A cached file may have been removed since it was listed; in that case a toast is shown
		// and the screen stays open.
		if (file.exists()) {
			Intent resultIntent = new Intent(this, LearnListActivity.class);
			resultIntent.setData(Uri.fromFile(file));
			resultIntent.putStringArrayListExtra("path_cache", midiPaths);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} else {
			Toast.makeText(this, R.string.no_file, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks for confirmation before deleting the given MIDI file
	 */
	static void confirmDelete(MidiScanActivity activity, File file) {
		new AlertDialog.Builder(activity).setTitle(R.string.record_delete_title).setMessage(R.string.record_delete_msg)
				.setPositiveButton(R.string.ok, new DeleteConfirmListener(activity, file)).setNegativeButton(R.string.cancle, null)
				.create().show();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed before the scanner is stopped and released.
		hideProgress();
		scanner.stopScan();
		scanner = null;
	}

    private void showProgress() {
        // The dialog is reused while it exists. It cannot be cancelled by the user, so only
        // hideProgress closes it, and hideProgress nulls the field so the next scan builds a new
        // one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.scanning_midi));
            progressDialog.setCancelable(false);

        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with the path cache and no data, so the caller updates its cache
		// without opening a song.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent resultIntent = new Intent(this, LearnListActivity.class);
			resultIntent.putStringArrayListExtra("path_cache", midiPaths);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(Menu.NONE, 1, 1, R.string.scan_refresh);
		item.setIcon(R.drawable.re_scan_ic);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Id 1 matches the item added in onCreateOptionsMenu.
		if (itemId == 1) {// re-scan midi files in the SD card
			scanner.startScan(this);
			showProgress();
		}
		return false;
	}

	/**
	 * Holds the title, share and delete views of one list row, found once from its root view.
	 */
	final class MidiItemHolder {
		TextView titleView;
		View shareButton;
		View deleteButton;

		public MidiItemHolder(View rootView) {
			titleView = (TextView) rootView
					.findViewById(R.id.recording_item_title);
			shareButton = rootView.findViewById(R.id.recording_item_share);
			deleteButton = rootView.findViewById(R.id.recording_item_delete);
		}
	}
}
