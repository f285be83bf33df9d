/*
 * Shows the outcome of a premium subscription payment by asking the Parse cloud function
 * fetch_premium_subscription_status for the current status. onCreate binds the views and starts
 * the fetch, which shows the wait layout. handlePaymentResult then swaps in the content layout and
 * fills the header, message, button and image with either success or failure styling. Whatever
 * status text comes back is stored in the "data" preferences as premium_subscription. Both the
 * back key and the load-list button close this screen and open LoadListActivity for a saved or
 * default region.
 */
package co.caldefen.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;

public class ResultPaymentActivity extends AppCompatActivity {

    @BindView(R.id.result_header_pay_tv)
    TextView payStatusTv;
    @BindView(R.id.pay_messge_tv)
    TextView payMessageTv;
    @BindView(R.id.result_img)
    ImageView resultImg;
    @BindView(R.id.result_img_layout)
    LinearLayout resultImgLayout;
    @BindView(R.id.load_list_btn)
    Button loadListBtn;
    @BindView(R.id.wait_layout)
    RelativeLayout waitLayout;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;

    /**
     * Assigned in fetchPremiumSubscriptionStatus before the background call is made, which
     * handlePaymentResult relies on when it saves the status.
     */
    private SharedPreferences preferences;
    private FirebaseAnalytics mfirebaseAnalytics;

    /**
     * Handles three outcomes: the call failed (e non-null), it returned "active", or it returned
     * anything else; the last two differ in styling and the purchase event, and only the failed
     * call adds a toast.
     */
    private void handlePaymentResult(Object object, ParseException e) {
        if (e == null) {
            waitLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Saved after every successful call, including non-active values, so the stored status
            // follows the server's latest answer.
            preferences.edit().putString("premium_subscription", object.toString()).apply();
            if (object.toString().equals("active")) {
                Bundle params = new Bundle();
                // The stored payment_price is multiplied by ten before being logged with currency
                // IRR; for example a stored 25000 is logged as 250000, and a missing price logs 0.
                long priceLong = preferences.getLong("payment_price", 0) * 10;
                params.putDouble(FirebaseAnalytics.Param.VALUE, priceLong);
                // Uses the saved payment_item_id as the transaction id, or an empty string if none
                // was saved.
                params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, preferences.getString("payment_item_id", ""));
                params.putString(FirebaseAnalytics.Param.CURRENCY, "IRR");
                mfirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
                payStatusTv.setText("پرداخت شد");
                payMessageTv.setText("عضویت ویژه شما در سامانه جاده با موفقیت فعال شد.");
                loadListBtn.setBackgroundResource(R.drawable.tab_rounded_accent);
                resultImgLayout.setBackgroundResource(R.drawable.login_edit_text_background);
                resultImg.setImageDrawable(ContextCompat.getDrawable(ResultPaymentActivity.this, R.drawable.ic_done_accent_84dp));
            } else {
                payStatusTv.setText("پرداخت ناموفق");
                payMessageTv.setText("خطایی رخ داده، لطفا دوباره تلاش کنید.");
                loadListBtn.setBackgroundResource(R.drawable.tab_rounded_red);
                resultImgLayout.setBackgroundResource(R.drawable.shape_red_bg);
                resultImg.setImageDrawable(ContextCompat.getDrawable(ResultPaymentActivity.this, R.drawable.ic_close_red_84dp));
            }
        } else {
            waitLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            payStatusTv.setText("پرداخت ناموفق");
            payMessageTv.setText("خطایی رخ داده، لطفا دوباره تلاش کنید.");
            loadListBtn.setBackgroundResource(R.drawable.tab_rounded_red);
            resultImgLayout.setBackgroundResource(R.drawable.shape_red_bg);
            resultImg.setImageDrawable(ContextCompat.getDrawable(ResultPaymentActivity.this, R.drawable.ic_close_red_84dp));
            Toast.makeText(ResultPaymentActivity.this, "خطا رخ داد، لطفا دوباره تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ResultPaymentActivity.class);
        // If an instance already sits in the back stack, CLEAR_TOP removes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void fetchPremiumSubscriptionStatus() {
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The wait layout stays visible and the content hidden until the callback runs, in either
        // of its branches.
        waitLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // An empty map, so the cloud function is called with no arguments.
        HashMap<String, String> payParams = new HashMap<String, String>();
        ParseCloud.callFunctionInBackground("fetch_premium_subscription_status", payParams, (object, e) ->
                handlePaymentResult(object, e));
    }

    /**
     * Replaces the default back behaviour: rather than returning to the previous screen, it
     * finishes and opens the load list.
     */
    @Override
    public void onBackPressed() {
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        finish();
        // Prefers the last searched region saved under searched_ostan; otherwise falls back to the
        // current Parse user's living_ostan, which needs a logged-in user.
        if (preferences.contains("searched_ostan"))
            LoadListActivity.start(ResultPaymentActivity.this,
                    preferences.getString("searched_ostan", ""), "");
        else
            LoadListActivity.start(ResultPaymentActivity.this,
                    ParseUser.getCurrentUser().getString("living_ostan"), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mfirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_result_payment);
        ButterKnife.bind(this);
        fetchPremiumSubscriptionStatus();
    }

    /**
     * Same navigation as onBackPressed, including the region fallback.
     */
    @OnClick(R.id.load_list_btn)
    public void setLoadListBtn() {
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        finish();
        if (preferences.contains("searched_ostan"))
            LoadListActivity.start(ResultPaymentActivity.this,
                    preferences.getString("searched_ostan", ""), "");
        else
            LoadListActivity.start(ResultPaymentActivity.this,
                    ParseUser.getCurrentUser().getString("living_ostan"), "");
    }

}
