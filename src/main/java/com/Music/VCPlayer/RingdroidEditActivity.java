/*
 * Cuts part of an audio file into a ringtone. onCreate starts SoundFileLoaderThread behind a
 * progress dialog. finishOpening then selects the whole file and fades the controls in. Touch,
 * keys and typed times all end in setMarkerPosition, which clamps the two pixel positions and
 * moves the markers. positionToSeconds and secondsToPosition convert between pixels and seconds
 * for display and saving. saveRingtone writes the chosen range as WAV and registers it in the
 * media library.
 */
package com.Music.VCPlayer;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Music.VCPlayer.soundfile.SoundFile;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The ringtone editor for the file in extra "path": loads it in SoundFileLoaderThread behind a
 * cancellable progress dialog, then shows a start and an end marker that move by touch and D-pad
 * keys along the screen's width (positions are pixels, the width is the whole file), keeps the
 * start/end time fields (seconds, also typed) in step, and saves the cut under a title.
 */
public class RingdroidEditActivity extends AppCompatActivity implements MarkerListener, TextWatcher, View.OnClickListener {

    /**
     * Stays null until loading completes. The text watcher and the Save button do nothing while it
     * is null.
     */
    SoundFile soundFile;
    String filename;
    ProgressDialog progressDialog;
    TextView infoText;
    EditText startTextView, endTextView;
    View topFadeView, bottomFadeView;
    boolean topFadedIn, bottomFadedIn;
    MarkerView startMarker, endMarker;
    boolean keepGoing, canceled;
    long lastProgressUpdate;
    Handler handler;
    Runnable textUpdater;
    /**
     * Marker positions in pixels, from 0 to maxPos, with startPos never greater than endPos once
     * set through setMarkerPosition.
     */
    int startPos, endPos, maxPos;
    int lastStartPos = -1, lastEndPos = -1;
    /**
     * Where a drag began: the finger's x and the marker's position at that moment. A move applies
     * only the finger's offset from there.
     */
    float touchStartX;
    int touchStartPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        filename = getIntent().getStringExtra("path");
        handler = new Handler();
        textUpdater = new TextFieldUpdateRunnable(this);

        infoText = (TextView) findViewById(R.id.info);
        startTextView = (EditText) findViewById(R.id.starttext);
        endTextView = (EditText) findViewById(R.id.endtext);
        startTextView.addTextChangedListener(this);
        endTextView.addTextChangedListener(this);
        topFadeView = findViewById(R.id.editor_top);
        bottomFadeView = findViewById(R.id.editor_bottom);
        // The controls stay invisible until finishOpening fades them in.
        topFadeView.setAlpha(0f);
        bottomFadeView.setAlpha(0f);
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        startMarker.setListener(this);
        endMarker.setListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // The markers run from 0 to maxPos, their left edges along the screen's width.
        maxPos = getResources().getDisplayMetrics().widthPixels - startMarker.getLayoutParams().width;

        infoText.setText(new File(filename).getName());
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.cutter_loading);
        progressDialog.setMax(100);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new EditCancelListener(this));
        progressDialog.show();
        // Set before the loader starts and cleared in onDestroy.
        keepGoing = true;
        new SoundFileLoaderThread(this, new ProgressUpdater(this)).start();
    }

    /** Runs on the handler once the file is loaded: whole file selected, controls fade in. */
    void finishOpening() {
        // The first selection is the whole file: start at 0, end at maxPos.
        startPos = 0;
        endPos = maxPos;
        // formatTime(maxPos) is the file's full length in seconds.
        infoText.setText(getString(R.string.cutter_info, new File(filename).getName(),
                soundFile.getSampleRate(), soundFile.getChannels(), formatTime(maxPos)));
        updateDisplay();
        // Each panel fades from the alpha 0 set in onCreate to 1 over 300 ms. The flag check keeps
        // a panel that is already faded in from being animated again.
        if (!topFadedIn) {
            topFadeView.animate().alpha(1f).setDuration(300).withEndAction(new FadeInTopRunnable(this));
        }
        if (!bottomFadedIn) {
            bottomFadeView.animate().alpha(1f).setDuration(300).withEndAction(new FadeInBottomRunnable(this));
        }
        // Starts the text field updates, which onDestroy removes from the handler.
        handler.post(textUpdater);
    }

    @Override
    protected void onDestroy() {
        keepGoing = false;
        handler.removeCallbacks(textUpdater);
        // The progress dialog may still be showing if the screen closes during loading. Dismissing
        // it here keeps its window from outliving the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    double positionToSeconds(int pos) {
        // Linear map from pixels to seconds. With maxPos 1000 and a 30 s file, position 250 is 7.5
        // s. maxPos 0 gives 0 so there is no division by zero.
        return maxPos > 0 ? pos * soundFile.getDuration() / maxPos : 0;
    }

    int secondsToPosition(double seconds) {
        // The inverse map, rounded: 7.5 s gives 250 in the same example. The result is not
        // clamped; setMarkerPosition does that.
        return soundFile.getDuration() > 0 ? (int) Math.round(seconds * maxPos / soundFile.getDuration()) : 0;
    }

    /** A marker position as seconds with two decimals, e.g. "12.50". */
    String formatTime(int pos) {
        // Locale.US keeps the decimal point a dot, which Double.parseDouble in afterTextChanged
        // can read back.
        return String.format(Locale.US, "%.2f", positionToSeconds(pos));
    }

    /** Moves a marker, the start never past the end and both within the file. */
    void setMarkerPosition(MarkerView marker, int pos) {
        if (marker == startMarker) {
            // The start is bounded by the current end, and the end by the current start. With
            // start 100, end 300 and maxPos 1000, the start moved to 350 stops at 300, the end
            // moved to 50 stops at 100, and the end moved to 2000 stops at 1000.
            startPos = Math.max(0, Math.min(pos, endPos));
        } else {
            endPos = Math.max(startPos, Math.min(pos, maxPos));
        }
        updateDisplay();
    }

    void updateDisplay() {
        // Positions are pixels, so they go straight into translationX.
        startMarker.setTranslationX(startPos);
        endMarker.setTranslationX(endPos);
    }

    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        touchStartX = x;
        touchStartPos = marker == startMarker ? startPos : endPos;
    }

    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        // The marker moves by the finger's offset from the touch start. Touching at x 40 with
        // startPos 100 and moving to x 70 asks for 130, which setMarkerPosition then clamps.
        setMarkerPosition(marker, touchStartPos + (int) (x - touchStartX));
    }

    @Override
    public void markerTouchEnd(MarkerView marker) {
        updateDisplay();
    }

    @Override
    public void markerLeft(MarkerView marker, int velocity) {
        // velocity is the number of pixels per key step; the result is clamped like a drag.
        setMarkerPosition(marker, (marker == startMarker ? startPos : endPos) - velocity);
    }

    @Override
    public void markerRight(MarkerView marker, int velocity) {
        setMarkerPosition(marker, (marker == startMarker ? startPos : endPos) + velocity);
    }

    @Override
    public void markerEnter(MarkerView marker) {
        updateDisplay();
    }

    @Override
    public void markerFocus(MarkerView marker) {
        updateDisplay();
    }

    @Override
    public void markerKeyUp() {
        updateDisplay();
    }

    @Override
    public void markerDraw() {
        // The markers are the whole picture: nothing else to draw along with them.
    }

    /** A time typed into a focused field moves its marker. */
    @Override
    public void afterTextChanged(Editable s) {
        if (soundFile == null) {
            return;
        }
        try {
            // Only the focused field moves a marker, so text that code writes into an unfocused
            // field does not loop back into a marker move. A typed time past the end is clamped,
            // so 999 s in a 30 s file puts the end at maxPos.
            if (startTextView.hasFocus()) {
                setMarkerPosition(startMarker, secondsToPosition(Double.parseDouble(startTextView.getText().toString())));
            } else if (endTextView.hasFocus()) {
                setMarkerPosition(endMarker, secondsToPosition(Double.parseDouble(endTextView.getText().toString())));
            }
        } catch (NumberFormatException e) {
            // not a number yet: the marker stays
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** The Save button asks for the title. */
    @Override
    public void onClick(View v) {
        if (soundFile != null) {
            // The default title uses the file name without its last extension: "song.mp3" becomes
            // "song", "a.b.mp3" becomes "a.b", and a name without a dot stays as it is.
            String name = new File(filename).getName().replaceFirst("\\.[^.]*$", "");
            new RingtoneSaveDialog(this, getString(R.string.cutter_default_title, name)).show();
        }
    }

    /**
     * Writes the cut as a WAV file in the ringtones folder, adds it to the media library as a
     * ringtone and offers to make it the phone's ringtone.
     */
    void saveRingtone(String title) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        dir.mkdirs();
        // Characters not allowed in file names become underscores, so "Intro: Part 1" is saved as
        // "Intro_ Part 1.wav"; the media title keeps the text as typed.
        String name = title.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        File file = new File(dir, name + ".wav");
        // Existing files are never overwritten. If "x.wav" exists, "x 2.wav" is tried, then "x
        // 3.wav", and so on.
        for (int n = 2; file.exists(); n++) {
            file = new File(dir, name + " " + n + ".wav");
        }
        // The markers' pixel positions are converted to seconds once, and the same values serve
        // for writing the file and for the stored duration.
        double start = positionToSeconds(startPos), end = positionToSeconds(endPos);
        try {
            soundFile.writeWAVFile(file, start, end);
        } catch (IOException e) {
            // On a write failure, the error message is shown and nothing is added to the media
            // library.
            Toast.makeText(this, getString(R.string.cutter_save_failed, e.getMessage()), Toast.LENGTH_LONG).show();
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
        // Duration in milliseconds: start 7.5 s and end 12.5 s give 5000.
        values.put(MediaStore.Audio.Media.DURATION, Math.round((end - start) * 1000));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // If the media library insert fails, the file stays saved but is not offered as the
        // ringtone.
        if (uri == null) {
            Toast.makeText(this, getString(R.string.cutter_saved, file.getName()), Toast.LENGTH_LONG).show();
            return;
        }
        // The Track's id is the new media row's id taken from the returned uri, so the ringtone
        // setting can refer to that row.
        final Track track = new Track(0, String.valueOf(ContentUris.parseId(uri)), title, MediaStore.UNKNOWN_STRING,
                MusicUtils.formatDuration(Math.round((end - start) * 1000)), file.getAbsolutePath());
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.cutter_saved_set_ringtone, title))
                .setPositiveButton(R.string.cutter_set_ringtone, (dialog, which) -> MusicUtils.setAsRingtone(track, this))
                .setNegativeButton(R.string.cutter_close, null)
                .show();
    }
}
