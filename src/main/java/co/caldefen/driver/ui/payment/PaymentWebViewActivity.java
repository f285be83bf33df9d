/*
 * Hosts a premium-plans web page inside a WebView and lets that page call back into the app.
 * onCreate sets up the binding, a UserApi client and Firebase Analytics. It then loads the page
 * with the saved token as a query parameter and exposes this activity to JavaScript as
 * JSInterface. The page can call back to report a payment result, goToSupport to open support in a
 * browser, and copyToClipboard. Back presses step through the WebView history before leaving the
 * screen.
 */
package co.caldefen.driver.ui.payment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import co.caldefen.driver.R;
import co.caldefen.driver.base.CaldefenApplication;
import co.caldefen.driver.data.network.service.UserApi;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.helpers.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import co.caldefen.driver.ui.web.InAppWebViewClient;
import co.caldefen.driver.data.preference.UserSnapshot;
import co.caldefen.driver.databinding.ActivityWebViewBrowserBinding;

import ir.metrix.Metrix;
import ir.metrix.messaging.RevenueCurrency;
import util.WindowUtils;

public class PaymentWebViewActivity extends AppCompatActivity {
    /**
     * Set in onCreate; onBackPressed and copyToClipboard read it directly.
     */
    public ActivityWebViewBrowserBinding binding;
    public UserApi userApi;
    /**
     * Created in onCreate and used by back to log purchases.
     */
    public FirebaseAnalytics firebaseAnalytics;


    @Override
    public final void onBackPressed() {
        // Goes back one page while the WebView has history; only when none is left does the
        // activity handle the press.
        if (binding.webView.canGoBack()) binding.webView.goBack();
        else super.onBackPressed();
    }

    @JavascriptInterface
    public void back(boolean isSuccess, String amount) {

        if (isSuccess) {
            Metrix.newRevenue("idgmv", Double.valueOf(amount), RevenueCurrency.IRR);

            Bundle params = new Bundle();
            params.putString("currency", "IRR");
            params.putDouble("value", Double.parseDouble(amount));
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);

            // Restarts the app from its launch intent. CLEAR_TOP removes activities stacked above
            // an existing instance of the launch activity, so the user lands on the app's start
            // screen after paying.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else {
            finish();
        }

    }

    @JavascriptInterface
    public void goToSupport() {
        String phone = UserSnapshot.username;
        String name = UserSnapshot.name;
        String message = "باربری";
        String versionCode = "11.7.0";
        // The %S conversions upper-case each value, so a value abc is sent as ABC.
        String url = String.format("https://support.vendor.example/owner/?phone=%S&fname=%S&app=%S&vcode=%S", phone, name, message, versionCode);
        android.content.Intent browserIntent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        android.content.Intent chooseIntent = android.content.Intent.createChooser(browserIntent, "انتخاب مرورگر :");
        // Opens the browser chooser only if some app can handle the VIEW intent; otherwise nothing
        // opens.
        if (browserIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(chooseIntent);
        }
    }

    @JavascriptInterface
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
        // Below API level S the copy is only logged; from S on, a snackbar confirms it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Log.d("TAG", "copyToClipboard: ");
        } else {
            Utils.showSnackBar(binding.getRoot(), this,  "متن با موفقیت در حافظه کپی شد").show();
        }
    }

    /**
     * Starts this screen from any FragmentActivity, with no extras.
     */
    public static void start(FragmentActivity context) {
        Intent starter = new Intent(context, PaymentWebViewActivity.class);
        context.startActivity(starter);
    }

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getWindow().getDecorView();

        int color = R.color.colorPrimary;
        WindowUtils.setStatusBarColor(view, this, color);
        binding = (ActivityWebViewBrowserBinding) DataBindingUtil.setContentView(this, R.layout.activity_web_view_browser);
        // Builds a UserApi client from the application's Retrofit instance; the cast requires the
        // application context to be CaldefenApplication.
        userApi = ((CaldefenApplication) getApplicationContext()).createRetrofit().create(UserApi.class);

        WebView web = binding.webView;

        web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        String token = SharedPref.getToken();

        // Appends the token from SharedPref as the token query parameter.
        String url = "https://webview.vendor.example/premium-plans?app=driver" + "&market=" + "play" + "&token=" + token;
        web.loadUrl(url);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);


        WebSettings settings = web.getSettings();
        // Remote debugging of the page is turned on only for debuggable builds.
        web.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        settings.setJavaScriptEnabled(true);
        // Exposes back, goToSupport and copyToClipboard to page scripts under the name
        // JSInterface; only methods marked @JavascriptInterface can be called from the page.
        web.addJavascriptInterface(this, "JSInterface");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSaveFormData(true);
        // Fetches every resource from the network instead of using cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setWebChromeClient(new co.caldefen.driver.ui.web.AlertWebChromeClient(this, 0));

        web.setWebViewClient(new InAppWebViewClient(1, this));
    }


}
