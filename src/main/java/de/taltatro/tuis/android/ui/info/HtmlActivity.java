/*
 * Shows an HTML page bundled in the app's assets in a web view, under an action bar with a hidden
 * icon and a fixed title.
 */
package de.taltatro.tuis.android.ui.info;

import android.app.ActionBar;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.util.injection.InjectionSupportingActivity;

/**
 * Helper activity to show the tuis html page using a web view.
 */
public class HtmlActivity extends InjectionSupportingActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_html);

        // getActionBar returns null when the activity's theme has no action bar, so this screen
        // relies on a theme that provides one.
        final ActionBar actionBar = getActionBar();
        actionBar.setIcon(android.R.color.transparent);
        actionBar.setTitle(getString(R.string.info_html_title));

        final WebView webView = (WebView) findViewById(R.id.info_html_webview);
        webView.loadUrl("file:///android_asset/info/index.html");

        WebSettings webSettings = webView.getSettings();
        // Scripts on the bundled page only run because of this setting.
        webSettings.setJavaScriptEnabled(true);
    }
}
