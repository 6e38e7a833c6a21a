/*
 * Tests the recordings list and the audio player screens against the folder RecordingStorage
 * names, with external storage marked mounted. A test puts files in that folder and builds the
 * list. It then waits for the loading thread to queue message 0 on the activity's handler and runs
 * it. Next it acts on a row built from the adapter, and finally it checks files on disk, started
 * intents, dialogs and player state.
 */
package com.mivovan.iplaypiano.record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.RecordingStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingListActivityTest {
    private File dir;

    @Before
    public void setUp() {
        // The state is set to mounted before the folder is looked up and before any list loads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(RecordingStorage.getAudioDirectory());
    }

    @Test
    public void listsAacFilesAndRowOpensPlayer() throws Exception {
        // notes.txt is there to show that only .aac files are listed.
        final RecordingListActivity activity = open("a.aac", "b.aac", "notes.txt");
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // The names are compared as sets, so listing order is not part of the check.
        assertEquals(new HashSet<String>(Arrays.asList("a.aac", "b.aac")),
                new HashSet<String>(Arrays.asList(name(activity, 0), name(activity, 1))));

        // No view is passed; position 0 and id 0 pick the first row.
        activity.listView.performItemClick(null, 0, 0);
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name(activity, 0), intent.getStringExtra("file_name"));
        // The path extra is the folder joined with the listed file name.
        assertEquals(new File(dir, name(activity, 0)).getPath(), intent.getStringExtra("path"));
    }

    @Test
    public void emptyFolderShowsNoAudioFiles() throws Exception {
        final RecordingListActivity activity = open();
        assertEquals(View.GONE, activity.listView.getVisibility());
        assertEquals(activity.getString(R.string.no_audio_files), activity.emptyView.getText().toString());
    }

    @Test
    public void editRenamesFileAndRow() throws Exception {
        final RecordingListActivity activity = open("take.aac");
        row(activity).findViewById(R.id.recording_item_edit).performClick();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final EditText input = (EditText) dialog.findViewById(R.id.recording_edit_view);
        // The dialog offers the name without .aac, and saving "song" gives song.aac, so the
        // extension is added back.
        assertEquals("take", input.getText().toString());
        input.setText("song");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted before the rename is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(new File(dir, "song.aac").exists());
        assertFalse(new File(dir, "take.aac").exists());
        assertEquals("song.aac", name(activity, 0));

        // A name another recording has keeps both
        try (FileOutputStream out = new FileOutputStream(new File(dir, "kept.aac"))) {
            // One byte, so a length of 1 later shows kept.aac was not overwritten.
            out.write(7);
        }
        row(activity).findViewById(R.id.recording_item_edit).performClick();
        final AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) again.findViewById(R.id.recording_edit_view)).setText("kept");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The clash leaves both files in place and the row's name unchanged.
        assertTrue(new File(dir, "song.aac").exists());
        assertEquals(1, new File(dir, "kept.aac").length());
        assertEquals("song.aac", name(activity, 0));
    }

    @Test
    public void loadingThatEndsAfterTheScreenIsLeftIsNoCrash() {
        // Going through pause, stop and destroy leaves a destroyed activity whose handler can
        // still receive the loading thread's message.
        final ActivityController<RecordingListActivity> controller =
                Robolectric.buildActivity(RecordingListActivity.class).setup().pause().stop().destroy();
        // The loading thread's message, as it sends it once done
        controller.get().handler.sendEmptyMessage(0);
        // Running the message after destroy must not throw; the test asserts nothing more.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesFileAfterConfirmation() throws Exception {
        final RecordingListActivity activity = open("take.aac");
        row(activity).findViewById(R.id.recording_item_delete).performClick();
        // Clicking delete only asks for confirmation; the file stays until the positive button is
        // clicked.
        assertTrue(new File(dir, "take.aac").exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(dir, "take.aac").exists());
        // The row is removed from the adapter as well as from the disk.
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void shareSendsTheFile() throws Exception {
        final RecordingListActivity activity = open("take.aac");
        row(activity).findViewById(R.id.recording_item_share).performClick();
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent under EXTRA_INTENT.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(dir, "take.aac")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playerShowsNameAndProgressAndStopsOnLeave() throws Exception {
        final String path = new File(dir, "take.aac").getPath();
        // Registers a 3000 ms clip with no preparation delay for this path, because
        // ShadowMediaPlayer needs media info for a data source before it can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final Intent intent = new Intent().putExtra("file_name", "take.aac").putExtra("path", path);
        final ActivityController<AudioPlayerActivity> controller =
                Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
        final AudioPlayerActivity player = controller.get();
        assertEquals("take.aac", ((TextView) player.findViewById(R.id.audio_player_file_name)).getText());
        // Both numbers agree with a 500 ms progress step: 3000 / 500 = 6, and one second of looper
        // time gives 2.
        assertEquals(6, player.progressBar.getMax());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2, player.progressBar.getProgress());
        // The player is a static field, so it is read through the class.
        assertTrue(AudioPlayerActivity.audioPlayer.isPlaying());

        controller.pause();
        assertFalse(AudioPlayerActivity.audioPlayer.isPlaying());
        // Pausing stops playback and finishes the screen.
        assertTrue(player.isFinishing());
    }

    private RecordingListActivity open(final String... names) throws Exception {
        for (final String fileName : names) {
            // createNewFile is true only for a file that did not exist yet.
            assertTrue(new File(dir, fileName).createNewFile());
        }
        final RecordingListActivity activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        // Waits up to 500 times 10 ms, five seconds in all, for the loading thread to queue
        // message 0; the idle below then runs it on the main looper and fills the list.
        for (int i = 0; i < 500 && !activity.handler.hasMessages(0); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(final RecordingListActivity activity) {
        // Builds a fresh view for row 0 from the adapter, and the tests click its buttons
        // directly.
        return activity.adapter.getView(0, null, activity.listView);
    }

    private static String name(final RecordingListActivity activity, final int position) {
        // recordings holds RecordingItem objects, and getFileName includes the extension, as the
        // .aac asserts show.
        return ((RecordingItem) activity.recordings.get(position)).getFileName();
    }
}
