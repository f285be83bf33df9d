/*
 * Shows one web page inside the app in an AdvancedWebView, with a title, a close button and a
 * share button, and logs page loads to Firebase Analytics. One of the three static start methods
 * puts the link, title and an optional flag or payment token into the Intent. onCreate reads them,
 * sets the share button's visibility and calls loadCurrentUrl, which passes the link to
 * openInWebView. The web view's listener callbacks then move the StatefulLayout between loading,
 * content and offline states and keep currentPageUrl on the latest page. Sharing first saves a
 * Parse object for currentPageUrl and opens the system share sheet only after that save succeeds.
 */
package co.caldefen.driver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.LocaleUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gturedi.views.StatefulLayout;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import im.delight.android.webview.AdvancedWebView;

import java.util.Locale;

public class InAppWebviewActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    /**
     * These Intent extra keys are shared by the start methods and onCreate; the boolean extra uses
     * the literal key "flag" instead of a constant.
     */
    private static String EXTRA_CONTENT_LINK = "arg_content_link";
    private static String EXTRA_CONTENT_TITLE = "arg_content_title";
    private static String EXTRA_PAYMENT_TOKEN = "arg_payment_token";
    public static String WEBVIEW_ACT_SHOWCASE_ID = "webview_act_showcase_id";


    @BindView(R.id.stateful_layout)
    StatefulLayout statefulLayout;

    @BindView(R.id.webview)
    AdvancedWebView webView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.share_btn)
    TextView shareBtn;

    @BindView(R.id.link_address_cv)
    CardView linkAddressCv;

    @BindView(R.id.link_address_tv)
    TextView linkAddresTv;

    /**
     * url holds the link to load next, and currentPageUrl tracks the page that last started
     * loading, so share and retry act on where the user has navigated rather than on the starting
     * link.
     */
    String url = "";
    String currentPageUrl = "";

    /**
     * True when the three-argument start passes flag=true, or once the payment gateway is opened.
     * The default keeps the share button visible.
     */
    boolean hideShareButton = false;
    private FirebaseAnalytics analytics;

    @OnClick(R.id.close_btn)
    void closeBrowser() {
        finish();
    }


    @OnClick(R.id.share_btn)
    void shareCurrentLink() {
        // The current user is stored as the sharer pointer and is passed on, so onShareSaved can
        // put its object id into the shared link.
        final ParseUser user = ParseUser.getCurrentUser();

        // The loading state stays up until onShareSaved switches back to content, after either
        // success or failure.
        statefulLayout.showLoading(getString(R.string.wait));

        final ParseObject contentObject = new ParseObject("content_id");
        contentObject.put("sharer", user);
        contentObject.put("content_link", currentPageUrl);
        contentObject.put("title", title.getText().toString().trim());
        // The save has to come first because the shared link embeds the new object's id, which
        // exists only once the save completes.
        contentObject.saveInBackground(e -> onShareSaved(contentObject, user, e));
    }

    /**
     * Works like the three-argument start and also adds the "flag" extra; passing true makes
     * onCreate hide the share button.
     */
    public static void start(Context context, String link, String title, boolean flag) {
        Intent starter = new Intent(context, InAppWebviewActivity.class);
        starter.putExtra(EXTRA_CONTENT_LINK, link);
        starter.putExtra(EXTRA_CONTENT_TITLE, title);
        starter.putExtra("flag", flag);
        context.startActivity(starter);
    }


    /**
     * Without the "flag" extra, onCreate falls back to false and shows the share button.
     */
    public static void start(Context context, String link, String title) {
        Intent starter = new Intent(context, InAppWebviewActivity.class);
        starter.putExtra(EXTRA_CONTENT_LINK, link);
        starter.putExtra(EXTRA_CONTENT_TITLE, title);
        context.startActivity(starter);
    }

    /**
     * openInWebView reads the token only when the link equals the payment address it checks for;
     * for any other link the token is ignored.
     */
    public static void startForPayment(Context context, String link, String title, String token) {
        Intent starter = new Intent(context, InAppWebviewActivity.class);
        starter.putExtra(EXTRA_CONTENT_LINK, link);
        starter.putExtra(EXTRA_CONTENT_TITLE, title);
        starter.putExtra(EXTRA_PAYMENT_TOKEN, token);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_webview);
        ButterKnife.bind(this);

        // Passing true also clears disk files, so each page is fetched fresh rather than from an
        // earlier session's cache.
        webView.clearCache(true);
        // A missing link extra leaves url null, so url.equals throws; the NullPointerException is
        // caught and printed, which leaves the title set and nothing loaded.
        try {
            title.setText(getIntent().getStringExtra(EXTRA_CONTENT_TITLE));
            url = getIntent().getStringExtra(EXTRA_CONTENT_LINK);
            hideShareButton = getIntent().getBooleanExtra("flag", false);
            // An empty link shows the error state instead of loading a page.
            if (!url.equals("")) {
                loadCurrentUrl();

            } else {
                statefulLayout.showError("پیدا نشد", null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // This check runs after loading has started, so when openInWebView set hideShareButton for
        // the payment page, the button stays hidden here instead of being made visible again.
        if (hideShareButton) {
            shareBtn.setVisibility(View.GONE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
        }

        LocaleUtil.setLocale(this, new Locale("en"));
    }

    /**
     * The link is recorded as currentPageUrl right away, so retry and share can use it before
     * onPageStarted reports the page.
     */
    private void loadCurrentUrl() {
        openInWebView(url);
        currentPageUrl = url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarding the result lets the web view receive results of activities it launched, such
        // as file uploads.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    private void openInWebView(String link) {
        // The listener is set on every load, so the page callbacks below drive this activity's
        // loading and error states.
        webView.setListener(this, this);
        // The payment gateway expects the token as POST data
        if (link.equals("https://sep.shaparak.ir/Payment.aspx")) {
            // On the payment page the share button and title are hidden, and the raw address is
            // shown in a card instead.
            shareBtn.setVisibility(View.GONE);
            hideShareButton = true;
            linkAddressCv.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            linkAddresTv.setText(link);
            // For a token value T the POST body becomes "Token=T&RedirectUrl=..."; a missing token
            // extra is concatenated as the text "null".
            String paymentParams = "Token=" + getIntent().getStringExtra(EXTRA_PAYMENT_TOKEN) + "&RedirectUrl=https://payments.example/checkPayment";
            webView.postUrl(link, paymentParams.getBytes());
        } else {
            webView.loadUrl(link);
        }
    }


    @Override
    public void onBackPressed() {
        // Loading is shown before the web view decides what to do. If the web view steps back in
        // its history it returns false, the activity stays open, and onPageFinished later restores
        // the content.
        statefulLayout.showLoading(getString(R.string.wait));
        if (!webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        // The activity resumes before the web view, and onPause reverses that order, so the web
        // view is active only while the activity is.
        super.onResume();
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

        // Reaching this address finishes the activity and opens the payment result screen; the
        // rest of the method still runs, so the address is still recorded and logged.
        if (url.equals("https://links.example/")) {
            finish();
            ResultPaymentActivity.start(this);

        }
        currentPageUrl = url;
        Bundle bundle = new Bundle();
        // The event is logged only for a signed-in user and is tagged with that user's object id.
        if (ParseUser.getCurrentUser() != null) {
            bundle.putString("user", ParseUser.getCurrentUser().getObjectId());
            analytics.logEvent("searched_the_web", bundle);
        }
    }

    @Override
    public void onPageFinished(String url) {
        // Any finished page, including one reached by a back navigation, replaces the loading
        // state with the content.
        statefulLayout.showContent();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // The offline screen's retry button reloads currentPageUrl, which is the last page that
        // started loading rather than the initial link.
        statefulLayout.showOffline("خطایی رخ داد\nاینترنت وصله؟", v -> onRetryClicked(v));
    }

    private void onRetryClicked(View v) {
        // Copying currentPageUrl into url makes loadCurrentUrl reload that page; if it is the
        // payment address, the token is posted again.
        url = currentPageUrl;
        loadCurrentUrl();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {
        // The requested address is only shown in a toast; nothing is opened here.
        Toast.makeText(this, url, Toast.LENGTH_SHORT).show();
    }

    private void onShareSaved(ParseObject contentObject, ParseUser user, ParseException e) {
        // On success the link carries the saved object's id and the sharer's id, so ids abc and u1
        // give the query id=abc&r=u1.
        if (e == null) {
            statefulLayout.showContent();

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            String body = "";
            body += "یه مطلب جالبی پیدا کردم!\n";
            body += "برای مشاهده روی لینک زیر بزن:\n\n";
            body += "https://links.example/content?id=" + contentObject.getObjectId() + "&r=" + user.getObjectId();
            intent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(intent, getString(R.string.share_with)));

            Bundle bundle = new Bundle();
            bundle.putString("sharer", user.getObjectId());
            bundle.putString("content_id", contentObject.getObjectId());
            // The share event is logged once the chooser opens, whether the user then picks a
            // target or cancels.
            analytics.logEvent("share", bundle);

        } else {
            // On failure only a toast is shown and the content comes back; the save is not
            // retried.
            Toast.makeText(this, "خطایی رخ داد. مجددا امتحان کنید", Toast.LENGTH_SHORT).show();
            statefulLayout.showContent();
        }
    }
}
