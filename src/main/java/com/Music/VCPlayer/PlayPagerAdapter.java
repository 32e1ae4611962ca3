/*
 * Supplies PlayActivity's pager with one AlbumArtFragment per queue entry, passing that entry's
 * track id string. The page count is the queue size. FragmentStatePagerAdapter keeps only nearby
 * pages as live fragments and saves the state of the rest.
 */
package com.Music.VCPlayer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

class PlayPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
{
    final PlayActivity activity;
    private FragmentManager fragmentManager;

    public PlayPagerAdapter(PlayActivity activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public Object instantiateItem(ViewGroup container, int position)
    {
        return super.instantiateItem(container, position);
    }

    public Fragment getItem(int position)
    {
        // A queue entry is a track id string; with a null or empty queue the "-1" id makes the
        // page show the placeholder art.
        if (PlaybackState.queue != null && PlaybackState.queue.size() != 0)
        {
            return AlbumArtFragment.newInstance((String) PlaybackState.queue.get(position));
        }
        else
        {
            return AlbumArtFragment.newInstance("-1");
        }
    }

    public int getCount()
    {
        return PlaybackState.queue.size();
    }
}
