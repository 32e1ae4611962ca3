/*
 * Shows the licence layout under its own toolbar, titled from resources, with an up arrow that
 * closes the screen.
 */
package com.Music.VCPlayer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Licences of the libraries the app uses, opened from the About screen's menu.
 */
public class LicenseActivity extends android.support.v7.app.AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		setTitle(R.string.licenses);
		// This works only after setSupportActionBar above; before that call the support action bar
		// would be null.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
