/*
 * Opens a payment page in a WebView by POSTing the payment_token extra, together with a
 * RedirectUrl field, to a gateway endpoint. The back key moves through page history before closing
 * the activity.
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
import co.caldefen.driver.databinding.WebViewBrowserBinding;

public class WebViewBrowser extends AppCompatActivity {

    public WebViewBrowserBinding binding;

    public static final int DEFAULT_ID = 0;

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

        binding = DataBindingUtil.setContentView(this, R.layout.web_view_browser);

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
        webView.setWebChromeClient(new AlertWebChromeClient(this,4));
        webView.setWebViewClient(new InAppWebViewClient(5, this));

        // Form-encoded body of two fields. A missing payment_token extra is concatenated as the
        // text null.
        String postData = "Token=" + getIntent().getStringExtra("payment_token") +
                "&RedirectUrl=https://happy.company.example/checkPayment_v3";
        // postUrl sends postData as the request body. getBytes uses the platform default charset,
        // which is UTF-8 on Android.
        webView.postUrl("https://sep.shaparak.ir/Payment.aspx", postData.getBytes());
    }
}
