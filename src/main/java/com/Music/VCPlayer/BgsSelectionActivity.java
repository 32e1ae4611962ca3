/*
 * Shows backgrounds from the requested packs in a horizontal grid, with a large preview area and
 * two buttons that the BackgroundsFragment adapter drives. The caller passes pack ids in
 * "bgPacksToView", the bottom button label in "buttonString", and the "fromStore" flag. If the
 * list or the label is missing, the screen shows a toast and closes. When not opened from the
 * store, the default background leads the list, and an empty pack list brings up a dialog offering
 * the store. onActivityResult hands purchase results to the billing manager.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BgsSelectionActivity extends android.support.v7.app.AppCompatActivity {

	Toolbar toolbar;
	HorizontalGridView gridView;
	/**
	 * Untyped lists: bgPacks holds pack id strings from the intent, and previewBgs collects
	 * background entries in display order for the adapter.
	 */
	ArrayList bgPacks, previewBgs;
	RelativeLayout previewBig;
	Button bottomButton, previewButton;
	String buttonString;
	ImageView bigPreview;
    BillingManager billingHelper;
	boolean fromStore;
	Typeface regularFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bgs_selection);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

		Typeface semiboldFont = Typeface.createFromAsset(getAssets(),"fonts/ProximaNova-Semibold.otf");

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		TextView title = (TextView)toolbar.findViewById(R.id.toolbar_title);
		title.setTypeface(semiboldFont);
		setSupportActionBar(toolbar);
		setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		regularFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Regular.otf");

		previewBgs = new ArrayList();

		bgPacks = getIntent().getStringArrayListExtra("bgPacksToView");
		buttonString = getIntent().getStringExtra("buttonString");
		// A missing "fromStore" extra counts as true, which skips both the leading default
		// background and the empty-pack dialog.
		fromStore = getIntent().getBooleanExtra("fromStore",true);

		if (bgPacks == null || buttonString == null) {
			Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
			finish();
			// finish does not stop this method, so the return is needed to keep the rest of
			// onCreate from running on a null list or label.
			return;
		}

		// The label is compared to this exact English text; any other label, including a
		// translated one, leaves billingHelper null.
		if (buttonString.equals("Buy this pack"))
			billingHelper = BillingManager.getInstance(this);

		if(!fromStore) {
			// Added before any pack entries, so the default background is always first in the grid
			// when not opened from the store.
			previewBgs.add(R.drawable.bg_default);
			if (bgPacks != null && bgPacks.isEmpty()) {
				android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
				dialog.setTitle("Oops!");
				dialog.setMessage("You do not own any gloss theme backgrounds. Do you want to get backgrounds from the Store?");
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new BgDialogYesListener(this));
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new BgDialogNoListener(this));
				dialog.show();
			}
		}
		// Pack ids are matched as the strings "1" to "5" and their backgrounds are appended in
		// request order, so ["2","5"] gives pack 2 then pack 5. An unknown id adds nothing, and a
		// repeated id adds its pack twice.
		for (Object bgPack : bgPacks) {
			switch (bgPack.toString()){
				case "1":	previewBgs.addAll(PlayerSettings.pack1Backgrounds);
					break;
				case "2":	previewBgs.addAll(PlayerSettings.pack2Backgrounds);
					break;
				case "3":	previewBgs.addAll(PlayerSettings.pack3Backgrounds);
					break;
				case "4":	previewBgs.addAll(PlayerSettings.pack4Backgrounds);
					break;
				case "5":	previewBgs.addAll(PlayerSettings.pack5Backgrounds);
					break;
			}
		}

		bigPreview = (ImageView) findViewById(R.id.big_preview);
		previewBig = (RelativeLayout) findViewById(R.id.preview_big);

		bottomButton = (Button) findViewById(R.id.bg_selection_bottom_button);
		bottomButton.setText(buttonString);
		bottomButton.setTypeface(regularFont);

		previewButton = (Button) findViewById(R.id.bg_selection_preview_button);
		previewButton.setTypeface(regularFont);
		
		gridView = (HorizontalGridView) findViewById(R.id.horizontalGridView);
		// The adapter receives the preview area, both buttons and the list built above, so
		// selection and button behaviour live in the adapter.
		BackgroundsFragment adapter = new BackgroundsFragment(this, previewBig, bottomButton, previewButton, previewBgs);
		gridView.setAdapter(adapter);
		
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
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Each result is logged, then offered to the billing helper first; super only sees results the
	 * helper does not claim.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PI_BILLING", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (!(billingHelper.iabHelper == null)) {
			if (!billingHelper.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled by the billing helper, so pass it on
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				Log.d("PI_BILLING", "onActivityResult handled by IABUtil.");
			}
		}
	}	

}
