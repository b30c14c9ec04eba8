/*
 * Shows the page given in the URL extra inside a full-screen WebView with JavaScript enabled, and
 * finishes at once when there are no extras or the URL is null or empty.
 */
package se.raldera.raldera.ui.content.legacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import se.raldera.raldera.R;

public class WebViewActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);

        final Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        if (extras != null)
        {
            // Get data
            String url = extras.getString("URL");
            if (url == null || url.length() <= 0)
            {
                finish();
            }
            else
            {


                WebView webview = (WebView) findViewById(R.id.activity_web_view);
                webview.getSettings().setJavaScriptEnabled(true);

                WebViewClient client = new WebViewClient();
                client.shouldOverrideUrlLoading(webview, url);
                // With a WebViewClient set, navigations inside the page stay in this WebView.
                webview.setWebViewClient(client);

                webview.loadUrl(url);

            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int searchPressed, KeyEvent event)
    {
        // Returns true for the menu key, which consumes it; every other key goes to the default
        // handling.
        return searchPressed == KeyEvent.KEYCODE_MENU || super.onKeyDown(searchPressed, event);
    }
}
