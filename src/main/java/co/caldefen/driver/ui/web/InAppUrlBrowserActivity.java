/*
 * Shows a WebView that loads the address from the in_app_url extra and keeps that address in the
 * url field. JavaScript and images are enabled, and the back key first moves through page history.
 * Page and chrome events go to InAppWebViewClient and AlertWebChromeClient.
 */
package co.caldefen.driver.ui.web;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import co.caldefen.driver.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import co.caldefen.driver.databinding.ActivityInAppUrlBrowserBinding;

public class InAppUrlBrowserActivity extends AppCompatActivity {

    public ActivityInAppUrlBrowserBinding binding;

    /**
     * Starts empty and is replaced in onCreate by the in_app_url extra, which is null when the
     * extra is absent.
     */
    public String url = "";

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; the activity closes only when there is no earlier
        // page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_in_app_url_browser);
        this.url = getIntent().getStringExtra("in_app_url");
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebView webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        // Remote debugging of WebView contents is enabled only for debuggable builds. The call is
        // static, so it affects every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebChromeClient(new AlertWebChromeClient(this,2));
        webView.setWebViewClient(new InAppWebViewClient(3, this));
        webView.loadUrl(this.url);

    }
}
