/*
 * Feeds a RecyclerView grid of album covers. The constructor loads a font asset and converts 150
 * dp to pixels once. onCreateViewHolder inflates one cover cell per holder, and onBindViewHolder
 * colors the cell from ThemeColors, sets the album name and has Glide load the album art file at
 * that pixel size. removeAlbum changes the list it was given and notifies the view so that
 * positions stay in step.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

class AlbumGridAdapter extends
		android.support.v7.widget.RecyclerView.Adapter {

    Typeface typeface;
    Activity activity;
    /**
     * Edge length in pixels for the cover request, derived from 150 dp; on a display with density
     * 2.0 it is 300.0, cast to 300 at bind time.
     */
    float thumbSize;
	
    /**
     * Each instance keeps its own list; the cover holders read it through their screen's adapter.
     */
    List items;

	    
	    @Override
	    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {

	        // The cast relies on every holder coming from createAlbumHolder, which only ever
	        // builds AlbumCoverViewHolder.
	        bindAlbumHolder ((AlbumCoverViewHolder) holder,position);

	    }
		    
		    @Override
		    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		        
		    	return createAlbumHolder(viewGroup,viewType);

		    }

	
	public AlbumGridAdapter(Activity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
		
		this.typeface = Typeface.createFromAsset(activity.getAssets()
				, "fonts/ProximaNova-Regular.otf");
		
		thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				150, activity.getResources().getDisplayMetrics());
	}
	
	 
   	 public AlbumCoverViewHolder createAlbumHolder(ViewGroup parent,
   			 int viewType) {

   	View convertView = LayoutInflater.from(activity).inflate(R.layout.album_inside_artist_grid_inner, parent, false);  
	    	return new AlbumCoverViewHolder(activity, convertView);

   		
   		 }
   	 
   	 
	
	public void bindAlbumHolder(AlbumCoverViewHolder holder, int position) {


		
		// Style 2 makes the card transparent and paints the cell with the accent color; any other
		// style uses the plain background color.
		if (ThemeColors.style == 2)
		{
			holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
			holder.container.setBackgroundColor(ThemeColors.accentColor);
		}
		else 
		{
			holder.container.setBackgroundColor(ThemeColors.backgroundColor);

		}
		
		
		holder.titleView.setText(((Album) items.get(position)).getName());
		holder.titleView.setTextColor(ThemeColors.primaryTextColor);

		holder.titleView.setTypeface(typeface);
		
		// The art path becomes a file URI, and a failed load shows the default drawable through
		// error(). Skipping the memory cache means each bind decodes the image again at thumbSize.
		Glide.with(activity).load(Uri.parse("file://" + ((Album) items.get(position)).getArtPath()))
			.placeholder(R.drawable.music_default_med)
			.error(R.drawable.music_default_med)
			.override((int) thumbSize, (int) thumbSize)
			.skipMemoryCache(true)
			.centerCrop()
			.into(holder.coverView);
	}

	public void removeAlbum(int position) {
		items.remove(position);
		notifyItemRemoved(position);
		// Items after the removed one shift down by one, so they are rebound to pick up their new
		// positions; using items.size() as the count covers every item from position onward.
		notifyItemRangeChanged(position, items.size());
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes when an earlier item is removed.
		return position;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
