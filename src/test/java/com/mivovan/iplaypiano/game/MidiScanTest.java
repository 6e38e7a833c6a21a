/*
 * Drives the MIDI file picker screen under Robolectric. It creates two .mid files one folder level
 * apart and a .txt file under external storage, then waits for the screen to list them. It shares
 * one file and deletes it through its row buttons, then picks the other and checks the result
 * handed back. The listing fills in asynchronously, so the test idles the main looper and polls
 * until both rows are there.
 */
package com.mivovan.iplaypiano.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;

import com.mivovan.iplaypiano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MidiScanTest {

    @Test
    public void listsMidiFilesDeletesOneAndReturnsAnother() throws Exception {
        final File folder = new File(Environment.getExternalStorageDirectory(), "music/old");
        // mkdirs also creates "music", so the second file can be written into the folder's parent
        // and the scan has to reach both levels.
        assertTrue(folder.mkdirs());
        final File first = new File(folder, "a.mid");
        final File second = new File(folder.getParentFile(), "b.mid");
        // notes.txt is a decoy: the later count of 2 shows that only the .mid files are listed.
        assertTrue(first.createNewFile() && second.createNewFile()
                && new File(folder, "notes.txt").createNewFile());

        // An empty path_cache list goes in; the picked path later comes back as the first entry of
        // the same extra in the result.
        final MidiScanActivity activity = Robolectric.buildActivity(MidiScanActivity.class,
                new Intent().putStringArrayListExtra("path_cache", new ArrayList<String>())).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.recording_listview);
        // Polls at most 200 times, 10 ms each (about 2 s of real time), idling the main looper so
        // that results posted from the scan reach the adapter.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getCount());

        // Row order is not fixed, so this finds the row that holds the first file.
        final int firstRow = list.getAdapter().getItem(0).equals(first) ? 0 : 1;
        final Button share = (Button) list.getAdapter().getView(firstRow, null, list).findViewById(R.id.recording_item_share);
        assertEquals(activity.getString(R.string.share), share.getText().toString());
        share.performClick();
        // The share button starts a chooser, and the send intent sits inside it under
        // EXTRA_INTENT.
        final Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Delete only asks for confirmation; the file goes when the dialog's positive button is
        // clicked.
        list.getAdapter().getView(firstRow, null, list).findViewById(R.id.recording_item_delete).performClick();
        final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted list refresh run before the file and the row count are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getCount());

        // After the deletion only the second file is left, at row 0; picking it finishes the
        // screen with RESULT_OK.
        list.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Uri.fromFile(second), result.getData());
        assertEquals(second.getPath(), result.getStringArrayListExtra("path_cache").get(0));
    }
}
