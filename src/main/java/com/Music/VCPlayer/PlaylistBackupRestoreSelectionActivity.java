/*
 * Lets the user pick playlists to back up or restore, depending on the "action" extra of the
 * launching intent. For backup, loadPlaylists reads playlists from a device cursor; for restore,
 * PlaylistImporter supplies them. Either list feeds a PlaylistBackupAdapter, and the action
 * button's click listener is handed this activity. The select-all menu item flips allSelected and
 * rewrites the adapter's selection through setAllChecked. When no playlists are found, a message
 * replaces the list and the button gets no listener.
 */
package com.Music.VCPlayer;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PlaylistBackupRestoreSelectionActivity extends android.support.v7.app.AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Raw list shared by the adapter and setAllChecked: PlaylistItem objects for backup, or
     * whatever PlaylistImporter returns for restore.
     */
    ArrayList playlists;
    PlaylistBackupAdapter adapter;
    Toolbar toolbar;
    RelativeLayout outerWindow;
    TextView sorryMessage;
    MenuItem selectAllItem;
    /**
     * Tracks the select-all toggle and starts false, so the first tap selects everything.
     */
    boolean allSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_backup_restore_selection);
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/ProximaNova-Semibold.otf");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleText = (TextView)toolbar.findViewById(R.id.toolbar_title);
        titleText.setTypeface(tf);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.inflateMenu(R.menu.about_menu);

        outerWindow = (RelativeLayout)findViewById(R.id.outerWindow);
        sorryMessage = (TextView)findViewById(R.id.sorryMessage);

        // Style 2 shows the default background image behind a translucent black inner window.
        // Other styles paint the window colour, and style 3 also restyles the toolbar.
        if(ThemeColors.style == 2){
            ((ImageView)findViewById(R.id.outer_bg)).setImageResource(PlayerSettings.defaultBackground);
            ((RelativeLayout)findViewById(R.id.innerWindow)).setBackgroundColor(Color.parseColor("#77000000"));
        } else{
            outerWindow.setBackgroundColor(ThemeColors.windowBackground);
            if(ThemeColors.style == 3){
                MusicUtils.styleToolbar(toolbar, this);
            }
        }

        recyclerView = (RecyclerView)findViewById(R.id.recyclerList);
        final Button actionButton = (Button)findViewById(R.id.action_button);
        actionButton.getViewTreeObserver().addOnGlobalLayoutListener
                (new BottomMarginListener(this, actionButton));
        actionButton.setTypeface(tf);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // Assumes the intent carries extras and an action string. Any value other than "backup" or
        // "restore" leaves the list empty and the button without a listener.
        String action =  getIntent().getExtras().getString("action");
        if(action.equals("backup")){
            actionButton.setText(R.string.playlists_backup);
            loadPlaylists();
            // adapter stays null when loadPlaylists found nothing, so the button is left inert.
            if(adapter != null) {
                actionButton.setOnClickListener(new BackupClickListener(this));
            }
        }
        else if(action.equals("restore")) {

            actionButton.setText(R.string.playlists_restore);
            PlaylistImporter playlistImporter = new PlaylistImporter();
            playlists = playlistImporter.loadPlaylists();
            if (playlists != null && playlists.size() > 0) {

                adapter = new PlaylistBackupAdapter(playlists, this);
                recyclerView.setAdapter(adapter);
                recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

            } else {
                sorryMessage.setVisibility(View.VISIBLE);
                sorryMessage.setTextColor(ThemeColors.primaryTextColor);
                recyclerView.setVisibility(View.GONE);

            }
            if (adapter != null) {
                actionButton.setOnClickListener(new RestoreClickListener(this));
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playlist_backup_restore, menu);
        // Kept so onOptionsItemSelected can swap its title between select and deselect.
        selectAllItem = menu.findItem(R.id.selectAll);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes explicitly, then plays the reverse of the slide animation used in onCreate.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.selectAll:
                // Example: with allSelected false, a tap sets the title to deselect all and ticks
                // every playlist. A second tap restores the title and clears the selection.
                if(allSelected){
                    selectAllItem.setTitle(getString(R.string.select_all));
                    setAllChecked(false);
                }
                else{
                    selectAllItem.setTitle(getString(R.string.deselect_all));
                    setAllChecked(true);
                }
                break;
        }
        // Reports every item as handled, including ids not listed in the switch.
        return true;
    }

    public void loadPlaylists(){
        playlists = new ArrayList();
        // count is both the next item's position and the number of named playlists. For cursor
        // rows named, unnamed, named, the items get positions 0 and 1 and count ends at 2.
        int count = 0;
        Cursor playlistCursor = CursorFactory.getCursorForType(getApplicationContext(),"playlists");
        if (playlistCursor != null) {
            while (playlistCursor.moveToNext()) {
                // Skip playlists without a name
                if(playlistCursor.getString(1) != null) {
                    // Column 0 is read as the playlist id and column 1 as its name.
                    PlaylistItem playlistItem = new PlaylistItem(count,playlistCursor.getLong(0),playlistCursor.getString(1));
                    playlists.add(playlistItem);
                    count++;
                }
            }
            MusicUtils.closeCursor(playlistCursor);
        }

        // count stays 0 when the cursor is null, empty, or holds only unnamed rows.
        if (count > 0) {

            adapter = new PlaylistBackupAdapter(playlists, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        } else {

            sorryMessage.setVisibility(View.VISIBLE);
            sorryMessage.setTextColor(ThemeColors.primaryTextColor);
            recyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * The flag changes even when adapter is null, so the toggle state follows the menu title
     * without any list.
     */
    public void setAllChecked(boolean isChecked){
        allSelected = isChecked;
        // Every playlist is ticked or unticked, then the rows are rebound from the selection.
        if(adapter != null){
            if(isChecked){
                adapter.selected.addAll(playlists);
            }else{
                adapter.selected.clear();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
