/*
 * Builds a plain-text share message for the current share key and opens the system chooser so the
 * user can send it with any app. The key appears three times in the text, and the expiry time is
 * followed by the device's short time-zone name.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

class ShareLinkClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    ShareLinkClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The zone comes from a default Calendar, so it is the device's default zone. Passing
        // false to getDisplayName asks for the standard-time name.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        Log.d("Time zone", "=" + tz.getDisplayName(false, TimeZone.SHORT));

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, this.fragment.activity.getString(R.string.pi_music_player));
        intent.putExtra(Intent.EXTRA_TEXT, this.fragment.activity.getString(R.string.msgIntent_key_is) + this.fragment.shareKey + this.fragment.activity.getString(R.string.msgIntent_go_to_link) + this.fragment.shareKey +
                this.fragment.activity.getString(R.string.msgIntent_receive_using_weblink) + this.fragment.shareKey + "\n\n" + this.fragment.activity.getString(R.string.msgIntent_key_expires_at) + this.fragment.expiryTime + "  (" + tz.getDisplayName(false, TimeZone.SHORT) + ").");

        // createChooser shows the app picker every time instead of reusing a default app.
        this.fragment.activity.startActivity(Intent.createChooser(intent, this.fragment.activity.getString(R.string.share_using)));
    }
}
