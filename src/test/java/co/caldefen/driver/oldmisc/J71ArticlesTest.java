/*
 * Runs the magazine article flow from list to share. tap() puts a RecyclerView with MagListAdapter
 * in a bare Activity, loads three articles, lays the list out and clicks one row, then builds the
 * InAppWebviewActivity that the click started. readsAndSharesAnArticle follows a link inside the
 * article and feeds the page's WebViewClient a main-frame error. It then retries and finishes
 * loading. Last it shares, checking the backend row and the text of the share intent.
 * articleWithoutLinkShowsNotFound covers an empty link and an article with no type. Login, rows
 * and idleUntil come from OldMiscTest.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.InAppWebviewActivity;
import co.caldefen.driver.adapter.MagListAdapter;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J71: an article tapped in the magazine list opens in the in-app page (offline state, retry) and is shared with a link naming it and the driver. */
@RunWith(RobolectricTestRunner.class)
public class J71ArticlesTest extends OldMiscTest {

    /**
     * Builds an unsaved magazine object typed for the in-app page; the title becomes the page
     * heading and content_link the URL it loads.
     */
    private static ParseObject article(String title, String link) {
        ParseObject item = new ParseObject("magazine");
        item.put("type", "inapp_webview");
        item.put("title", title);
        item.put("content_link", link);
        return item;
    }

    /** The list as MagListAdapter expects its host to show it; taps the row at this position and opens what it starts (null: nothing). */
    private InAppWebviewActivity tap(int position) {
        // The host is a plain Activity, so the intent the row click starts is only recorded by its
        // shadow, not launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        MagListAdapter adapter = new MagListAdapter(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        ParseObject untyped = article("ترافیک", "https://app.freight.example/mag/traffic");
        // With its "type" key removed, this third article shows how the adapter handles a missing
        // type.
        untyped.remove("type");
        // Order gives positions: 0 has a link, 1 has an empty link, 2 has no type.
        adapter.refreshList(new ArrayList<>(Arrays.asList(article("بیمه رانندگان", "https://app.freight.example/mag/insurance"),
                article("قیمت گازوئیل", ""), untyped)));
        // A fixed 1080x1800 measure and layout makes the RecyclerView bind its rows; without it
        // the list has no children and getChildAt(position) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        // All three rows must fit the layout, so any position from 0 to 2 has a view to click.
        assertEquals(3, list.getChildCount());
        list.getChildAt(position).performClick();
        // getNextStartedActivity consumes the recorded intent; null means the click started
        // nothing, and tap passes that on as null.
        Intent started = shadowOf(host).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(InAppWebviewActivity.class, started).setup().get();
    }

    private static String stateMessage(InAppWebviewActivity page) throws Exception {
        return ((TextView) page.findViewById(R.id.stMessage)).getText().toString();
    }

    @Test
    public void readsAndSharesAnArticle() throws Exception {
        ParseUser me = login("09121111111");
        InAppWebviewActivity page = tap(0);
        assertEquals("بیمه رانندگان", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://app.freight.example/mag/insurance", shadowOf(web).getLastLoadedUrl());

        // Moves the page to a second address inside the article, so the address that later fails
        // is not the one first loaded.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://app.freight.example/mag/insurance/2", null); // a link in it
        // isForMainFrame returns true so the error counts against the page itself, not against a
        // resource inside it.
        WebResourceRequest request = new WebResourceRequest() { // that page cannot be reached
            public Uri getUrl() { return Uri.parse("https://app.freight.example/mag/insurance/2"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        shadowOf(web).getWebViewClient().onReceivedError(web, request, error);
        // The state views change on the main looper, so the test idles until the retry button
        // shows instead of asserting at once.
        idleUntil(() -> page.findViewById(R.id.stButton).getVisibility() == View.VISIBLE);
        assertEquals("خطایی رخ داد\nاینترنت وصله؟", stateMessage(page));
        page.findViewById(R.id.stButton).performClick(); // retry loads the page that failed
        // Retry reloads the page that failed, taken from onPageStarted, not the article's original
        // link.
        assertEquals("https://app.freight.example/mag/insurance/2", shadowOf(web).getLastLoadedUrl());
        Thread.sleep(600); // AdvancedWebView hides page events within half a second of an error
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://app.freight.example/mag/insurance/2");
        idleUntil(() -> page.findViewById(R.id.stContainer).getVisibility() != View.VISIBLE); // the page again

        page.findViewById(R.id.share_btn).performClick();
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The share row is stored before the chooser starts, so once a started activity is seen
        // the row exists; it is the first and only content_id row.
        Map<String, Object> saved = rows("content_id").get(0);
        // The saved link is the page currently shown, while the title stays the article's own.
        assertEquals("https://app.freight.example/mag/insurance/2", saved.get("content_link"));
        assertEquals("بیمه رانندگان", saved.get("title"));
        // The started activity is a chooser, which carries the actual share intent under
        // EXTRA_INTENT.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text ends with a link built from the saved row's objectId and the logged-in driver's
        // objectId.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://links.example/content?id=" + saved.get("objectId") + "&r=" + me.getObjectId()));
    }

    @Test
    public void articleWithoutLinkShowsNotFound() throws Exception {
        login("09121111111");
        // Position 1 is the article whose content_link is empty.
        InAppWebviewActivity page = tap(1);
        idleUntil(() -> page.findViewById(R.id.stMessage).getVisibility() == View.VISIBLE);
        assertEquals("پیدا نشد", stateMessage(page));
        // With an empty link the WebView was never given a URL.
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // tap builds a fresh host and list, so this call does not depend on the first one.
        assertEquals(null, tap(2));                                   // an article without a type opens nothing
    }
}
