/*
 * Shows the artist list in a RecyclerView and lets the user multi-select artists through a
 * contextual action mode. onCreateView inflates the layout, sets up the list with a linear layout
 * manager, paints the outer layout with the accent color and starts ArtistLoadTask with this
 * fragment and a fresh empty artists list. setupAdapter and setupFastScroller, which onCreateView
 * does not call, wrap that list in an ArtistAdapter and attach the fast scroller. Selection
 * arrives through the IndexListener callbacks: canSelectIndex opens the mode on the first pick,
 * and toggleSelection updates the count in the title or ends the mode at zero.
 */
package com.Music.VCPlayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class ArtistsFragment extends Fragment implements IndexListener {



        RecyclerView recyclerView;
        ArrayList artists;
		ArtistAdapter adapter;
		View rootView;
	    TextView emptyMessage;
		 /**
		  * Non-null only while the contextual mode is open; ArtistActionModeCallback sets it back
		  * to null when the mode is destroyed.
		  */
		 android.support.v7.view.ActionMode actionMode;
		    /**
		     * Replaced by a new instance on each onCreateView call.
		     */
		    private ArtistActionModeCallback actionModeCallback =
		    		new ArtistActionModeCallback(this);
		    RelativeLayout outerLayout;
		    ImageView headerImage;
			boolean loaded = false;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View topView = inflater.inflate(R.layout.third_fragment_test,container,false);
            rootView = topView;

            
    		// Initialize contextual action mode
    	     actionModeCallback =
    	    		new ArtistActionModeCallback(this);

    	     
    	     emptyMessage = (TextView) topView.findViewById(R.id.sorryMessage);
    	     
            recyclerView = (RecyclerView)topView.findViewById(R.id.thirdFragRecycler);
            recyclerView.setHasFixedSize(true);

            LinearLayoutManager llm = new LinearLayoutManager(this.getActivity().getApplicationContext());
            recyclerView.setLayoutManager(llm);

            outerLayout = (RelativeLayout) topView.findViewById(R.id.thirdFragOuter);
    		outerLayout.setBackgroundColor(ThemeColors.accentColor);
            // A new empty list is made each time the view is created; the adapter wraps whatever
            // list is here when setupAdapter runs.
            artists = new ArrayList();

            ArtistLoadTask artistTask = new ArtistLoadTask(this);
            artistTask.execute();

            return topView;
        }


        
        
        /**
         * Returns a plain new fragment with no arguments bundle set.
         */
        public static ArtistsFragment newInstance(String text) {

        	ArtistsFragment f = new ArtistsFragment();

            return f;
        }


        
		@Override
		public void onIndexChanged(int position)
		{
			// Index changes toggle items only while a mode is already open; otherwise they are
			// ignored.
			if (this.actionMode != null)
			{
			toggleSelection(position);
			}
		}

		@Override
		public boolean canSelectIndex(int i)
		{
			// The first pick starts the action mode and later picks reuse it. The host activity
			// must be an AppCompatActivity or the cast throws. Because it always returns true,
			// every index counts as selectable.
			if (actionMode == null)
			{
				actionMode = ((android.support.v7.app.AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
			}
			
			toggleSelection(i);
			return true;
		}
	    
	    /**
	     * Toggle the selection state of an item.
	     *
	     * If the item was the last one in the selection and is unselected, the selection is stopped.
	     * Note that the selection must already be started (actionMode must not be null).
	     *
	     * @param position Position of the item to toggle the selection state
	     */
	    private void toggleSelection(int position) {
	    	

	        // adapter must already be set by setupAdapter, or this call throws
	        // NullPointerException.
	        adapter.toggle(position);
	        final int checkedCount = adapter.getSelectedCount();
	        
	        
	        // Example: turning off the only checked artist gives a count of 0 and finishes the
	        // mode; with 3 checked, the title becomes "3" followed by the selected-items string.
	        switch (checkedCount) {
	            case 0:
	            	actionMode.finish();
	                break;
	            default:
	                actionMode.setTitle(String.valueOf(checkedCount) + 
	                		this.getString(R.string.n_items_selected_toast));
	                actionMode.invalidate();
	                break;
	        }
	          

	    }



		final void setupAdapter()
		{
    	// When the fragment is not attached, getActivity can return null, so no adapter is built.
    	if (this.isAdded())
    	{
            adapter = new ArtistAdapter(this, artists, getActivity());

            recyclerView.setAdapter(adapter);

            recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
            
        	
    	}
		}

		  /**
		   * rootView must be the inflated layout that holds both the scroller and its section
		   * title indicator; both start hidden there and are shown here.
		   */
		  void setupFastScroller(View rootView) {
				VerticalRecyclerViewFastScroller fastScroller =
		                (VerticalRecyclerViewFastScroller) rootView.findViewById(R.id.third_frag_fast_scroller);
		        
				fastScroller.setVisibility(View.VISIBLE);
		        // Connect RecyclerView and FastScroller
				fastScroller.setRecyclerView(recyclerView);

		        // Connect RecyclerView.OnScrollListener and FastScroller
				recyclerView.setOnScrollListener(fastScroller.getOnScrollListener());

		        // Set the handle color
				fastScroller.setHandleColor(ThemeColors.handleColor);

		        final xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator sectionTitleIndicator =
		                (xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator) rootView
		                        .findViewById(R.id.third_frag_fast_scroller_section_title_indicator);
		        sectionTitleIndicator.setVisibility(View.VISIBLE);
		        fastScroller.setSectionIndicator(sectionTitleIndicator);
		        
		    }

    }
