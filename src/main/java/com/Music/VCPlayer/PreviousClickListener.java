/*
 * Previous-track button handler for PlayActivity; it steps playback back through
 * PlayHelperFunctions.playPrevious with the application context.
 */
package com.Music.VCPlayer;

import android.view.View;

class PreviousClickListener implements View.OnClickListener
{
    final PlayActivity activity;

    PreviousClickListener(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        PlayHelperFunctions.playPrevious(activity.getApplicationContext());
    }
}
