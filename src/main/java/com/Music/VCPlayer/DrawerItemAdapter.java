/*
 * List adapter for the navigation drawer. Each row is inflated from activity_drawer_item or reused
 * from convertView, then gets the item's icon tinted with the theme's secondary text color and its
 * title in the activity's regular font and primary text color.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class DrawerItemAdapter extends BaseAdapter {
   Context context;
   ArrayList items;
   final MainActivity activity;

   public DrawerItemAdapter(MainActivity activity, Context context, ArrayList items) {
      super();
      this.activity = activity;
      this.context = context;
      this.items = items;
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      Drawable icon = this.activity.getResources().getDrawable(((DrawerItem)this.items.get(position)).iconResId);
      View row;
      if(convertView == null) {
         // The string is the layout inflater service name. With a null parent, the layout's root
         // layout params are not applied.
         row = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.activity_drawer_item, (ViewGroup)null);
      } else {
         row = convertView;
      }

      TextView titleView = (TextView)row.findViewById(R.id.title);
      ImageView iconView = (ImageView)row.findViewById(R.id.icon);
      // The tint is set on the drawable before it is shown, and SRC_ATOP keeps the icon's shape.
      icon.setColorFilter(ThemeColors.secondaryTextColor, PorterDuff.Mode.SRC_ATOP);
      iconView.setImageDrawable(icon);
      titleView.setText(((DrawerItem)this.items.get(position)).title);
      titleView.setTypeface(this.activity.regularFont);
      titleView.setTextColor(ThemeColors.primaryTextColor);
      return row;
   }
}
