/*
 * Opens the parsed address in a viewer through an ACTION_VIEW intent each time the About screen's
 * button is tapped.
 */
package com.Music.VCPlayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's Facebook page, as OpenLinkClickListener opens its web page. The code gives no
 * address for it, so the link stays blank like that one's.
 */
class FbClickListener implements View.OnClickListener {
	final AboutActivity activity;

	FbClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
	}
}
