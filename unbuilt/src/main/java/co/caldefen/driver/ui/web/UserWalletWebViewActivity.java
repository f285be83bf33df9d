package co.caldefen.driver.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;

import com.microsoft.clarity.di.b;
import com.microsoft.clarity.e1.d;
import com.microsoft.clarity.k.n;
import com.microsoft.clarity.ml.r;
import com.microsoft.clarity.q3.v0;

import im.delight.android.webview.AdvancedWebView;

import java.lang.ref.WeakReference;

public class UserWalletWebViewActivity extends n implements b {

    public AdvancedWebView webView;
    public v0 binding;
    public static final String walletUrl =
            "https://wallet.company.example/DriverWallet?token=" + SharedPref.getToken() + "&app=driver";

    @JavascriptInterface
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        com.microsoft.clarity.ml.r.v(getWindow().getDecorView(), this, co.caldefen.driver.R.color.white);
        com.microsoft.clarity.ml.r.o(getWindow(), false);
        binding = (v0) d.d(this, R.layout.activity_web_view_wallet);
        this.webView = binding.p;
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.z = new WeakReference<>(this);
        this.webView.A = this;
        this.webView.G = 51426;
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
        binding.p.setWebChromeClient(new com.microsoft.clarity.l4.r(this,3));
        this.webView.setWebViewClient(new com.microsoft.clarity.j4.b(4, this));
    }
}
