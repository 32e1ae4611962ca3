/*
 * Pager listener that reacts only to page selection by toggling MainActivity's shuffle button.
 * Pages 4 and 5, playlists and folders in MainPagerAdapter, hide it, and the scroll callbacks do
 * nothing.
 */
package com.Music.VCPlayer;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
   final MainActivity activity;

   PageChangeListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageSelected(int position) {
       // The shuffle button is shown only on the first four pages
       if(position<4) {
           activity.fabButton.show();
       } else {
           activity.fabButton.hide();
       }
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

   }

   @Override
   public void onPageScrollStateChanged(int state) {

   }
}
