/*
 * Lists saved recordings and lets the user open, rename, delete or share each one. onCreate builds
 * the list and adapter, then loads files on a background thread; RecordingListHandler shows the
 * list or the empty text when loading ends. The recordings list is shared by the loader thread,
 * the adapter and the dialog listeners, and onDestroy nulls it, so late handler messages check for
 * null. Tapping a row opens AudioPlayerActivity with the file name and full path as extras.
 */
package com.mivovan.iplaypiano.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivovan.iplaypiano.MainApplication;
import com.mivovan.iplaypiano.R;

import java.util.ArrayList;
import java.util.List;

public class RecordingListActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView listView;
    RecordingAdapter adapter;
    LayoutInflater inflater;
    TextView emptyView;
    /**
     * Raw list of RecordingItem filled by LoadRecordingsRunnable; null before onCreate and after
     * onDestroy.
     */
    List recordings = null;
    /**
     * Created with the activity on the main thread, so the loader's message 0 is handled there.
     */
    final Handler handler = new RecordingListHandler(this);
    private final Runnable loader = new LoadRecordingsRunnable(this);

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.recording_list_layout);
        this.inflater = LayoutInflater.from(this);
        // Must exist before the loader thread starts, because the runnable clears and fills this
        // list.
        this.recordings = new ArrayList();
        this.listView = (ListView) findViewById(R.id.recording_listview);
        this.emptyView = (TextView) findViewById(R.id.default_textView);
        this.adapter = new RecordingAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        // Loading runs off the main thread; until message 0 arrives, the list is shown as it
        // stands.
        new Thread(this.loader).start();
        ((MainApplication) getApplication()).trackScreen("Recording List");
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes recordings directly, as the adapter's getItemId does.
        RecordingItem recordingItem = (RecordingItem) this.recordings.get(position);
        if (recordingItem != null) {
            Intent intent = new Intent(this, AudioPlayerActivity.class);
            intent.putExtra("file_name", recordingItem.getFileName());
            intent.putExtra("path", recordingItem.getFullPath());
            startActivity(intent);
        }
    }

    final void showRenameDialog(RecordingItem recordingItem) {
        String directory = recordingItem.getDirectory();
        String oldName = recordingItem.getFileName();
        View dialogView = this.inflater.inflate(R.layout.recording_rename_dialog_layout, null);
        EditText nameInput = (EditText) dialogView.findViewById(R.id.recording_edit_view);
        TextView extensionView = (TextView) dialogView.findViewById(R.id.recording_endname_view);
        // The name is edited without its ".aac" extension
        nameInput.setText(oldName.substring(0, oldName.length() - 4));
        extensionView.setText(".aac");
        // The OK listener gets the field itself and reads it only when pressed, adding .aac back:
        // editing song.aac to tune gives tune.aac.
        new AlertDialog.Builder(this).setTitle(R.string.record_edit_title).setView(dialogView)
                .setPositiveButton(R.string.ok, new RenameConfirmListener(this, nameInput, directory, oldName, recordingItem))
                .setNegativeButton(R.string.cancle, null).create().show();
    }

    final void showDeleteDialog(RecordingItem recordingItem) {
        String path = recordingItem.getFullPath();
        // Cancel has no listener, so only OK touches the file or the list.
        new AlertDialog.Builder(this).setTitle(R.string.record_delete_title).setMessage(R.string.record_delete_msg)
                .setPositiveButton(R.string.ok, new DeleteConfirmListener(this, path, recordingItem)).setNegativeButton(R.string.cancle, null)
                .create().show();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Nulling after clearing lets RecordingListHandler detect a destroyed screen and skip its
        // update.
        this.recordings.clear();
        this.recordings = null;
    }

    /**
     * Adapter over the activity's recordings list; each row binds share, edit and delete listeners
     * to its own item.
     */
    final class RecordingAdapter extends BaseAdapter {
        final RecordingListActivity activity = RecordingListActivity.this;

        RecordingAdapter() {
        }

        public final View getView(int positionAt, View recordingItemView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row gets a ViewHolder stored as its tag, and a recycled row gets it back,
            // which saves findViewById calls.
            if (recordingItemView == null) {
                recordingItemView = RecordingListActivity.this.inflater.inflate(R.layout.recording_list_item_layout, null);
                viewHolder = new ViewHolder(recordingItemView);
                recordingItemView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) recordingItemView.getTag();
            }
            RecordingItem recordingItem = (RecordingItem) RecordingListActivity.this.recordings.get(positionAt);
            viewHolder.title.setText(recordingItem.getFileName());

            // Listeners are replaced on every bind, so a recycled row acts on the item it now
            // shows, not on the one it showed before.
            viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, recordingItem));
            viewHolder.editButton.setOnClickListener(new EditClickListener(this, recordingItem));
            viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, recordingItem));
            return recordingItemView;
        }

        public final int getCount() {
            return RecordingListActivity.this.recordings.size();
        }

        public final Object getItem(int i) {
            return RecordingListActivity.this.recordings.get(i);
        }

        public final long getItemId(int i) {
            // Ids are positions, so an item's id changes when earlier items are removed.
            return (long) i;
        }
    }

    /**
     * Caches one row's child views, created once per inflated row.
     */
    private final class ViewHolder {
        private TextView title;
        private View shareButton;
        private View editButton;
        private View deleteButton;

        public ViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.recording_item_title);
            this.shareButton = view.findViewById(R.id.recording_item_share);
            this.editButton = view.findViewById(R.id.recording_item_edit);
            this.deleteButton = view.findViewById(R.id.recording_item_delete);
        }
    }
}
