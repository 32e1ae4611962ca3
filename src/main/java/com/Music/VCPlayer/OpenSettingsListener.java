/*
 * Dialog button handler on the splash screen. It opens this app's details page in the system
 * settings so the user can grant permissions, shows a hint toast, then finishes the splash
 * activity.
 */
package com.Music.VCPlayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

class OpenSettingsListener implements DialogInterface.OnClickListener 
{
	final SplashActivity activity;
	OpenSettingsListener(SplashActivity splashActivity) {
		
		
		super();
		activity = splashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	   	//go into settings and change permissions
		
		Intent openSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A "package" URI carrying the app's package name selects this app's own details page.
		Uri openUri = Uri.fromParts("package", activity.getPackageName(), null);
		openSettingsIntent.setData(openUri);
		// The settings screen starts in its own task, apart from the splash activity that is
		// finished below.
		openSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    activity.startActivity(openSettingsIntent);
	    
	    Toast.makeText(activity, R.string.go_into_permissions, Toast.LENGTH_SHORT).show();
	    
	    activity.finish ();
	}
		
}
