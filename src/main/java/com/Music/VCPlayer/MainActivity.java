/*
 * The app's main screen. onCreate restores the saved playback queue into static playback state,
 * starts the player service and sets up a tabbed ViewPager, a navigation drawer, a now-playing bar
 * and an optional banner ad. Much of its state lives in static fields of other classes
 * (PlaybackState, PlayerSettings, PlayHelperFunctions, ThemeColors), which onCreate reads and
 * onDestroy saves through MusicUtils.saveSettings. onResume compares the theme, view mode and
 * background captured at the end of onCreate with the current settings, and recreates the activity
 * if the theme or view mode changed. Any notification from AppObservable also makes it rebuild
 * itself on the UI thread.
 */
package com.Music.VCPlayer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered as an observer of AppObservable at the end of onCreate and removed again in
 * onDestroy.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity implements Observer{
	/**
	 * View mode taken at the end of onCreate; onResume recreates the activity when
	 * PlayerSettings.viewMode no longer matches it.
	 */
	int previousStyle;
    /**
     * Height in pixels of the theme's actionBarSize attribute, read once per onCreate; it is 0
     * when the theme does not define it.
     */
    static int actionBarSize;
	boolean destroyed = false;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	DrawerLayout drawerLayout;
	ListView navDrawerList,navList;
	/**
	 * Theme style taken at the end of onCreate; onResume compares it with ThemeColors.style.
	 */
	int previousTheme;
	ArrayList tabTitles ;
	Typeface semiboldFont, regularFont,lightFont,titleFont;
    public BillingManager billingHelper;

    static Context appContext;
    MainPagerAdapter pagerAdapter;
    SmartTabLayout tabLayout;
    static Toolbar toolbar;
    static boolean nowPlayingChanged = false;
    public static ArrayList sessionList = new ArrayList();
    public static HashMap<String, String> itemMap = new HashMap<>();
    PlayPauseView playPauseView;
    ViewPager viewPager;
    ThemeColors themeColors;
    Resources resources;

    RoundedImageView frontAlbumArt;
    TextView frontTitle,frontAlbum;
    /**
     * Static and shared, but onCreate replaces it with a new empty map, so cached art does not
     * outlive a recreation of the activity.
     */
    public static HashMap albumArtCache = new HashMap();

    int adHeight;
    /**
     * Starts true. It is only reassigned when onCreate runs the restore block, so on a recreation
     * that skips the restore it keeps its earlier value.
     */
    static Boolean queueEmpty = true;
    static boolean loadedFlag = false;
    FloatingActionButton fabButton;
    ImageView outerBackground;

    ArrayList navItems = new ArrayList();
    ArrayList themeNames;
    Handler delayHandler;
    TextView appNameView;
    /**
     * Background resource taken at the end of onCreate; onResume reapplies the background when it
     * differs.
     */
    int previousBgRes;
    private FirebaseAnalytics firebaseAnalytics;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_main_test);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AppContextHolder.context = getApplicationContext();

		
		// Static application context, used later for the drawer item labels and the theme dialog
		// title.
		MainActivity.appContext = getApplicationContext();
		resources = getResources();
        tabTitles = new ArrayList();
        tabTitles.add(resources.getString(R.string.tracks));
        tabTitles.add(resources.getString(R.string.albums));
        tabTitles.add(resources.getString(R.string.artists));
        tabTitles.add(resources.getString(R.string.genres));
        tabTitles.add(resources.getString(R.string.playlists));
        tabTitles.add(resources.getString(R.string.folders));

        // The theme dialog lists these names in this order, so the position of an item in the
        // dialog is its index here.
        themeNames = new ArrayList();
        themeNames.add(getResources().getString(R.string.gloss_theme));
        themeNames.add(getResources().getString(R.string.dark_theme));
        themeNames.add(getResources().getString(R.string.light_theme));
        themeNames.add(getResources().getString(R.string.black_theme));
        navItems = new ArrayList();

        // Typeface.createFromAsset throws if a font file cannot be loaded, so these asset paths
        // must exist.
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Regular.otf");
        lightFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
        semiboldFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold.otf");

        ImageView appIcon = (ImageView) findViewById(R.id.app_icon);
        ImageView navDrawBg = (ImageView) findViewById(R.id.nav_draw_bg);
        Glide.with(MainActivity.this).load(R.drawable.music_player_icon)
                .into(appIcon);
        // The drawer background is decoded as a full ARGB_8888 bitmap rather than in a lower-depth
        // format.
        Glide.with(MainActivity.this).load(R.drawable.fg_drawar)
                .asBitmap()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .into(navDrawBg);

        // The screen size is cached in static MusicUtils fields, so it is measured only while
        // either of them is still 0.
        if(MusicUtils.screenWidth==0|| MusicUtils.screenHeight==0){

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            MusicUtils.screenHeight = metrics.heightPixels;
            MusicUtils.screenWidth = metrics.widthPixels;
        }
        setupToolbar();
        // The media player, handler and play history are static and created only when absent, so a
        // recreated activity reuses the existing ones.
        if(PlayHelperFunctions.mediaPlayer==null){
            PlayHelperFunctions.mediaPlayer= new MediaPlayer();
        }
        if( PlayHelperFunctions.handler==null){
            PlayHelperFunctions.handler = new Handler();
        }
        if(PlayHelperFunctions.playHistory==null){
            PlayHelperFunctions.playHistory = PlayHistory.create(getApplicationContext());
        }
        // A null albumArtPath is taken to mean that no song has been set up in this process yet,
        // so the saved queue is restored only then.
        if(PlaybackState.albumArtPath==null) {

            try {
                MusicUtils.loadSettings(this.getApplicationContext());

                // Only the existence of the queue object counts here: a loaded but empty list
                // still sets queueEmpty to false.
                if (PlaybackState.queue == null) {
                    queueEmpty = true;
                } else {
                    queueEmpty = false;
                }
                // The restored song is prepared paused at the saved position rather than resumed.
                PlayHelperFunctions.isPlaying = false;
                // The queue entry at index PlaybackState.queueIndex is parsed as a song id. A null
                // queue, an out-of-range index or a non-numeric entry all end in the catch below.
                PlayHelperFunctions.setSong(getApplicationContext(),PlayHelperFunctions.getTrack(getApplicationContext(),
                        Long.parseLong((String) PlaybackState.queue.get(PlaybackState.queueIndex))), PlaybackState.position);

                Log.d("MainActivity", "Setting Audio Player success within MainActivity.java");
                Log.d("MainActivity", "Song that is set is " + PlaybackState.songName);
                Log.d("MainActivity", "CurrPlay Position that is set is " + PlaybackState.queueIndex);
            } catch (Exception ex) {
                Log.i("MainActivty","Exception while setting the AudioPlayer");
                ex.printStackTrace();
                // Any restore failure leaves queueEmpty true. With freshInstall set, the flags
                // are also cleared, the settings reset and the theme picker shown.
                queueEmpty = true;
                if (PlayerSettings.freshInstall) {
                    PlayerSettings.rateAppHidden = false;
                    PlayerSettings.freshInstall = false;
                    MusicUtils.resetSettings(this);
                    showThemeDialog();
                }
            }
        }
		themeColors = new ThemeColors();
		Log.d("SERVICE_CHECK ", "Starting Service now ");
        // The service is started before any views are set up.
        startPlayerService();
        Log.d("SERVICE_CHECK","Service should have been started by now if it is procedural");

        final TypedArray styledAttributes = getApplicationContext().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        // getDimension returns a float pixel size that the cast truncates, for example 56.7
        // becomes 56.
        actionBarSize = (int) styledAttributes.getDimension(0, 0);
        // The TypedArray must be recycled after use.
        styledAttributes.recycle();
        // setupNowPlaying assigns playPauseView, so it has to run before the click listener is
        // attached on the next line.
        setupNowPlaying();
        playPauseView.setOnClickListener(new PlayPauseClickListener(this));
        albumArtCache = new HashMap();

        LinearLayout frontContainer = (LinearLayout)findViewById(R.id.front_now_playing_container);
        frontContainer.setOnClickListener(new OpenPlayerClickListener(this));
        // The view pager must exist before setupTabLayout binds the tab strip to it.
        setupViewPager();
        setupTabLayout();
		setupFab();
        postDelayedSetup();
        // This is the same seek bar view that setupNowPlaying already stored.
        PlayHelperFunctions.seekBar  = (SeekBar) findViewById(R.id.front_seekbar);
        appNameView                  = (TextView) findViewById(R.id.appName);
        titleFont                    = Typeface.createFromAsset(getAssets(), "fonts/Exo-Bold-Italic.otf");
        appNameView.setTypeface(titleFont);
        // Items are listed in display order. The rate-app entry comes last, so leaving it out does
        // not move any other entry's position in the list.
        navItems.add(new DrawerItem(this,appContext.getString(R.string.navItem_smart_playlist),"",R.drawable.now_play_list));
        navItems.add(new DrawerItem(this,appContext.getString(R.string.navItem_ringtone_cutter),"",R.drawable.cut_icon));

        navItems.add(new DrawerItem(this,appContext.getString(R.string.equalizer_text),"",R.drawable.equalizer_icon));
        navItems.add(new DrawerItem(this,appContext.getString(R.string.sleep_timer_text),"",R.drawable.timer));
        navItems.add(new DrawerItem(this,appContext.getString(R.string.settings_text),"",R.drawable.ic_settings_black));
        navItems.add(new DrawerItem(this,appContext.getString(R.string.navItem_store),"",R.drawable.store_cart));
        navItems.add(new DrawerItem(this,appContext.getString(R.string.navItem_share_app),"",R.drawable.share_white));
        navItems.add(new DrawerItem(this,appContext.getString(R.string.navItem_follow_us),"",R.drawable.heart_icon));
        navItems.add(new DrawerItem(this,appContext.getString(R.string.navItem_about),"",R.drawable.about_icon));
        // The rate-app entry is added only while rateAppHidden is false, and onResume sets it
        // true after the playtime message.
        if(!PlayerSettings.rateAppHidden)
            navItems.add(new DrawerItem(this,appContext.getString(R.string.navItem_rate_app),"",R.drawable.star_white));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navList      = (ListView)findViewById(R.id.navList);
        DrawerItemAdapter navAdapter = new DrawerItemAdapter(this, this, navItems);
        navList.setAdapter(navAdapter);
        navList.setOnItemClickListener(new DrawerItemClickListener(this));
        // This is the same ListView as navList, found again under a second field.
        navDrawerList = (ListView)findViewById(R.id.navList);
        // Style 2 (the gloss theme in onResume's mapping) gives the drawer a translucent grey with
        // alpha 0xDD; other styles use the theme's background colour.
        if(ThemeColors.style==2)
            navDrawerList.setBackgroundColor(Color.parseColor("#DD3D3D3D"));
        else
            navDrawerList.setBackgroundColor(ThemeColors.backgroundColor);

        // drawerToggle is created here. onOptionsItemSelected and onPostCreate dereference it, and
        // onPostCreate runs after onCreate.
        setupDrawer();
        // The support action bar is non-null here because setupToolbar called setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The fetch started here is asynchronous. The getLong read below does not wait for it and
        // sees the already activated values or the XML defaults.
        setupRemoteConfig();
        final AdView adView = (AdView)findViewById(R.id.mainActivityadView);
        // The ad view starts hidden; only the ad branch below loads anything into it.
        adView.setVisibility(View.GONE);

        if(remoteConfig!=null){
            // The remote value ad_starting_days is stored in PlayerSettings.maxRecent, cast from
            // long to int.
            PlayerSettings.maxRecent = (int)remoteConfig.getLong("ad_starting_days");
            FirebaseAnalytics.getInstance(this).setUserProperty("Ad_Starting_Days",Integer.toString(PlayerSettings.maxRecent));
        }
        // tempIndex rises by one in every onDestroy. With maxRecent 3, ads load from tempIndex 3
        // on, and the join_group event is logged only at tempIndex 4.
        if(!PlayerSettings.hideCombo && PlayerSettings.tempIndex>=PlayerSettings.maxRecent){
            if(PlayerSettings.tempIndex==PlayerSettings.maxRecent+1){
                if(firebaseAnalytics !=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", "Ad-showing group");
                    firebaseAnalytics.logEvent("join_group", bundle);
                    firebaseAnalytics.setUserProperty("Ad_Showing", "AD SHOWING");
                }
                if(remoteConfig != null)
                    remoteConfig.getBoolean("clevertap_enabled");

            }
            trackDailyOpen("Ad Showing group");
            // The ads SDK is initialised only on this branch, so when no ad is shown it is never
            // started.
            MobileAds.initialize(getApplicationContext(), ": ca-app-pub-0000000000000000/0000000000");
            // Requests from the listed test device ids receive test ads.
            adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("2B21D9E842AADC5D67C1DDB23A891F04").addTestDevice("45C90F493987D5654466702F89A853C9")
                    .addTestDevice("BB86B9FB4930E2D3EECA7D10C158FBC9").addTestDevice("316FF08536AB3943B4C92E6E662906BE").build());

            adView.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this,adView));
            adView.setAdListener(new AdListener(this,adView));
        }else{
            trackDailyOpen("Ad NOT Showing group");
        }

        // The gloss style shows a full-screen background image, so the app bar colour is
        // translucent and the toolbar, tab strip and now-playing bar are made transparent to let
        // it show through. Style 3 applies the app bar style through MusicUtils instead.
        if(ThemeColors.style==2){
            outerBackground = (ImageView)findViewById(R.id.outer_bg);
            outerBackground.setImageResource(PlayerSettings.defaultBackground);
            ((AppBarLayout) findViewById(R.id.appBarLayout)).setBackgroundColor(Color.parseColor("#DD273238"));
            frontContainer.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            tabLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        else if(ThemeColors.style==3){
            MusicUtils.applyAppBarStyle((AppBarLayout) findViewById(R.id.appBarLayout), this);
            frontContainer.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            tabLayout.setBackgroundColor(Color.parseColor("#44444444"));
        }

        // These values are the snapshot that onResume compares against to decide whether to
        // recreate the activity or swap the background.
        previousTheme = ThemeColors.style;
        previousStyle = PlayerSettings.viewMode;
        previousBgRes = PlayerSettings.defaultBackground;
        billingHelper = BillingManager.getInstance(this);
        // A stored value of 0 is treated as nothing recorded, so a fresh install skips the dialog.
        // For example, 65 shows it, while 0 or 66 do not.
        if((PlayerSettings.lastSeenVersion!=0 && PlayerSettings.lastSeenVersion!=66)  )
            MusicUtils.showDialogFragment(this, new WhatsNewDialogFragment());
        // This version is now seen; saved with the settings.
        PlayerSettings.lastSeenVersion = 66;
        // This registration is what lets update() receive the recreate signal.
        AppObservable.getInstance().addObserver(this);
        Log.d("SERVICE_CHECK","End of MainActivity.java");
	}

	/**
	 * Reports one open per calendar day. The event is sent only when PlayerSettings.lastOpenDate
	 * differs from today's yyyy-MM-dd string in the default time zone. An exception from the
	 * reporting call is printed and ignored, so the date is still saved.
	 */
	void trackDailyOpen(String themeName){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = dateFormat.format(new Date());

        // PlayerSettings.lastOpenDate must be non-null here, because equals is called on it.
        if(!PlayerSettings.lastOpenDate.equals(formattedDate)){

            try {
                com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent(themeName));
            }
            catch (Exception ex){
                    ex.printStackTrace();
            }

            MusicUtils.saveLastOpenDate(getApplicationContext(),formattedDate);
            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle gets the first chance to handle the item, so a tap on the home icon
        // opens or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();

        if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchResultTestActivity.class);
            intent.putExtra("reason","general");
            startActivity(intent);
        }else  if (id==R.id.action_send_anywhere) {

            Intent intent = new Intent(this, SendAnywhereActivity.class);
            intent.putExtra("operation","receive");
            startActivity(intent);
        }

        // true is returned for every item, handled or not, so items are never passed on to the
        // superclass.
        return true;
    }


    @Override
    public void update(Observable observable, Object data) {
        // Observable calls update on the thread that notified, so the recreation is posted to the
        // UI thread. pagerAdapter is cleared first.
        if(observable instanceof AppObservable){
            Log.i("PiPowerShare","Received signal from SendAnywhereActivity that a songs is received. Recreating Main Activity.");
            pagerAdapter=null;
            runOnUiThread(new RecreateRunnable(this));
        }
    }

    @Override
	protected void onStop() 
	{
		super.onStop();	
	}

	@Override
	protected void onDestroy() 
	{
        // The launch counter is raised before saving, so the new count is persisted and compared
        // with maxRecent in the next onCreate.
        PlayerSettings.tempIndex++;

        // A failed save is only logged; the counter rise and any other setting changes are then
        // not persisted.
        try {
                MusicUtils.saveSettings(getApplicationContext());
        }
        catch (Exception ex) {
            Log.i("shared preference","savefailed");
        }
        // toolbar is static, and clearing it stops the field from keeping this destroyed
        // activity's views reachable.
        toolbar = null;
        destroyed = true;
        pagerAdapter = null;
        System.gc();
        super.onDestroy();
        // The observer is removed after super.onDestroy.
        AppObservable.getInstance().deleteObserver(MainActivity.this);
    }

    @Override
	public void onBackPressed() {
        Log.d("SERVICE STATE", "On BackPressed..gonna start the service");
        super.onBackPressed();
	}
 
	/**
	 * Refreshes the now-playing bar from PlaybackState. If anything in the try block throws, the
	 * views keep whatever was set so far, and the cursor is closed on both paths.
	 */
	public void updateNowPlaying(){
        if (PlayHelperFunctions.isPlaying)
            playPauseView.setPlaying();
        else
            playPauseView.setPaused();
        Cursor cur = null;
        try {
            cur = CursorFactory.getItemCursor(getApplicationContext(),PlaybackState.songId,"track");
            PlayHelperFunctions.setSongCursor(getApplicationContext(),PlaybackState.songId,cur);
            // The artwork is decoded at a 200 by 200 target size.
            frontAlbumArt.setImageBitmap(MusicUtils.decodeArtwork(PlaybackState.artwork, 200, 200));
            frontTitle.setText(PlaybackState.songName);
            frontTitle.setTypeface(regularFont);
            frontAlbum.setText(PlaybackState.albumArtPath);
            frontAlbum.setTypeface(lightFont);
            MusicUtils.closeCursor(cur);
        }catch(Exception ex){
            MusicUtils.closeCursor(cur);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Styles 0 to 3 map to the names below; any other style leaves the name empty, and that
        // empty name is still passed to trackDailyOpen.
        String themeName="";
        if(ThemeColors.style == 0){
            themeName = "Dark Theme";
        }else if(ThemeColors.style == 1) {
            themeName = "Light Theme";
        } else if(ThemeColors.style == 2){
            themeName = "Gloss Theme";
        } else if(ThemeColors.style == 3){
            themeName = "Black Theme";
        }
        // The theme and ad user properties are set only when the launch counter is exactly 2.
        if(PlayerSettings.tempIndex ==2 && firebaseAnalytics!=null){
            firebaseAnalytics.setUserProperty("Theme", themeName);
            firebaseAnalytics.setUserProperty("Ad_Showing", "AD NOT SHOWING");
        }
        trackDailyOpen(themeName);
        // recreate() does not stop this method, so the rest of onResume still runs on the current
        // instance.
        if(previousTheme!=ThemeColors.style || previousStyle!=PlayerSettings.viewMode)
            recreate();
        // The background only matters for the gloss style, and outerBackground is set only when
        // onCreate ran in that style.
        if(previousBgRes!=PlayerSettings.defaultBackground && ThemeColors.style==2&& outerBackground!=null){
            outerBackground.setImageResource(PlayerSettings.defaultBackground);
        }
        setupNowPlaying();
        updateNowPlaying();
        // The flag is cleared before the dialog is shown, so the message appears once. Hiding the
        // rate-app entry takes effect the next time onCreate builds the drawer list.
        if(PlayerSettings.showPlaytimeMessage){
            PlayerSettings.showPlaytimeMessage = false;
            MusicUtils.showMessageDialog(this,getString(R.string.congratulations_msg),getString(R.string.playtime_message));
            PlayerSettings.rateAppHidden = true;
        }
    }

    @Override
	protected void onRestart() 
	{
		super.onRestart();
	}


	
	/**
	 * This must run before any getSupportActionBar call. The window title is blanked so that only
	 * the custom toolbar_title text shows.
	 */
	public void setupToolbar(){
        toolbar      = (Toolbar) findViewById(R.id.toolbar);
        final TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(semiboldFont);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.inflateMenu(R.menu.main);
    }

	/**
	 * Runs in onCreate and again in every onResume, looking the now-playing views up again each
	 * time.
	 */
	public void setupNowPlaying(){
        frontAlbumArt     = (RoundedImageView)findViewById(R.id.front_album_art);
        frontTitle        = (TextView)findViewById(R.id.front_title);
        frontAlbum        = (TextView)findViewById(R.id.front_album);
        playPauseView     = (PlayPauseView) findViewById(R.id.front_play_Pause);
        PlayHelperFunctions.seekBar = (SeekBar) findViewById(R.id.front_seekbar);
        // mutate() gives this seek bar its own thumb drawable, so setting its alpha to 0 hides the
        // thumb without affecting other users of the same drawable.
        final Drawable initialThumb = PlayHelperFunctions.seekBar.getThumb().mutate();
        initialThumb.setAlpha(0);
        PlayHelperFunctions.seekBar.setOnTouchListener(new ConsumeTouchListener(this));
        // "#00FFFFFF" has alpha 0, which makes the play and pause backgrounds fully transparent.
        playPauseView.setPauseBackgroundColor(Color.parseColor("#00FFFFFF"));
        playPauseView.setPlayBackgroundColor( Color.parseColor("#00FFFFFF"));
        playPauseView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        playPauseView.setNeedShadow(false);
    }
	
	 public void setupViewPager(){
        viewPager = (ViewPager)findViewById(R.id.viewPager);;
        Log.i("PiPowerShare","Creating the adapter");
        pagerAdapter = new MainPagerAdapter(MainActivity.this,  getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current page attached instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(true,  new com.c.a.b());
        viewPager.setBackgroundColor(ThemeColors.backgroundColor);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

	 public void setupTabLayout(){
	     tabLayout    = (SmartTabLayout) findViewById(R.id.smartTabLayout);;
	     tabLayout.setViewPager(viewPager);
         // Child 0 of the SmartTabLayout is the tab strip; each tab in it that is a TextView gets
         // the semibold font.
         ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
         int cnt = slidingTabStrip.getChildCount();
         cnt = slidingTabStrip.getChildCount();
         for (int i = 0; i < cnt; i++) {
             View tab = slidingTabStrip.getChildAt(i);
             if (tab instanceof TextView) {
                 ((TextView)tab).setTypeface(semiboldFont);
             }
         }
    }
	 
	 public void setupFab(){
		 fabButton = (FloatingActionButton) findViewById(R.id.fabButton);
		 fabButton.setOnClickListener(new ShuffleFabClickListener(this));
	 }

	 /**
	  * Setting the navigation drawer
	  */
	 private void setupDrawer() {
			
	        // The toggle links the toolbar's home icon to the drawer; the two string ids are
	        // accessibility descriptions for the open and closed states.
	        drawerToggle = new DrawerToggleListener(this,this,drawerLayout,R.string.drawer_open,R.string.drawer_close);
	 
	        // Set the drawer toggle as the DrawerListener
	        drawerToggle.setDrawerIndicatorEnabled(true);
	        drawerLayout.setDrawerListener(drawerToggle);
	 
	    }

	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	        // Sync the toggle state after onRestoreInstanceState has occurred.
	        drawerToggle.syncState();
	    }

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggles
	        drawerToggle.onConfigurationChanged(newConfig);
	    }
	    
	    public void postDelayedSetup(){
	    	delayHandler = new Handler();	
			Runnable runnable = new PlaybackPollRunnable(this);
		    // The first run happens 100 ms after onCreate posts it.
		    delayHandler.postDelayed(runnable, 100);
	    }
	    
	    
	    
		public void showThemeDialog(){
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(appContext.getString(R.string.pls_select_theme));
            // toArray is given a String[], so casting the result to CharSequence[] works for
            // setItems.
            builder.setItems((CharSequence[]) themeNames.toArray(new String[themeNames.size()]), new ThemeChoiceListener(this));
            builder.show();

    }
		
		 
	  public void startPlayerService(){
	    	// PlayHelperFunctions is the service started here; calling startService again while it
	    	// runs only delivers the intent again.
	    	Intent startServiceIntent = new Intent(getApplicationContext(),PlayHelperFunctions.class);
	    		startService(startServiceIntent);
	    
	    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PI_Player", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Without a billing helper, the result is dropped without calling super.
        if (billingHelper.iabHelper == null) return;

        if (!billingHelper.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("PI_BILLING", "onActivityResult handled by IABUtil.");
        }
    }
    private void setupRemoteConfig() {
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // The cache lasts 86400 seconds (24 hours). In developer mode it is set to 0, so each
        // fetch goes to the server.
        long cacheExpiration= 86400;
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // Because the listener is tied to this activity, it is removed when the activity stops.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new NoOpCompleteListener(this));
    }

    /**
     * The drawer opened or closed: the options menu is rebuilt.
     */
    void updateDrawerState() {
        supportInvalidateOptionsMenu();
    }
}
