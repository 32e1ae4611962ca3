/*
 * Data for one navigation drawer row. DrawerItemAdapter draws only the title and icon, not the
 * subtitle.
 */
package com.Music.VCPlayer;

class DrawerItem {
   int iconResId;
   String subtitle;
   String title;
   final MainActivity activity;

   public DrawerItem(MainActivity activity, String title, String subtitle, int resId) {
      this.activity = activity;
      this.title = title;
      this.subtitle = subtitle;
      this.iconResId = resId;
   }
}
