/*
 * Shows the wallet page in an AdvancedWebView, passing the stored token in the page address. The
 * page can close the screen by calling back() through a JavaScript bridge registered as
 * JSInterface. onCreate sets a white status bar, then loads the page and enables JavaScript, DOM
 * storage and wide viewport. The AdvancedWebView listener methods are all empty.
 */
package co.caldefen.driver.ui.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import co.caldefen.driver.databinding.ActivityWebViewWalletBinding;

import im.delight.android.webview.AdvancedWebView;

import util.WindowUtils;

public class UserWalletWebViewActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    public AdvancedWebView webView;
    public ActivityWebViewWalletBinding binding;
    /**
     * Built when the activity object is constructed, before onCreate. It uses the token SharedPref
     * holds at that moment, and later token changes are not picked up.
     */
    public final String walletUrl =
            "https://wallet.company.example/DriverWallet?token=" + SharedPref.getToken() + "&app=driver";

    /**
     * Exposed to page scripts as JSInterface.back(). The annotation is what makes the method
     * callable from JavaScript on API 17 and up.
     */
    @JavascriptInterface
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        WindowUtils.setStatusBarColor(getWindow().getDecorView(), this, co.caldefen.driver.R.color.white);
        co.caldefen.driver.ui.ScreenHelpers.setLightStatusBar(getWindow(), false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view_wallet);
        this.webView = binding.webViewWallet;
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.setListener(this, this);
        // Stops http resources from loading inside https pages.
        this.webView.setMixedContentAllowed(false);
        this.webView.loadUrl(walletUrl);
        webView.addJavascriptInterface(this, "JSInterface");
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        binding.webViewWallet.setWebChromeClient(new AlertWebChromeClient(this,3));
        this.webView.setWebViewClient(new InAppWebViewClient(4, this));
    }

    /**
     * The listener callbacks are empty, so page start, finish and errors, downloads and external
     * links get no handling here.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
}
