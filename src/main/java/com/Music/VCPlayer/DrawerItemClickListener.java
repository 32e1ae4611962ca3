/*
 * Handles taps in the navigation drawer list. It marks the tapped row as checked, then acts on
 * positions 0 through 9 by switching the pager page, opening screens or dialogs, or showing a
 * share chooser. Any other position gets only the check, so these positions must match the order
 * of items in the drawer list.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
   final MainActivity activity;

   DrawerItemClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
       // The row is checked before acting, for every position including ones the switch ignores.
       activity.navList.setItemChecked(position, true);
       switch (position) {
           case 0:
               // Page 4 of MainPagerAdapter is the playlists fragment, and closeDrawer(3) closes
               // the drawer on the left edge because 3 is Gravity.LEFT.
               activity.viewPager.setCurrentItem(4);
               activity.drawerLayout.closeDrawer(3);
               break;
           case 1:
               Intent intent = new Intent(activity,CutterListActivity.class);
               activity.startActivity(intent);
               break;
           case 2:
               // With equalizerChoice 0 the in-app EqualizerSettings screen opens. Otherwise the platform
               // audio effect panel opens for the player's current audio session.
               if (PlayerSettings.equalizerChoice == 0) {
                   Intent intent1 = new Intent(activity, EqualizerSettings.class);
                   activity.startActivity(intent1);
               } else {
                   Intent intent2 = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
                   intent2.putExtra("android.media.extra.AUDIO_SESSION", PlayHelperFunctions.mediaPlayer.getAudioSessionId());
                   // The audio session id lets the external panel apply its effects to this
                   // player's output, and the result comes back under request code 1111.
                   activity.startActivityForResult(intent2, 1111);
               }
               break;
           case 3:
               // Only cases 0 and 3 close the drawer here. The others leave it open behind the
               // screen or dialog they start.
               MusicUtils.showDrawerDialog(activity);
               activity.drawerLayout.closeDrawer(3);
               break;
           case 4:
               Intent intent3 = new Intent(activity,SettingsMainActivity.class);
               activity.startActivity(intent3);
               break;
           case 5:
               Intent intent4 = new Intent(activity, StoreMainActivity.class);
               activity.startActivity(intent4);
               break;
           case 6:
               // Builds a plain-text share with a subject and a body, then lets the user pick the
               // target app through a chooser.
               Intent shareIntent = new Intent(Intent.ACTION_SEND);
               shareIntent.setType("text/plain");
               String shareBody = "Music Hearing Experience Redefined with VCMusic Player! \n"
                       + "https://play.google.com/store/apps/details?id=com.Music.VCPlayer&hl=en";
               shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                       "Music Hearing Experience Redefined with VCMusic Player!");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
               Log.d("SHARING TEXT", "Everything set for sharing perfectly");
               activity.startActivity(Intent.createChooser(shareIntent, "Share Using"));
               break;
           case 7:
               new DialogHelper().show(activity);
               break;
           case 8:
               Intent intent5 = new Intent(activity, AboutActivity.class);
               activity.startActivity(intent5);
               break;
           case 9:
               MusicUtils.showMessageDialog(activity, activity.getString(R.string.hey_there_msg), activity.getString(R.string.enjoying_message));
               break;
           default:
       }
   }
}
