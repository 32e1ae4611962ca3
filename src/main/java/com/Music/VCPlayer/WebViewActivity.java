/*
 * Sets up one WebView from the intent extras and keeps navigation inside it: the plain
 * WebViewClient keeps links from leaving the screen, back walks the page history before closing,
 * and the up arrow closes at once.
 */
package com.Music.VCPlayer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the web page of the extra "url" under the extra "title", or the share help page without
 * them; ProgressChromeClient moves the progress bar and hides it when the page has loaded.
 */
public class WebViewActivity extends android.support.v7.app.AppCompatActivity {
	WebView webView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		// Replaced further down when no url is given.
		setTitle(getIntent().getStringExtra("title"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webView);
		// Links open inside this screen.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new ProgressChromeClient(this));
		String url = getIntent().getStringExtra("url");
		// Without a url it is the share screen's help page, shipped with the app.
		if (url == null) {
			url = "file:///android_asset/share_help.html";
			// Overrides the title extra, so a caller that passes a title but no url still sees the
			// help page's own title.
			setTitle(R.string.share_help);
		}
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the pages visited in this WebView; only from the first page
		// does it close the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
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
