package b2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The WebView fallback: shows the URL in a WebView when no browser is to be used.
 */
public final class w_2 extends Activity {
    public static Intent createIntent(Context context, Uri url, LaunchOptions options) {
        return new Intent(context, w_2.class).setData(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getData().toString());
    }
}
