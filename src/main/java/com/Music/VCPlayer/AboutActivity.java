/*
 * Shows the about screen with a themed toolbar, the app icon, styled info labels and four floating
 * buttons, and routes options-menu picks to feedback email, the license screen, a what's-new
 * dialog, a translation web page and in-app web pages for the policy and terms. onCreate reads the
 * static ThemeColors state to pick the look. Style 2 gets an image background behind a translucent
 * inner window; every other style gets a flat color, and style 3 also restyles the toolbar.
 * sendFeedbackEmail builds a mailto intent and hands it to both buttons of a confirm dialog.
 * getDeviceName and capitalize feed buildDeviceInfo, which formats a short device and version
 * report.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;

public class AboutActivity extends android.support.v7.app.AppCompatActivity {
	
	Toolbar toolbar;
	RelativeLayout outerWindow;
	TextView piMusicPlayer,developedBy, versionNumber, projectLabel ,mailId ,thanksSupport ,madeInIndia; 
	ImageView piIcon;

	FloatingActionButton fbFab, twitterFab, gplusFab, webFab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_about);
		// Entry uses the right-to-left slide pair; onBackPressed plays the mirrored pair so
		// leaving looks like the reverse motion.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

		Typeface semiboldFont = Typeface.createFromAsset(getAssets(),"fonts/ProximaNova-Semibold.otf");
		
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		TextView title = (TextView)toolbar.findViewById(R.id.toolbar_title);
		title.setTypeface(semiboldFont);
		setSupportActionBar(toolbar);
        // An empty activity title keeps the action bar from drawing its own text beside the custom
        // toolbar_title view.
        setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.inflateMenu(R.menu.about_menu);
		
		outerWindow = (RelativeLayout) findViewById(R.id.outerWindow);
		piIcon = (ImageView) findViewById(R.id.pi_icon);
		
		float scale = this.getResources().getDisplayMetrics().density;
        float dpAsPixels = 100*scale; // 100dp converted to pixels for the screen density
        
        // Glide decodes the icon at a fixed square size in pixels. At density 2.0 that is 200x200,
        // and at 1.5 it is 150x150, since the int cast drops any fraction.
        Glide.with(this).load(R.drawable.music_player_icon).placeholder(R.drawable.music_player_icon).override((int)dpAsPixels, (int)dpAsPixels).into(piIcon);
		
		// Style 2 shows the default background image and darkens the inner window with a
		// semi-transparent black so the text stays readable over it.
		if(ThemeColors.style==2){
			((ImageView)findViewById(R.id.outer_bg)).setImageResource(PlayerSettings.defaultBackground);
			((RelativeLayout)findViewById(R.id.innerWindow)).setBackgroundColor(Color.parseColor("#77000000"));
		}else {
			// Every style other than 2 uses the flat theme background color; only style 3 also
			// recolors the toolbar through MusicUtils.
			outerWindow.setBackgroundColor(ThemeColors.backgroundColor);
			if(ThemeColors.style==3) {
				MusicUtils.styleToolbar(toolbar, this);
			}
		}
		
		fbFab = (FloatingActionButton)findViewById(R.id.fb_fab);
		// Each of the four buttons gets its own listener class built with this activity, so the
		// link handling lives in those classes.
		fbFab.setOnClickListener(new FbClickListener(this));
		twitterFab = (FloatingActionButton)findViewById(R.id.twitter_fab);
		twitterFab.setOnClickListener(new TwitterClickListener(this));
		gplusFab = (FloatingActionButton)findViewById(R.id.gplus_fab);
		gplusFab.setOnClickListener(new GplusClickListener(this));
		webFab = (FloatingActionButton)findViewById(R.id.web_fab);
		webFab.setOnClickListener(new OpenLinkClickListener(this));
		
		piMusicPlayer = (TextView)findViewById(R.id.pi_music_player);
		
		Typeface exoBoldItalic = Typeface.createFromAsset(getAssets(), "fonts/Exo-Bold-Italic.otf");
		Typeface proximaNovaRegular = Typeface.createFromAsset(getAssets(),"fonts/ProximaNova-Regular.otf");
		
	    piMusicPlayer.setTypeface(exoBoldItalic);
		
		developedBy = (TextView)findViewById(R.id.developed_by);
		versionNumber = (TextView)findViewById(R.id.version_number);
		projectLabel = (TextView)findViewById(R.id.project_100pi);
		mailId = (TextView)findViewById(R.id.mail_id);
		madeInIndia = (TextView)findViewById(R.id.madeInIndia);
		thanksSupport = (TextView)findViewById(R.id.thanks_support);

		piMusicPlayer.setTextColor(ThemeColors.primaryTextColor);
		developedBy.setTextColor(ThemeColors.secondaryTextColor);
		developedBy.setTypeface(proximaNovaRegular);
		// The version text is typed in here and again in buildDeviceInfo, so a version change must
		// edit both places.
		versionNumber.setText("v2.4.9");
		versionNumber.setTextColor(ThemeColors.secondaryTextColor);
		versionNumber.setTypeface(proximaNovaRegular);
		projectLabel.setTextColor(ThemeColors.secondaryTextColor);
		projectLabel.setTypeface(proximaNovaRegular);
		mailId.setTextColor(ThemeColors.secondaryTextColor);
		mailId.setTypeface(proximaNovaRegular);
		thanksSupport.setTextColor(ThemeColors.secondaryTextColor);
		thanksSupport.setTypeface(proximaNovaRegular);
		madeInIndia.setTextColor(ThemeColors.secondaryTextColor);
		madeInIndia.setTypeface(proximaNovaRegular);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.about_menu, menu);
        // Returning true lets the inflated about_menu show, and its item ids are the ones handled
        // in onOptionsItemSelected.
        return true;
    }

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
		// The exit animation is set after finish so it replaces the default close transition.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * If the model already starts with the manufacturer, only the model is used, so "maker Z1"
	 * with manufacturer "maker" gives "Maker Z1". Otherwise both are joined, as in "maker" + "Z1"
	 * giving "Maker Z1". The check is case-sensitive, so "Maker" with model "maker Z1" gives
	 * "Maker maker Z1".
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;

		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Null or empty input gives "". Only the first character is uppercased and the rest stays as
	 * it is, so "maker" gives "Maker" and "MAKER" is returned unchanged.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	final String buildDeviceInfo() {
		// Produces three newline-ended lines: device name, the platform release string, and the
		// app version with its build number in parentheses.
		return "Device : " + getDeviceName() + "\nOS Version : " + Build.VERSION.RELEASE + "\nApp Version : 2.4.9(" + Integer.toString(66) + ")\n";
	}

	void sendFeedbackEmail() {
		// Sending feedback for the application to support
		final Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@musicapp.example", null));
		feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@musicapp.example"});
		feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for VCMusic Player");
		// A plain dialog with a title, a message and two buttons; the negative choice still gets
		// the intent rather than just closing.
		final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.about_send_feedback);
		dialog.setMessage(getString(R.string.feedback_logs_confirm_message));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes_text), new SendFeedbackClickListener(this, feedbackIntent));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no_text), new FeedbackClickListener(this, feedbackIntent));
		dialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts like the back key so both exits share the same finish-and-animate path.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.sendFeedback:
				sendFeedbackEmail();
				break;
			case R.id.license:
				Intent intent = new Intent(this, LicenseActivity.class);
				startActivity(intent);
				break;
			case R.id.whatsNew:
				MusicUtils.showDialogFragment(this, new WhatsNewDialogFragment());
				break;
			case R.id.translationHelp:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://crowdin.com/project/pi-music-player")));
				break;
			case R.id.privacyPolicy:
				// The privacy and terms items both open WebViewActivity and differ only in the
				// "url" and "title" extras, which carry the page to load and the heading to show.
				Intent privacyPolicyIntent = new Intent(AboutActivity.this, WebViewActivity.class);
				privacyPolicyIntent.putExtra("url", "http://musicapp.example/privacypolicy.html");
				privacyPolicyIntent.putExtra("title", getString(R.string.privacy_policy));
				startActivity(privacyPolicyIntent);
				break;
			case R.id.termsAndConditions:
				Intent tnCIntent = new Intent(AboutActivity.this, WebViewActivity.class);
				tnCIntent.putExtra("url", "http://musicapp.example/termsandconditions.html");
				tnCIntent.putExtra("title", getString(R.string.terms_and_conditions));
				startActivity(tnCIntent);
				break;
			default:
				break;
		}
		// True is returned for every item, including unknown ids, so no pick is ever passed on as
		// unhandled.
		return true;
	}

}
