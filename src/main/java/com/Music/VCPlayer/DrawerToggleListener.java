package com.Music.VCPlayer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends android.support.v7.app.e {
   final MainActivity activity;

   DrawerToggleListener(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
      super(hostActivity, drawerLayout, openDescRes, closeDescRes);
      this.activity = activity;
   }

   /**
    * Both overridden callbacks run the base implementation first, then refresh the activity's
    * drawer state.
    */
   @Override
   public void a(View drawerView) {
      super.a(drawerView);
      this.activity.updateDrawerState();
   }

   @Override
   public void b(View drawerView) {
      super.b(drawerView);
      this.activity.updateDrawerState();
   }
}
