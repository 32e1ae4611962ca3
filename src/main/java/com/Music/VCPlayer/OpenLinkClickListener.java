/*
 * Click handler that starts an ACTION_VIEW intent from AboutActivity. startActivity throws
 * ActivityNotFoundException when no app handles the URI.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	OpenLinkClickListener(AboutActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(""));
		activity.startActivity(intent);
	}

}
