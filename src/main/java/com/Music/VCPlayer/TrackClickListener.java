/*
 * Reacts to a tap on a track card, using the row position captured when the row was bound.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Card tap. The host's reason selects the action: "general" starts playback at this position,
 * "cutter" opens the editor, and any other reason does nothing.
 */
class TrackClickListener implements View.OnClickListener
{
    final TrackAdapter adapter;
    final int position;

    TrackClickListener(TrackAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.host.reason.equals("general"))
        {
            // Plays the adapter's full id list, starting at the tapped position.
            MusicUtils.playTracks(adapter.activity, adapter.trackIds, position, false);
        }

        else if (adapter.host.reason.equals("cutter"))
        {

            if (!MusicUtils.isCuttable(((Track) adapter.tracks.get(position)).getPath()))
            {
                Toast.makeText(adapter.activity, R.string.file_format_not_supported_to_cut, Toast.LENGTH_SHORT).show();
            }

            else
            {
                // Any running playback is paused before the editor opens.
                if (PlayHelperFunctions.isPlaying)
                    PlayHelperFunctions.pause();

                Intent cutterIntent = new Intent(adapter.activity, RingdroidEditActivity.class);
                // The editor gets the file path under the "path" extra.
                cutterIntent.putExtra("path", ((Track) adapter.tracks.get(position)).getPath());
                adapter.activity.startActivity(cutterIntent);
            }
        }
    }
}
