/*
 * Drawer toggle for MainActivity. On both open and close it lets the base class update the toggle
 * first, then calls updateDrawerState so the activity can react to the new drawer state.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends android.support.v7.app.ActionBarDrawerToggle {
   final MainActivity activity;

   DrawerToggleListener(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
      super(hostActivity, drawerLayout, openDescRes, closeDescRes);
      this.activity = activity;
   }

   @Override
   public void onDrawerOpened(View drawerView) {
      super.onDrawerOpened(drawerView);
      this.activity.updateDrawerState();
   }

   @Override
   public void onDrawerClosed(View drawerView) {
      super.onDrawerClosed(drawerView);
      this.activity.updateDrawerState();
   }
}
