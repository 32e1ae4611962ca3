/*
 * Timer task that writes each playlist with a non-null name from the "playlists" cursor to a file,
 * using one PlaylistExporter per row.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.TimerTask;

public class PlaylistBackupTask extends TimerTask
{
    private Context context;

    PlaylistBackupTask(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        // When backupFrequency is zero, the task cancels its own timer instead of backing up.
        if (PlayerSettings.backupFrequency != 0)
        {
            backupPlaylists();
        }
        else
        {
            PlayHelperFunctions.cancelBackupTimer();
        }
    }

    private void backupPlaylists() {
        Log.d("PlaylistBackuper ", "Trying to backup All Playlists");
        Cursor myCursor = CursorFactory.getCursorForType(context, "playlists");
        if (myCursor != null) {
            while (myCursor.moveToNext()) {
                // Column 1 is taken as the playlist name and column 0 as its id; a row with a null
                // name is skipped.
                if (myCursor.getString(1) != null) {
                    new PlaylistExporter(myCursor.getString(1), myCursor.getLong(0)).writeToFile(this.context);
                }
            }
            // A null cursor skips the whole backup, so only a cursor that was opened is closed.
            MusicUtils.closeCursor(myCursor);
        }
    }
}
