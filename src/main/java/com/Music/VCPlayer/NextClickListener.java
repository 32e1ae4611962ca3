/*
 * Next-track button handler for PlayActivity; it advances playback through
 * PlayHelperFunctions.playNext with the application context.
 */
package com.Music.VCPlayer;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
    final PlayActivity activity;

    NextClickListener(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        PlayHelperFunctions.playNext(activity.getApplicationContext());
    }
}
