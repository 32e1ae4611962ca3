/*
 * Walks the ringtone cutter from the drawer to a saved ringtone. openCutter clicks the drawer row
 * and launches the list screen; openEditor taps a list row and waits while RingdroidEditActivity
 * decodes the song; drag, press and type move the markers the way touch, D-pad keys and typing
 * would. Songs come from Host.addSong as WAV files, and flac renames one so the library also holds
 * a file the cutter refuses. wav builds raw RIFF bytes so SoundFile can be tested without the
 * screens. Host.install and Host.reset bracket every test.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.Music.VCPlayer.host.Host;
import com.Music.VCPlayer.soundfile.SoundFile;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ringtone cutter (issue 12, J65-J70): the drawer's "Ringtone cutter" row lists the songs it
 * can cut, a tap opens the editor, the markers move and Save writes the cut as a ringtone.
 * The screen is 424 px wide, so the 24 px markers run over 400 px: 40 px a second of a 10 s song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w424dp-h800dp")
public class CutterTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** From the app's start: the drawer's "Ringtone cutter" row. */
    private static CutterListActivity openCutter() throws Exception {
        // The drawer lives on the main screen, so the cutter is reached from there.
        MainActivity main = (MainActivity) Host.start();
        ListAdapter rows = main.navList.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Matches the row by its title string, clicks it with its real item id, and keeps no
            // position fixed.
            if (main.getString(R.string.navItem_ringtone_cutter).equals(((DrawerItem) rows.getItem(i)).title)) {
                main.navList.performItemClick(rows.getView(i, null, main.navList), i, rows.getItemId(i));
            }
        }
        // The click only records an intent; Host.launch starts the list activity from it.
        return (CutterListActivity) Host.launch(shadowOf(main).getNextStartedActivity());
    }

    private static View row(RecyclerView recycler, int position) {
        // Lays out at the 424 by 800 screen size so the row's view holder exists before it is
        // looked up.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(424, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 424, 800);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView recycler, int position) {
        return ((TextView) row(recycler, position).findViewById(R.id.playList_name)).getText().toString();
    }

    /** Taps the list's row and waits until the editor has loaded the song or told why not. */
    private static RingdroidEditActivity openEditor(CutterListActivity list, int position) throws Exception {
        row(list.recycler, position).performClick();
        // The tap records the editor's intent, which carries the song's path; launching it begins
        // the load.
        RingdroidEditActivity editor = (RingdroidEditActivity) Host.launch(shadowOf(list).getNextStartedActivity());
        // Done when the end marker has a position (the song loaded) or the info text reports an
        // exception (it failed), whichever comes first.
        waitFor(() -> editor.endPos > 0 || editor.infoText.getText().toString().contains("Exception"));
        return editor;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms sleep plus a looper idle, about 10 s; it returns even on
        // timeout, leaving the caller's asserts to fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
        // A last idle lets the UI work posted after the load finish.
        Host.idle(300);
    }

    /** A WAV song saved as .flac: in the media library, but not a format the cutter takes. */
    private static File flac(String title) throws IOException {
        // Written as a 12 s WAV, then renamed, so the content is valid sound but the extension is
        // one the cutter refuses.
        File wav = Host.addSong("Pop", "Eve", "Fruit", title, 12);
        File flac = new File(wav.getParent(), title + ".flac");
        assertTrue(wav.renameTo(flac));
        // Both paths are indexed again so the library follows the rename; the list tests then show
        // the .flac song left out.
        Host.media.index(wav.getPath(), null, null, null, null);
        Host.index(flac);
        return flac;
    }

    private static void drag(MarkerView marker, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up at y 10, 50 ms apart, in the marker's own coordinates, so the marker
        // moves by to minus from: 30 to 130 is 100 px.
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static void press(MarkerView marker, int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            // Each key down counts as one step; the single key up after them ends the press.
            marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static void type(EditText field, String text) {
        // Focus first, so the text change is taken as typing in the focused time field.
        field.requestFocus();
        field.setText(text);
        Host.idle(300);
    }

    /** Save, with the given title in the dialog. */
    private static void save(RingdroidEditActivity editor, String title) {
        editor.findViewById(R.id.save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ringtone_title)).setText(title);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets the write and the follow-up dialog run before the caller checks files.
        Host.idle(100);
    }

    private static File ringtones() {
        // The public ringtones directory, where saved cuts are expected.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
    }

    @Test
    public void cutterListsTheCuttableSongsAToZ() throws Exception {
        // Lower and upper case titles are mixed to check that sorting ignores case.
        Host.addSong("Pop", "Eve", "Fruit", "banana", 2);
        Host.addSong("Pop", "Eve", "Fruit", "Cherry", 2);
        Host.addSong("Pop", "Eve", "Fruit", "Apple", 2);
        Host.addSong("Pop", "Eve", "Fruit", "avocado", 2);
        // Five songs go in, but the .flac one cannot be cut, so four rows are expected.
        flac("Date");
        CutterListActivity list = openCutter();

        assertEquals(4, list.recycler.getAdapter().getItemCount());
        assertEquals("Apple", name(list.recycler, 0));
        assertEquals("avocado", name(list.recycler, 1));
        assertEquals("banana", name(list.recycler, 2));
        assertEquals("Cherry", name(list.recycler, 3));
        // the fast scroller's letters: A from row 0, B from row 2, C from row 3
        assertEquals(View.VISIBLE, list.findViewById(R.id.first_frag_fast_scroller).getVisibility());
        assertArrayEquals(new Object[]{"A", "B", "C"}, list.cutterAdapter.getSections());
        // Section 1 is B, whose first row is banana at position 2; row 1 (avocado) is in section
        // 0, A, and row 3 (Cherry) in section 2, C.
        assertEquals(2, list.cutterAdapter.getPositionForSection(1));
        assertEquals(0, list.cutterAdapter.getSectionForPosition(1));
        assertEquals(2, list.cutterAdapter.getSectionForPosition(3));
    }

    @Test
    public void cutterWithoutCuttableSongsSaysSo() throws Exception {
        // The only song is the .flac one, so the list is empty.
        flac("Date");
        CutterListActivity list = openCutter();

        assertEquals(View.VISIBLE, list.sorryMessage.getVisibility());
        assertEquals(View.GONE, list.recycler.getVisibility());
    }

    @Test
    public void tappingASongPausesPlaybackAndOpensTheEditorOnIt() throws Exception {
        File song = Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        CutterListActivity list = openCutter();
        // Playback is started first so the test can see the tap pause it.
        MusicUtils.playTracks(list, list.cutterAdapter.songIds, 0, false);
        assertTrue(PlayHelperFunctions.isPlaying);

        row(list.recycler, 0).performClick();

        assertFalse(PlayHelperFunctions.isPlaying);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is told the file to cut by the intent's "path" extra.
        assertEquals(song.getPath(), edit.getStringExtra("path"));
    }

    @Test
    public void toolbarSearchOpensTheCutterSearchAndTheSiteIconTheRingtoneSite() throws Exception {
        File song = Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        CutterListActivity list = openCutter();

        list.onOptionsItemSelected(list.toolbar.getMenu().findItem(R.id.action_search));
        SearchResultTestActivity search = (SearchResultTestActivity) Host.launch(shadowOf(list).getNextStartedActivity());
        // Submitting the query fills the search list.
        search.searchView.setQuery("Morning", true);
        // Row 1, not 0, holds the matching song's card, so the tap goes to R.id.cv there.
        row(search.recyclerView, 1).findViewById(R.id.cv).performClick();
        Intent edit = shadowOf(search).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(song.getPath(), edit.getStringExtra("path"));

        list.onOptionsItemSelected(list.toolbar.getMenu().findItem(R.id.tonesHubImage));
        Intent site = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site icon opens a web link with an http scheme.
        assertEquals("http", site.getData().getScheme());
    }

    @Test
    public void cutterSearchRefusesAFormatItCannotCut() throws Exception {
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        flac("Date");
        CutterListActivity list = openCutter();
        list.onOptionsItemSelected(list.toolbar.getMenu().findItem(R.id.action_search));
        SearchResultTestActivity search = (SearchResultTestActivity) Host.launch(shadowOf(list).getNextStartedActivity());

        search.searchView.setQuery("Date", true);
        // Tapping the .flac song's card gives a toast and starts nothing.
        row(search.recyclerView, 1).findViewById(R.id.cv).performClick();

        assertEquals(list.getString(R.string.file_format_not_supported_to_cut), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void editorDecodesTheSongBehindACancellableProgress() throws Exception {
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        RingdroidEditActivity editor = openEditor(openCutter(), 0);

        // The progress dialog was shown, could be cancelled and moved past 0, and is gone once
        // loading finished.
        assertTrue(ShadowDialog.getShownDialogs().contains(editor.progressDialog));
        assertTrue(shadowOf(editor.progressDialog).isCancelable());
        assertTrue(editor.progressDialog.getProgress() > 0);
        assertFalse(editor.progressDialog.isShowing());
        // A 10 s song at 8000 Hz is 80000 frames.
        assertEquals(80000, editor.soundFile.getNumFrames());
        assertEquals(8000, editor.soundFile.getSampleRate());
        assertTrue(editor.infoText.getText().toString(), editor.infoText.getText().toString().contains("10.00 s"));
        assertEquals("0.00", editor.startTextView.getText().toString());
        assertEquals("10.00", editor.endTextView.getText().toString());
        // Once the song is loaded the bottom fade view is fully opaque.
        assertEquals(1f, editor.bottomFadeView.getAlpha(), 0f);
    }

    @Test
    public void cancellingTheProgressStopsTheLoadAndClosesTheEditor() throws Exception {
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        RingdroidEditActivity editor = openEditor(openCutter(), 0);

        // Cancel, then idle so the cancel's handler runs before the loader is run again.
        editor.progressDialog.cancel();
        Host.idle(0);
        // the loader, as it runs while the dialog is cancelled
        new SoundFileLoaderThread(editor, new ProgressUpdater(editor)).run();

        assertNull(editor.soundFile);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void markersMoveByTouchAndDpadAndTheTimeFieldsFollow() throws Exception {
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        // Touch mode makes the markers take touch drags and key presses the way they do on a
        // phone.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);  // a phone's touch screen
        RingdroidEditActivity editor = openEditor(openCutter(), 0);

        // The 100 px drag puts the start at 100 px, which at 40 px a second reads 2.50.
        drag(editor.startMarker, 30, 130);
        // Four left presses move the end from 400 to 396 px, one px each, which reads 9.90.
        press(editor.endMarker, KeyEvent.KEYCODE_DPAD_LEFT, 4);
        Host.idle(300);
        assertEquals(100f, editor.startMarker.getTranslationX(), 0f);
        assertEquals(396f, editor.endMarker.getTranslationX(), 0f);
        assertEquals("2.50", editor.startTextView.getText().toString());
        assertEquals("9.90", editor.endTextView.getText().toString());

        // 7.5 s times 40 px is 300 px; the field keeps the typed text as entered rather than
        // reformatting it.
        type(editor.endTextView, "7.5");
        assertEquals(300f, editor.endMarker.getTranslationX(), 0f);
        assertEquals("7.5", editor.endTextView.getText().toString());
        // dragging the marker of the typed field: the field follows the marker
        drag(editor.endMarker, 10, -90);
        Host.idle(300);
        assertEquals("5.00", editor.endTextView.getText().toString());
    }

    @Test
    public void markersStayInOrderAndWithinTheSong() throws Exception {
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        RingdroidEditActivity editor = openEditor(openCutter(), 0);

        // The end is already at 400 px, the song's end, so three right presses leave it there;
        // dragging the start 80 px left stops it at 0.
        press(editor.endMarker, KeyEvent.KEYCODE_DPAD_RIGHT, 3);
        drag(editor.startMarker, 30, -50);
        assertEquals(0, editor.startPos);
        assertEquals(400, editor.endPos);

        // Typing 4 puts the end at 160 px; typing x, not a number, leaves it at 160.
        type(editor.endTextView, "4");
        type(editor.endTextView, "x");
        assertEquals(160, editor.endPos);
        // A 300 px drag of the start stops at the end marker, 160.
        drag(editor.startMarker, 0, 300);
        assertEquals(160, editor.startPos);
        // Typing 1 (40 px) would put the end before the start, so it stays at 160.
        type(editor.endTextView, "1");
        assertEquals(160, editor.endPos);
    }

    @Test
    public void savingWritesTheShorterCutWithItsTitleIntoTheLibrary() throws Exception {
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        RingdroidEditActivity editor = openEditor(openCutter(), 0);
        drag(editor.startMarker, 30, 130);
        // Start 2.5 s and end 7.5 s leave a 5 s cut.
        type(editor.endTextView, "7.5");

        editor.findViewById(R.id.save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog suggests the song's title followed by "ringtone".
        assertEquals("Morning Road ringtone", ((EditText) dialog.findViewById(R.id.ringtone_title)).getText().toString());
        save(editor, "My Tone");

        File saved = new File(ringtones(), "My Tone.wav");
        long id;
        // 5 s at 8000 Hz of 16-bit mono is 40000 frames of 2 bytes, after the 44-byte header.
        assertEquals(44 + 5 * 8000 * 2, saved.length());
        assertEquals(40000, SoundFile.create(saved.getPath(), null).getNumFrames());
        try (Cursor row = editor.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "duration", "is_ringtone", "_id"}, "title=?", new String[]{"My Tone"}, null)) {
            assertTrue(row.moveToFirst());
            id = row.getLong(3);
            assertEquals(saved.getAbsolutePath(), row.getString(0));
            // The library row has the file's path, a 5000 ms duration and the ringtone flag.
            assertEquals(5000, row.getLong(1));
            assertEquals(1, row.getInt(2));
        }
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the follow-up dialog makes the new library entry the default ringtone.
        offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                RingtoneManager.getActualDefaultRingtoneUri(editor, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void saveNeedsATitleAndNeverOverwrites() throws Exception {
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        RingdroidEditActivity editor = openEditor(openCutter(), 0);

        // A title of only spaces counts as empty: a toast, and no file written.
        save(editor, "   ");
        assertEquals("You cannot leave the Title Empty!", ShadowToast.getTextOfLatestToast());
        assertFalse(ringtones().exists() && ringtones().list().length > 0);

        // The slash is replaced by an underscore in the file name, and a second save with the same
        // title gets " 2" added instead of overwriting the first.
        save(editor, "AC/DC");
        save(editor, "AC/DC");
        assertTrue(new File(ringtones(), "AC_DC.wav").isFile());
        assertTrue(new File(ringtones(), "AC_DC 2.wav").isFile());
    }

    @Test
    public void editorTellsWhyAFileThatIsNotWavCannotBeCut() throws Exception {
        File song = Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 10);
        // Plain text in place of the song makes the decode fail.
        Files.write(song.toPath(), "not a sound at all".getBytes());
        RingdroidEditActivity editor = openEditor(openCutter(), 0);

        assertTrue(editor.infoText.getText().toString().contains("Not a WAV file"));
        assertFalse(editor.progressDialog.isShowing());
        Dialog before = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.save).performClick();
        // With no sound loaded, Save shows no dialog, so the latest dialog is unchanged.
        assertSame(before, ShadowDialog.getLatestDialog());

        // A valid RIFF header with 8-bit samples is still refused, with its own message.
        Files.write(song.toPath(), wav(1000, 1, 8, new byte[100], false));
        try {
            SoundFile.create(song.getPath(), null);
            fail("8-bit WAV read");
        } catch (IOException e) {
            assertEquals("Only 16-bit PCM WAV files can be cut", e.getMessage());
        }
    }

    @Test
    public void soundFileReadsStereoPastOtherChunksAndCutsWithinTheSong() throws Exception {
        // 1 s of stereo at 1000 Hz, frame i = (i, -i), after an odd-sized chunk of other data
        ByteBuffer pcm = ByteBuffer.allocate(4000).order(ByteOrder.LITTLE_ENDIAN);
        // Each frame is 4 bytes, left then right, so frame i starts at byte 4i.
        for (int i = 0; i < 1000; i++) {
            pcm.putShort((short) i).putShort((short) -i);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "stereo.wav");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), wav(1000, 2, 16, pcm.array(), true));
        List<Double> progress = new ArrayList<>();
        // Every progress call is recorded and the listener answers true, so the load runs to the
        // end.
        SoundFile sound = SoundFile.create(file.getPath(), fraction -> progress.add(fraction));

        assertEquals(2, sound.getChannels());
        assertEquals(1000, sound.getNumFrames());
        assertEquals(1.0, sound.getDuration(), 0);
        assertEquals(1.0, progress.get(progress.size() - 1), 0);

        File cut = new File(file.getParent(), "cut.wav");
        // 0.25 s to 0.5 s at 1000 Hz is frames 250 to 499: 250 frames of 4 bytes after the header.
        sound.writeWAVFile(cut, 0.25, 0.5);
        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(cut.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 250 * 4, out.capacity());
        // Byte 22 of the header holds the channel count; byte 44 starts the first frame, (250,
        // -250), and the last frame's left sample is 499.
        assertEquals(2, out.getShort(22));
        assertEquals(250, out.getShort(44));
        assertEquals(-250, out.getShort(46));
        assertEquals(499, out.getShort(out.capacity() - 4));

        // An end past the song is cut at 1 s, so frames 750 to 999 again make 250 frames.
        sound.writeWAVFile(cut, 0.75, 9);
        assertEquals(44 + 250 * 4, cut.length());
        // A start after the end leaves only the 44-byte header.
        sound.writeWAVFile(cut, 0.5, 0.25);
        assertEquals(44, cut.length());
        // A listener answering false stops the load, and create returns null.
        assertNull(SoundFile.create(file.getPath(), fraction -> false));
    }

    /** A WAV file; with extra, an odd-sized LIST chunk (padded) comes before the data. */
    private static byte[] wav(int rate, int channels, int bits, byte[] data, boolean extra) {
        // 44 bytes for the RIFF, fmt and data headers, plus 12 for the extra chunk: 4 for its
        // name, 4 for its size of 3 and 4 for the 3 data bytes padded to an even length.
        ByteBuffer b = ByteBuffer.allocate(44 + (extra ? 12 : 0) + data.length).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size excludes its first 8 bytes; the fmt chunk is 16 bytes long with format 1
        // (PCM), and the byte rate and block align follow from rate, channels and bits.
        b.put("RIFF".getBytes()).putInt(b.capacity() - 8).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * bits / 8)
                .putShort((short) (channels * bits / 8)).putShort((short) bits);
        if (extra) {
            b.put("LIST".getBytes()).putInt(3).put(new byte[4]);
        }
        b.put("data".getBytes()).putInt(data.length).put(data);
        return b.array();
    }
}
