/*
 * Hosts ShareFragment and tracks its live send tasks in sessions. Back and Up both go through
 * onBackPressed. With no live task it leaves at once; otherwise a non-cancellable warning asks
 * whether to stop, and dismissing that dialog finishes the activity.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.estmob.android.sendanywhere.sdk.Task;

import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Share screen: hosts ShareFragment, which sends songs under a key and receives them with one.
 * The extra "operation" says what the user came for ("receive" from the main toolbar). Leaving
 * while songs are shared under a live key asks first whether to stop sharing.
 */
public class SendAnywhereActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {

    String operation;
    /** Send tasks whose key is live. */
    final ArrayList<Task> sessions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_anywhere);
        operation = getIntent().getStringExtra("operation");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((LinearLayout) findViewById(R.id.share_outer)).setBackgroundColor(ThemeColors.backgroundColor);
        TextView siteLink = (TextView) findViewById(R.id.share_site_link);
        siteLink.setTextColor(ThemeColors.secondaryTextColor);
        siteLink.setOnClickListener(new OpenSiteClickListener(this));

        // After recreation the fragment manager restores the old fragment. Adding a new one only
        // on first creation avoids having two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.share_container, new ShareFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the same leave check as Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (sessions.isEmpty()) {
            super.onBackPressed();
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.share_leave_title))
                .setContentText(getString(R.string.share_leave_message))
                .setConfirmText(getString(R.string.share_stop))
                .setCancelText(getString(R.string.share_keep_sharing))
                .setConfirmClickListener(new StopSharingConfirmListener(this))
                .setCancelClickListener(new DismissSharingListener(this));
        // The dialog cannot be cancelled by Back or by touching outside it, so it closes only
        // through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    /** Either answer to the leave dialog leaves the screen. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
