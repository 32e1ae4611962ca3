/*
 * Keeps playback in step with swipes in PlayActivity's album art pager. onPageSelected records the
 * target page. When scrolling settles to idle, the listener steps the queue one track at a time
 * until queueIndex equals that page, unless a button caused the page change. pageChangedByButton
 * is a one-shot flag that is read and cleared on the next scroll state change.
 */
package com.Music.VCPlayer;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PlayPageChangeListener implements ViewPager.OnPageChangeListener
{
    final PlayActivity activity;

    PlayPageChangeListener(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Captured before the flag is cleared, so only this one state change counts as caused by a
        // button.
        boolean isFromButtonPress = false;
        if (PlayHelperFunctions.pageChangedByButton)
        {
            PlayHelperFunctions.pageChangedByButton = false;
            isFromButtonPress = true;

        }
        Log.i("OnPageScrollStateChangd", "state at the START "+state);
        // Stored so PlaybackSeekUpdater refreshes the pager only while it is idle.
        activity.scrollState = state;
        activity.updateScrollState(state);
        // 0 is ViewPager.SCROLL_STATE_IDLE, when currentPage holds the final page; settling on
        // page 5 with queueIndex 3 calls playNext twice.
        if (state == 0)
        {
            if (!isFromButtonPress)
            {
                // step the player track by track until it matches the swiped-to page
                while (PlaybackState.queueIndex != activity.currentPage)
                {
                    // Each playPrevious or playNext call must move queueIndex by exactly one
                    // toward currentPage, or this loop does not end.
                    if (PlaybackState.queueIndex > activity.currentPage)
                    {
                        activity.navigatedByButton = false;
                        PlayHelperFunctions.playPrevious(activity.getApplicationContext());
                    }
                    else if (PlaybackState.queueIndex < activity.currentPage)
                    {
                        activity.navigatedByButton = false;
                        PlayHelperFunctions.playNext(activity.getApplicationContext());
                    }
                }
            }
        }
    }
}
