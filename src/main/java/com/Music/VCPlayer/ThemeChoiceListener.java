/*
 * Applies the theme picked in a dialog. The chosen row maps to a ThemeColors style, and the
 * activity is recreated only if that style changes. Settings are then saved and a toast is shown
 * on every pick.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.widget.Toast;

class ThemeChoiceListener implements DialogInterface.OnClickListener {
   final MainActivity activity;

   ThemeChoiceListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
       switch (which) {
           // Rows map to styles out of order: row 0 to style 2, 1 to 0, 2 to 1 and 3 to 3.
           case 0:
               if(ThemeColors.style != 2){
                   ThemeColors.setTheme(2);
                   activity.recreate();
               }
               break;
           case 1:
               if(ThemeColors.style != 0){
                   ThemeColors.setTheme(0);
                   activity.recreate();
               }
               break;
           case 2:
               if(ThemeColors.style != 1){
                   ThemeColors.setTheme(1);
                   activity.recreate();
               }
               break;
           case 3:
               if(ThemeColors.style != 3){
                   ThemeColors.setTheme(3);
                   activity.recreate();
               }
               break;
           default:
               // Any other row sets style 2 and recreates the activity even when that style is
               // already active.
               ThemeColors.setTheme(2);
               activity.recreate();
               break;
       }
       MusicUtils.saveSettings(activity.getApplicationContext());
       Toast.makeText(activity, MainActivity.appContext.getString(R.string.change_theme_later), Toast.LENGTH_LONG).show();
   }
}
