package com.Music.VCPlayer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.h_2;

import java.util.List;

/**
 * RecyclerView adapter that shows album covers and titles in a grid. Binding and holder creation
 * go through the two named helpers below.
 */
class AlbumGridAdapter extends
		android.support.v7.widget.ej {

    Typeface typeface;
    private Activity activity;
    float thumbSize;
	
    /**
     * Static, so each constructor call replaces the list used by every instance.
     */
    static List items;

	    
	    @Override
	    public void a(android.support.v7.widget.fq holder, int position) {

	        bindAlbumHolder ((AlbumViewHolder) holder,position);

	    }
		    
		    @Override
		    public android.support.v7.widget.fq b(ViewGroup viewGroup, int viewType) {
		        
		    	return createAlbumHolder(viewGroup,viewType);

		    }

	
	public AlbumGridAdapter(Activity activity, List items) {
		super();
		this.activity = activity;
		AlbumGridAdapter.items = items;
		
		this.typeface = Typeface.createFromAsset(activity.getAssets()
				, "fonts/ProximaNova-Regular.otf");
		
		// 150 dp converted to pixels, for example 300 px at a density factor of 2. It is cast to
		// int when loading the cover.
		thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				150, activity.getResources().getDisplayMetrics());
	}
	
	 
   	 public AlbumViewHolder createAlbumHolder(ViewGroup parent,
   			 int viewType) {

   	View convertView = LayoutInflater.from(activity).inflate(R.layout.album_inside_artist_grid_inner, parent, false);  
	    	return new AlbumViewHolder(activity, convertView);

   		
   		 }
   	 
   	 
	
	public void bindAlbumHolder(AlbumViewHolder holder, int position) {


		
		// Theme style 2 makes the card transparent over an accent-coloured container. Every other
		// style uses the background colour.
		if (ThemeColors.themeStyle == 2)
		{
			holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
			holder.container.setBackgroundColor(ThemeColors.accentColor);
		}
		else 
		{
			holder.container.setBackgroundColor(ThemeColors.backgroundColor);

		}
		
		
		holder.titleView.setText(((AlbumItem) items.get(position)).getTitle());
		holder.titleView.setTextColor(ThemeColors.textColor);

		holder.titleView.setTypeface(typeface);
		
		h_2.a(activity).a(Uri.parse("file://" + ((AlbumItem) items.get(position)).getArtPath()))
			.a(R.drawable.music_default_med)
			.b(R.drawable.music_default_med)
			.a((int) thumbSize, (int) thumbSize)
			.a(true)
			.a()
			.a(holder.coverView);
	}

	@Override
	public long b(int position) {
		return position;
	}

	@Override
	public int a() {
		return items.size();
	}
}
