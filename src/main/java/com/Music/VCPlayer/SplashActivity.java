/*
 * Gates the launch on storage access: onCreate either goes straight to showLogo or requests both
 * storage permissions, and onRequestPermissionsResult picks up from there. showLogo hands the icon
 * to Glide, and SplashImageTarget continues once the bitmap arrives. A refusal leads to a dialog
 * that cannot be dismissed, whose two buttons go to OpenSettingsListener and
 * PermissionDeniedListener.
 */
package com.Music.VCPlayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Launcher screen. It checks the storage permission, then animates the logo in; the end of the
 * footer's animation opens the main screen (HeaderAnimationStarter, AnimationEndListener).
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Request code echoed back in onRequestPermissionsResult; results carrying any other code are
     * passed to super and otherwise ignored.
     */
    static final int STORAGE_REQUEST = 1;
    static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ImageView logoView;
    TextView titleView, footerView;
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logoView = (ImageView) findViewById(R.id.splash_logo);
        titleView = (TextView) findViewById(R.id.splash_title);
        footerView = (TextView) findViewById(R.id.splash_footer);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        if (hasStoragePermission()) {
            showLogo();
        } else {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, STORAGE_REQUEST);
        }
    }

    /**
     * True only if every entry of STORAGE_PERMISSIONS is granted; the first missing one returns
     * false.
     */
    boolean hasStoragePermission() {
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The animation starts once the logo bitmap is set (SplashImageTarget).
     */
    void showLogo() {
        Glide.with(this).load(R.drawable.music_player_icon).asBitmap().into(new SplashImageTarget(this, logoView));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_REQUEST) {
            return;
        }
        // Rechecks the live permission state instead of reading grantResults, so granting only one
        // of the two still counts as a refusal.
        if (hasStoragePermission()) {
            showLogo();
        } else {
            // Without storage there is no library: the user opens the settings or leaves.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.storage_permission_title);
            builder.setMessage(R.string.storage_permission_message);
            // Not cancelable, so back or a tap outside cannot close it; one of the two buttons
            // must be chosen.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.open_settings_text, new OpenSettingsListener(this));
            builder.setNegativeButton(R.string.cancel_text, new PermissionDeniedListener(this));
            builder.show();
        }
    }
}
