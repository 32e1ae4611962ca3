/*
 * Previews one background image behind a mock player front: a custom toolbar title, a transparent
 * shadowless play/pause control, and title and album labels in the regular font. The caller picks
 * the image by passing a drawable resource id as the "selBgNo" int extra. Back and toolbar home
 * both leave with the mirrored slide animation.
 */
package com.Music.VCPlayer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

public class BgPreviewActivity extends android.support.v7.app.AppCompatActivity {

	PlayPauseView playPauseView;
	ImageView outerBg;
	Toolbar toolbar;
	Typeface regularFont, lightFont, semiboldFont;
	TextView frontTitle, frontAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_preview);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Regular.otf");
		lightFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
		semiboldFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold.otf");

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		TextView toolBarTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolBarTitle.setText("Background Preview");
        toolBarTitle.setTypeface(semiboldFont);

        // The action bar's own title is hidden so only the custom "Background Preview" text view
        // shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        
        playPauseView = (PlayPauseView) findViewById(R.id.front_play_Pause);
		// An alpha of 00 makes the color fully transparent, so the background image shows through
		// all three layers of the play/pause control.
		playPauseView.setPauseBackgroundColor(Color.parseColor("#00FFFFFF"));
		playPauseView.setPlayBackgroundColor(Color.parseColor("#00FFFFFF"));
		playPauseView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
		// Turning off the shadow keeps the control flat over the image, matching the transparent
		// fills above.
		playPauseView.setNeedShadow(false);
		
		frontTitle = (TextView) findViewById(R.id.front_title);
		frontAlbum = (TextView) findViewById(R.id.front_album);

		frontAlbum.setTypeface(regularFont);
		frontTitle.setTypeface(regularFont);
		
		// The extra is a drawable resource id used as is, not an index into a list; if the extra
		// is missing, bg_default is shown.
		int selectedBgIntExtra = getIntent().getIntExtra("selBgNo", R.drawable.bg_default);
		
		outerBg = (ImageView)findViewById(R.id.outer_bg);
		outerBg.setImageResource(selectedBgIntExtra);
        
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // True is returned for every item, so only home does anything and other ids are swallowed.
        return true;
    }
}
