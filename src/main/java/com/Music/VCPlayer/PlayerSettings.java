/*
 * Process-wide mutable static state shared by many classes without synchronization, so any writer
 * changes what every reader sees. For example, the purchase flow reads the pack lists and writes
 * ownedPackSkus, and the purchase dialog reads hideCombo.
 */
package com.Music.VCPlayer;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayerSettings {
    public static boolean showArtwork = false;
    public static int selectedTab = 0;
    /**
     * Raw ArrayList, so element types are not checked at compile time.
     */
    public static ArrayList queue = new ArrayList();
    public static int currentIndex = 0;
    static int tempIndex = 0;
    /**
     * When true, PurchaseDialogBuilder hides the combo card and never reads the combo price.
     */
    static boolean hideCombo = false;
    static int lastPosition = 0;
    static boolean rateAppHidden = false;
    static boolean freshInstall = false;
    static boolean showPlaytimeMessage = false;
    public static String defaultFolderPath = "";
    public static int defaultFolderDepth = -1;
    public static boolean showLockScreenArt = true;
    public static boolean keepScreenOn = true;
    public static boolean floatingLyricsEnabled = true;
    public static boolean pendingRefresh = false;
    public static int viewMode = 1;
    public static int equalizerChoice = 0;
    public static boolean headsetDoublePress = false;
    public static boolean headsetButtonHeld = false;
    public static long minDurationMs = 10000;
    public static String sortBy = "Title";
    public static String sortDirection = "ASC";
    public static int songCount = 0;
    public static int albumCount = 0;
    public static int lastSeenVersion = 0;
    public static long lastUpdate = 0;
    /**
     * Holds pack numbers as strings, "1" to "5", added by BuyPackPurchaseListener without
     * duplicates. Product ids are not stored here.
     */
    public static ArrayList ownedPackSkus = new ArrayList();
    public static int defaultBackground = R.drawable.bg_default;
    /**
     * Each pack list holds five drawable resource ids. BuyPackClickListener checks lists 1 to 5 in
     * order to map a background to its product, and a drawable in none of them maps to nothing.
     */
    public static ArrayList pack1Backgrounds = new ArrayList<>(Arrays.asList(Integer.valueOf(R.drawable.bg_1_1), Integer.valueOf(R.drawable.bg_1_2), Integer.valueOf(R.drawable.bg_1_3), Integer.valueOf(R.drawable.bg_1_4), Integer.valueOf(R.drawable.bg_1_5)));
    public static ArrayList pack2Backgrounds = new ArrayList<>(Arrays.asList(Integer.valueOf(R.drawable.bg_2_1), Integer.valueOf(R.drawable.bg_2_2), Integer.valueOf(R.drawable.bg_2_3), Integer.valueOf(R.drawable.bg_2_4), Integer.valueOf(R.drawable.bg_2_5)));
    public static ArrayList pack3Backgrounds = new ArrayList<>(Arrays.asList(Integer.valueOf(R.drawable.bg_3_1), Integer.valueOf(R.drawable.bg_3_2), Integer.valueOf(R.drawable.bg_3_3), Integer.valueOf(R.drawable.bg_3_4), Integer.valueOf(R.drawable.bg_3_5)));
    public static ArrayList pack4Backgrounds = new ArrayList<>(Arrays.asList(Integer.valueOf(R.drawable.bg_4_1), Integer.valueOf(R.drawable.bg_4_2), Integer.valueOf(R.drawable.bg_4_3), Integer.valueOf(R.drawable.bg_4_4), Integer.valueOf(R.drawable.bg_4_5)));
    public static ArrayList pack5Backgrounds = new ArrayList<>(Arrays.asList(Integer.valueOf(R.drawable.bg_5_1), Integer.valueOf(R.drawable.bg_5_2), Integer.valueOf(R.drawable.bg_5_3), Integer.valueOf(R.drawable.bg_5_4), Integer.valueOf(R.drawable.bg_5_5)));
    public static boolean firstLaunch = true;
    public static boolean pushNotificationsEnabled = true;
    public static int backupFrequency = 1;
    public static boolean usageStatisticsEnabled = true;
    public static String lastOpenDate = "";
    public static int maxRecent = 10;
}
