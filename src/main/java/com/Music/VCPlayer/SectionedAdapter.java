/*
 * Merges up to three section adapters, albums, artists and tracks in that order, into one
 * RecyclerView list with a header row before each section. viewTypes maps every flat position to 0
 * for a header or to 1, 2 or 3 for a section row, and sortedItems maps header positions to their
 * IndexedLabel. Create, bind and id calls are routed by that type to the section adapter, with the
 * position made section-local by getAdjustedPosition. The section observers keep both maps
 * current: on any size change they call refreshViewTypes, then re-notify with positions shifted by
 * sectionOffset.
 */
package com.Music.VCPlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SectionedAdapter extends RecyclerView.Adapter {

    boolean hasSectionItems = true;
    Typeface regularFont;
    Typeface lightFont;
    private ArrayList viewTypes;
    /**
     * Keyed by flat row position; each value's rank equals its key.
     */
    private SparseArray sortedItems = new SparseArray();
    private final Context context;
    private LayoutInflater inflater;
    private int layoutRes;
    private int headerTextId;
    String reason;
    RecyclerView.Adapter trackAdapter;
    RecyclerView.Adapter artistAdapter;
    RecyclerView.Adapter albumAdapter;


    /**
     * The activity must implement IndexListener, or the casts throw. A null or empty list gets no
     * adapter and no header row. viewTypes is built here; refreshViewTypes rebuilds it.
     */
    public SectionedAdapter(Context context, int layoutRes, int headerTextId, String reason, List tracks, ArrayList trackIds, List artists, List albums, Activity activity) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutRes = layoutRes;
        this.headerTextId = headerTextId;
        this.context = context;
        // Must run before the section adapters are built, because ArtistAdapter copies these
        // fields in its constructor.
        this.regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Regular.otf");
        this.lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/ProximaNova-Light.otf");
        viewTypes = new ArrayList();
        this.reason = reason;

        if (albums != null && albums.size() > 0) {
            albumAdapter = new AlbumAdapter2(this, (IndexListener) activity, albums, activity);
            // The observer is registered only after albumAdapter is assigned, since its callbacks
            // read that field.
            albumAdapter.registerAdapterDataObserver(new AlbumSectionObserver(this));
            // Each present section adds one header (0) and then one entry per item; for example, 3
            // albums and 2 artists give 0,1,1,1,0,2,2.
            viewTypes.add(0);
            for (Album item: (List<Album>)albums) viewTypes.add(1);
        }

        if (artists != null && artists.size() > 0) {
            artistAdapter = new ArtistAdapter(this,(IndexListener) activity, artists, activity);
            artistAdapter.registerAdapterDataObserver(new ArtistSectionObserver(this));
            viewTypes.add(0);
            for (CollectionEntry item: (List<CollectionEntry>)artists) viewTypes.add(2);
        }

        if (tracks != null && tracks.size() > 0) {
            trackAdapter = new TrackAdapter(this, (IndexListener) activity, tracks, trackIds, activity);
            trackAdapter.registerAdapterDataObserver(new TrackSectionObserver(this));
            viewTypes.add(0);
            for (Track item: (List<Track>)tracks) viewTypes.add(3);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // a missing section adapter falls through to the next section
        switch (viewType)
        {
            case 0:
                // Every header uses the layoutRes and headerTextId passed to the constructor.
                view = LayoutInflater.from(this.context).inflate(layoutRes, parent, false);
                holder = new HeaderViewHolder(view, headerTextId);
                break;
            case 1:
                if (albumAdapter!=null) {
                    holder = albumAdapter.onCreateViewHolder(parent, viewType);
                    break;
                }
            case 2:
                if (artistAdapter!=null) {
                    holder = artistAdapter.onCreateViewHolder(parent, viewType);
                    break;
                }
            case 3:
                if (trackAdapter!=null) {
                    holder = trackAdapter.onCreateViewHolder(parent, viewType);
                    break;
                }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getViewType(position);
        switch (viewType)
        {
            case 0:
                ((HeaderViewHolder) holder).textView.setText(((IndexedLabel)sortedItems.get(position)).label);
                break;
            case 1:
                if (albumAdapter!=null)
                    albumAdapter.onBindViewHolder(holder, getAdjustedPosition(position, viewType));
                break;
            case 2:
                if (artistAdapter!=null)
                    artistAdapter.onBindViewHolder(holder, getAdjustedPosition(position, viewType));
                break;
            case 3:
                if (trackAdapter!=null)
                    trackAdapter.onBindViewHolder(holder, getAdjustedPosition(position, viewType));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (int)viewTypes.get(position);
    }



    public void setItems(IndexedLabel[] items) {
        sortedItems.clear();
        // Arrays.sort reorders the caller's array in place.
        Arrays.sort(items, new SectionItemComparator(this));
        int i = 0;
        for (IndexedLabel item : items) {
            // A header's index counts only non-header rows, so adding the number of headers
            // already placed gives its flat row: indices 0 and 3 become ranks 0 and 4, matching
            // 0,1,1,1,0,2,2.
            item.rank = item.index + i;
            sortedItems.append(item.rank, item);
            i++;
        }

        notifyDataSetChanged();
    }

    public int getAdjustedPosition(int position, int viewType){
        int offset = 0;
        // A header row has no section position and gets -1.
        if (isSortedItemAt(position)){
            return -1;
        }
        // sortedItems iterates in ascending key order, so counting stops at the first header after
        // the position; each header at or before it removes one row.
        for (int i = 0; i < sortedItems.size(); i++){
            if(((IndexedLabel)sortedItems.valueAt(i)).rank <= position){
                offset --;
            } else {
                break;
            }
        }
        // Then the sizes of earlier sections are subtracted. With 3 albums and 2 artists under
        // headers at 0 and 4, row 6 has two headers before it and three albums: 6-2-3 = 1, the
        // second artist.
        switch (viewType) {
            case 1:
                break;
            case 2:
                if (albumAdapter!=null)
                    offset-=albumAdapter.getItemCount();
                break;
            case 3:
                if (albumAdapter!=null)
                    offset-=albumAdapter.getItemCount();
                if (artistAdapter!=null)
                    offset-=artistAdapter.getItemCount();
                break;
        }
        return position + offset;
    }

    public boolean isSortedItemAt(int position) {
        return sortedItems.get(position) != null;
    }

    public int getViewType (int position) {
        return (int)viewTypes.get(position);
    }

    @Override
    public long getItemId(int position){
        long itemId = 0;
        int viewType = getViewType(position);
        switch (viewType)
        {
            case 0:
                // Header ids count down from Integer.MAX_VALUE in header order: the first header
                // gets MAX_VALUE and the second MAX_VALUE-1. Item ids come from the section
                // adapters.
                itemId = Integer.MAX_VALUE - sortedItems.indexOfKey(position);
                break;
            case 1:
                itemId = albumAdapter.getItemId(getAdjustedPosition(position, viewType));
                break;
            case 2:
                itemId = artistAdapter.getItemId(getAdjustedPosition(position, viewType));
                break;
            case 3:
                itemId = trackAdapter.getItemId(getAdjustedPosition(position, viewType));
                break;
        }
        return itemId;
    }


    @Override
    public int getItemCount() {
        int size = 0;
        if (albumAdapter!=null)
            size+=albumAdapter.getItemCount();
        if (artistAdapter!=null)
            size+=artistAdapter.getItemCount();
        if (trackAdapter!=null)
            size+=trackAdapter.getItemCount();
        // Headers count only through sortedItems, so they add rows once setItems or
        // refreshViewTypes has filled it.
        if (sortedItems != null)
            size += sortedItems.size();
        return size;
    }

    /**
     * Flat row of the first item of a section (1 albums, 2 artists, 3 tracks): past its own
     * header and every earlier section with its header.
     */
    int sectionOffset(int viewType) {
        // With 3 albums, 2 artists and some tracks, section 3 gives 1+3 for albums, 1+2 for
        // artists and 1 for its own header, which is 8; a missing section adds nothing.
        RecyclerView.Adapter[] sections = {albumAdapter, artistAdapter, trackAdapter};
        int offset = 0;
        for (int type = 1; type <= 3; type++) {
            if (sections[type - 1] == null)
                continue;
            offset++;
            if (type == viewType)
                break;
            offset += sections[type - 1].getItemCount();
        }
        return offset;
    }

    /**
     * Rebuilds viewTypes and the header rows from the sections' present sizes once a section has
     * grown or shrunk. Headers keep their section order.
     */
    void refreshViewTypes() {
        RecyclerView.Adapter[] sections = {albumAdapter, artistAdapter, trackAdapter};
        // The headers are copied out first because the clear() below drops them.
        IndexedLabel[] headers = new IndexedLabel[sortedItems.size()];
        for (int i = 0; i < headers.length; i++)
            headers[i] = (IndexedLabel) sortedItems.valueAt(i);
        sortedItems.clear();
        viewTypes.clear();
        int header = 0;
        for (int type = 1; type <= 3; type++) {
            if (sections[type - 1] == null)
                continue;
            // Saved headers are reassigned in order to the present sections; a section beyond them
            // still gets a 0 in viewTypes but no label entry.
            if (header < headers.length) {
                // rank is kept equal to the row key, as setItems does.
                headers[header].rank = viewTypes.size();
                sortedItems.append(viewTypes.size(), headers[header++]);
            }
            viewTypes.add(0);
            for (int i = 0; i < sections[type - 1].getItemCount(); i++)
                viewTypes.add(type);
        }
    }
}
