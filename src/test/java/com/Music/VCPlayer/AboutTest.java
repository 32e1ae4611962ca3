/*
 * Drives the About screen the way a user reaches it: start the main screen, click the drawer row
 * whose title is the About string, then launch the activity that click asked for. The helpers pick
 * toolbar menu items by id, answer the feedback dialog and read the intent the app tried to start
 * next. The tests then check that intent's action, data and extras. Host.install in setUp and
 * Host.reset in tearDown bracket every test, and the one song added in setUp is what the main
 * screen loads on its way to the drawer.
 */
package com.Music.VCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Music.VCPlayer.host.Host;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J90-J93: the About screen, reached from the main screen's drawer, and where its menu and buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * The shadow of this application records every started intent; each getNextStartedActivity
     * call takes the oldest one left, so a test must read them in the order they were started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before addSong and before any activity starts, since both use the installed
        // host.
        Host.install();
        Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 3);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Start -> main screen -> drawer row "About". */
    private AboutActivity openAbout() throws Exception {
        // Host.start hands back the launcher activity; the cast holds because the app's first
        // screen is MainActivity.
        MainActivity main = (MainActivity) Host.start();
        ListView rows = main.navList;
        // Matches by title rather than a fixed index, so moving the row in the drawer does not
        // break the test; there is no break, so two rows with the same title would both be clicked
        // and only the first recorded intent would be launched.
        for (int i = 0; i < rows.getCount(); i++) {
            if (main.getString(R.string.navItem_about).equals(((DrawerItem) rows.getItemAtPosition(i)).title)) {
                // A fresh row view, built from a null convertView, stands in for the tapped view.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, 0);
            }
        }
        // The drawer click only records an intent; Host.launch turns it into a running
        // AboutActivity.
        return (AboutActivity) Host.launch(shadowOf(app).getNextStartedActivity());
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    /** Picks an item of the About toolbar's menu, as a tap on it does. */
    private Intent choose(AboutActivity about, int id) {
        // The menu is read from the toolbar, so the assert fails when the id is not among its
        // items or nothing handles it.
        Toolbar toolbar = (Toolbar) about.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        // Runs the posted work of the click, so that any activity it starts is recorded before the
        // next line reads it; a null result means the item showed a dialog instead.
        Host.idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Answers the feedback dialog and returns the mail intent inside the chooser it opens. */
    private Intent feedback(AboutActivity about, int button) {
        // Send feedback first shows the dialog and starts nothing, hence the null.
        assertNull(choose(about, R.id.sendFeedback));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        // Lets the button's handler run, which dismisses the dialog and may start the chooser.
        Host.idle(0);
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // No recorded chooser happens when checkActivities is on and nothing resolves the mail
        // intent; callers then get null instead of failing here.
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@musicapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return mail;
    }

    @Test
    public void aboutShowsIconNameVersionAndCredits() throws Exception {
        AboutActivity about = openAbout();
        assertNotNull(((ImageView) about.findViewById(R.id.pi_icon)).getDrawable());
        assertEquals("Music Player", text(about, R.id.pi_music_player));
        assertEquals("v2.4.9", text(about, R.id.version_number));
        assertEquals("support@musicapp.example", text(about, R.id.mail_id));
        assertEquals(about.getString(R.string.about_developed_by), text(about, R.id.developed_by));
        // The About toolbar carries six menu items, the ones choose reaches by id.
        assertEquals(6, ((Toolbar) about.findViewById(R.id.toolbar)).getMenu().size());
        // Remote Config's defaults (res/xml/remote_config_defaults.xml) reached the main screen on the way.
        assertEquals(3, PlayerSettings.maxRecent);
        // Up leaves the screen.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackWithLogsAttachesTheLogAndDeviceInfo() throws Exception {
        // The positive button is the "with logs" answer, which adds the log file and the device
        // text.
        Intent mail = feedback(openAbout(), DialogInterface.BUTTON_POSITIVE);
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(log.getPath()).isFile());
        // Storage takes no colon in a name.
        assertFalse(log.getPath(), new File(log.getPath()).getName().contains(":"));
        String info = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The device text runs from a "Device" line to an "App Version" line that ends in a
        // newline.
        assertTrue(info, info.startsWith("Device : "));
        assertTrue(info, info.endsWith("App Version : 2.4.9(66)\n"));
    }

    @Test
    public void feedbackWithoutLogsSendsABareMail() throws Exception {
        Intent mail = feedback(openAbout(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(mail.hasExtra(Intent.EXTRA_STREAM));
        assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWithoutMailAppTellsSoAndClosesTheDialog() throws Exception {
        AboutActivity about = openAbout();
        // From here on, the shadow application refuses intents that no installed activity
        // resolves, so the mail chooser cannot start, as on a device without a mail app.
        shadowOf(app).checkActivities(true);
        assertNull(feedback(about, DialogInterface.BUTTON_POSITIVE));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licencesWhatsNewAndTranslationHelp() throws Exception {
        AboutActivity about = openAbout();
        Intent licence = choose(about, R.id.license);
        // The licence item starts an activity, and launching it shows the screen's title.
        LicenseActivity licenses = (LicenseActivity) Host.launch(licence);
        assertEquals("Licenses", licenses.getTitle().toString());

        // What's New opens a framework AlertDialog rather than an activity, so nothing was
        // started.
        assertNull(choose(about, R.id.whatsNew));
        android.app.AlertDialog whatsNew = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(whatsNew.isShowing());
        assertEquals("What's New!", shadowOf(whatsNew).getTitle().toString());

        Intent translate = choose(about, R.id.translationHelp);
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        assertEquals("https://crowdin.com/project/pi-music-player", translate.getDataString());
    }

    @Test
    public void privacyAndTermsOpenTheWebScreenWithTheirTitle() throws Exception {
        AboutActivity about = openAbout();
        // Each row keeps the menu id as a string so a single String[] holds id, toolbar title and
        // URL; parseInt below turns it back.
        String[][] pages = {{"" + R.id.privacyPolicy, "Privacy policy", "http://musicapp.example/privacypolicy.html"},
                {"" + R.id.termsAndConditions, "Terms and conditions", "http://musicapp.example/termsandconditions.html"}};
        for (String[] page : pages) {
            WebViewActivity web = (WebViewActivity) Host.launch(choose(about, Integer.parseInt(page[0])));
            assertEquals(page[1], ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
            WebView webView = (WebView) web.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(webView);
            assertEquals(page[2], shadow.getLastLoadedUrl());
            // The bar follows the page's progress and goes when it has loaded.
            ProgressBar bar = (ProgressBar) web.findViewById(R.id.progressBar);
            // The shadow WebView loads nothing, so the test calls the chrome client's progress
            // callback directly with 40 and then 100.
            shadow.getWebChromeClient().onProgressChanged(webView, 40);
            assertEquals(40, bar.getProgress());
            assertEquals(View.VISIBLE, bar.getVisibility());
            shadow.getWebChromeClient().onProgressChanged(webView, 100);
            assertEquals(View.GONE, bar.getVisibility());
        }
    }

    @Test
    public void socialButtonsOpenTheirLinks() throws Exception {
        AboutActivity about = openAbout();
        for (int id : new int[]{R.id.fb_fab, R.id.twitter_fab, R.id.gplus_fab, R.id.web_fab}) {
            // Each click starts exactly one intent, read before the next button is clicked.
            about.findViewById(id).performClick();
            Intent link = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // The code gives these links blank; they stay blank.
            assertEquals("", link.getDataString());
        }
    }
}
