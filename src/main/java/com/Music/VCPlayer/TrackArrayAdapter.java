/*
 * Adapter that shows ShareFileItem entries as rows with a title and a status, both drawn in a font
 * loaded from assets and in the theme's primary text color.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class TrackArrayAdapter extends ArrayAdapter {
    Typeface typeface;
    private int layoutResourceId;
    private LayoutInflater inflater;

    public TrackArrayAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        layoutResourceId = textViewResourceId;
        inflater = LayoutInflater.from(context);
        // Loaded once per adapter and shared by every row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Regular.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from layoutResourceId with no parent.
        LinearLayout item = (LinearLayout) inflater.inflate(layoutResourceId, null);
        // Items must be ShareFileItem objects, since any other type fails this cast.
        ShareFileItem file = (ShareFileItem) getItem(position);
        TextView track = (TextView) item.findViewById(R.id.sa_track_name);
        track.setText(file.getTitle());
        track.setTypeface(typeface);
        track.setTextColor(ThemeColors.primaryTextColor);
        TextView status = (TextView) item.findViewById(R.id.sa_track_status);
        status.setText(file.getStatus());
        status.setTypeface(typeface);
        status.setTextColor(ThemeColors.primaryTextColor);
        return item;
    }
}
