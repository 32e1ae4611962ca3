/*
 * Supplies MainActivity's six pager pages in this order: songs, albums, artists, a ThirdFragmentB
 * page, playlists and folders. getItem creates each page fresh, and page titles come from the
 * activity's tabTitles.
 */
package com.Music.VCPlayer;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
   final MainActivity activity;

   public MainPagerAdapter(MainActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
      super(fragmentManager);
      this.activity = activity;
   }

   @Override
   public Fragment getItem(int position) {
      Fragment fragment;
      switch (position) {
          case 0:
              fragment = SongsFragment.newInstance("FirstFragment Instance 1");
              break;
          case 1:
              fragment = AlbumListFragment.newInstance("SecondFragment, Instance 1");
              break;
          case 2:
              fragment = ArtistsFragment.newInstance("ThirdFragment, Instance 1");
              break;
          case 3:
              fragment = ThirdFragmentB.newInstance("ThirdFragment, Instance 2");
              break;
          case 4:
              fragment = PlaylistsFragment.newInstance("ThirdFragment, Instance 3");
              break;
          case 5:
              fragment = FolderFragment.newInstance("ThirdFragment, Instance 3");
              break;
          default:
              // The pager asks only for positions 0 to 5 while getCount returns 6, so this case is
              // not reached.
              fragment = SongsFragment.newInstance("ThirdFragment, Default");
              break;
      }
      return fragment;
   }

   @Override
   public int getCount() {
      return 6;
   }

   @Override
   public CharSequence getPageTitle(int position) {
      // tabTitles must hold at least six entries, one per page, in the same order.
      return (CharSequence)this.activity.tabTitles.get(position);
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      Fragment fragment = (Fragment)object;
      // The base class only detaches the fragment, but this removes it, so the manager no longer
      // holds it and getItem builds a new one when the page returns.
      android.support.v4.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
      transaction.remove(fragment);
      transaction.commit();
      super.destroyItem(container, position, object);
   }
}
