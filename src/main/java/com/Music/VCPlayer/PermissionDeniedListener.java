/*
 * Dialog button handler for a refused permission on the splash screen; it asks the user with a
 * toast to grant it and then finishes the splash activity.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.widget.Toast;

class PermissionDeniedListener implements DialogInterface.OnClickListener 
{
	final SplashActivity activity;
	PermissionDeniedListener(SplashActivity splashActivity) {
		
		
		super();
		activity = splashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
		Toast.makeText(activity, R.string.grant_permission_toastt, Toast.LENGTH_SHORT).show();

		activity.finish ();
	}
		
}
