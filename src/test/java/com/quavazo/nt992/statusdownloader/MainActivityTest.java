/*
 * Robolectric tests that write status files into the status folder, start MainActivity and drive
 * its images and videos lists. start builds a fresh activity after writing files, and click
 * presses a view on the first row and reads the next started Intent. copy points at where download
 * and share should place the copy. Together the tests check listing by extension, the view and
 * share Intents, the copied bytes, and the save_failed toast when a listed file has vanished.
 */
package com.quavazo.nt992.statusdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final File statuses = new File(Environment.getExternalStorageDirectory() + Constants.BASE_PATH);
    private MainActivity activity;

    // Writes each status, its name as its bytes, then starts the app as Robolectric does.
    private void start(String... names) throws Exception {
        for (String name : names) {
            // The folder is created only when a name is given, so start() with no names leaves it
            // missing, which the listing treats as empty.
            statuses.mkdirs();
            Files.write(new File(statuses, name).toPath(), name.getBytes());
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list(int fragment) {
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(fragment).getView();
    }

    // Clicks a view of a list's first row; returns what the app then started, or null.
    private Intent click(int fragment, int view) {
        // A list with no rows has no holder at position 0, so callers must first write at least
        // one matching file.
        list(fragment).findViewHolderForAdapterPosition(0).itemView.findViewById(view).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private File copy(String name) {
        return new File(Environment.getExternalStorageDirectory() + Constants.DIRECTORY, name);
    }

    @Test
    public void startListsImagesAndVideos() throws Exception {
        // notes.txt matches neither list, so two images and one video remain.
        start("a.jpg", "b.jpg", "c.mp4", "notes.txt");
        assertEquals(2, list(R.id.images).getAdapter().getItemCount());
        assertEquals(1, list(R.id.videos).getAdapter().getItemCount());
    }

    @Test
    public void viewOpensTheFileWithItsKind() throws Exception {
        start("a.jpg", "c.mp4");
        Intent image = click(R.id.images, R.id.preview);
        assertEquals(Intent.ACTION_VIEW + " a.jpg image/*", image.getAction() + " " + image.getData().getLastPathSegment() + " " + image.getType());
        Intent video = click(R.id.videos, R.id.preview);
        assertEquals("c.mp4 video/*", video.getData().getLastPathSegment() + " " + video.getType());
    }

    @Test
    public void downloadOnlyCopies() throws Exception {
        start("a.jpg");
        assertNull(click(R.id.images, R.id.download));
        assertArrayEquals("a.jpg".getBytes(), Files.readAllBytes(copy("a.jpg").toPath()));
    }

    @Test
    public void shareCopiesAndOffersTheCopy() throws Exception {
        start("c.mp4");
        // Share starts a chooser, and the wrapped ACTION_SEND Intent is read from its
        // EXTRA_INTENT.
        Intent send = click(R.id.videos, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals("c.mp4".getBytes(), Files.readAllBytes(copy("c.mp4").toPath()));
        assertEquals(Intent.ACTION_SEND + " video/*", send.getAction() + " " + send.getType());
        assertEquals(Uri.fromFile(copy("c.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void missingFolderListsNothingAndAVanishedFileIsNotCopied() throws Exception {
        start();
        assertEquals(0, list(R.id.images).getAdapter().getItemCount() + list(R.id.videos).getAdapter().getItemCount());
        // This second start builds a new activity that lists a.jpg. Deleting the file afterwards
        // makes the copy fail when download is clicked.
        start("a.jpg");
        new File(statuses, "a.jpg").delete();
        assertNull(click(R.id.images, R.id.download));
        assertFalse(copy("a.jpg").exists());
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }
}
