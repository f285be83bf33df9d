/*
 * Offers a driver three ways to buy the premium plan: an online web payment, an offline card
 * transfer, and payment with etebar points. onCreate binds the views and hides options based on
 * config and on the user's etebar. When flag is 0 it copies load details from the intent, then
 * requests the plan price and the subscription status from Parse cloud functions. The int extra
 * flag separates a flow started from a load (0) from one started on the main screen (1). It shapes
 * the analytics payloads and decides where back navigation leads. The prefs field is assigned in
 * getPrice, setPayButton and onBackPressed, and callbacks write to it after getPrice has set it.
 */
package co.caldefen.driver.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.PremiumPlan;
import co.caldefen.driver.ui.MainActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PaymentActivity extends AppCompatActivity {

  @BindView(R.id.online_payment_card_btn)
  CardView payButton;

  @BindView(R.id.online_payment_status_tv)
  TextView payTV;

  @BindView(R.id.offline_payment_card_btn)
  CardView offlinePaymentCard;

  @BindView(R.id.etabar_payment_card_btn)
  CardView etabarPaymentCard;

  @BindView(R.id.plan_price_tv)
  TextView planPriceTv;

  /**
   * Boxed so it stays null until the config fetch parses a price; the analytics code checks for
   * null before using it.
   */
  private Long planPrice;
  /**
   * Filled from the load_details bundle only when flag is 0. Otherwise they stay null and are
   * written as null to analytics and prefs.
   */
  private String loadingOstan, loadingCity, destinationOstan, destinationCity, vehicle, barbar, itemId;
  private FirebaseAnalytics analytics;

  private SharedPreferences prefs;
  /**
   * Created anew for each etebar payment attempt in startEtabarPayment and dismissed in
   * onSubscriptionResult.
   */
  ProgressDialog progressDialog;
  Bundle loadDetails;

  /**
   * Only reports failure; a successful status result is ignored.
   */
  private void onPremiumStatusFetched(Object object, ParseException exception) {
    if (exception != null) {
      Toast.makeText(this, "خطا رخ داد", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Finds premium_plan_price in the config list, parses its amount as a long, displays it with
   * grouping and a currency suffix, and stores it under payment_price. For example, amount
   * "1500000" is shown as 1,500,000 followed by the suffix. A non-numeric amount makes parseLong
   * throw inside the callback.
   */
  private void onPlanPriceFetched(ArrayList collection, ParseException exception) {
    if (exception == null) {
      for (ParseObject parseObject : (ArrayList<ParseObject>) collection) {
        if (parseObject.getString("name").equals("premium_plan_price")) {
          planPrice = Long.parseLong(parseObject.getString("amount"));
          // Locale.US is forced so that grouping uses commas and ASCII digits whatever the device
          // locale is.
          DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
          decimalFormat.applyPattern("#,###,###,###");
          String formattedString = decimalFormat.format(planPrice) + " تومان";
          planPriceTv.setText(formattedString);
          prefs.edit().putLong("payment_price", planPrice).apply();
        }
      }
    } else {
      Log.d(
        "offline payment",
        "code: " + exception.getCode() + "Message: " + exception.getMessage());
    }
  }

  /**
   * Runs from the cloud function's callback. The error message is compared with the codes "1001"
   * and "1007", and each leads to its own screen. Any other error opens a failed result screen and
   * puts a retry text in the dialog's text view.
   */
  private void onSubscriptionResult(TextView textView, Object object, ParseException e) {
    if (e == null) {
      progressDialog.dismiss();
      finish();
      // Records the subscription as active in the data preferences under premium_subscription.
      prefs.edit().putString("premium_subscription", "active").apply();
      ResultPaymentByEtebarActivity.start(PaymentActivity.this, true);
    } else {
      progressDialog.dismiss();
      if (e.getMessage().equals("1001")) {
        Toast.makeText(PaymentActivity.this, "حساب شما فعال می باشد", Toast.LENGTH_SHORT).show();
        ResultPaymentByEtebarActivity.start(PaymentActivity.this, false);
        MainActivity.start(PaymentActivity.this);
      } else if (e.getMessage().equals("1007")) {
        textView.setText("امتیاز شما کافی نیست");
        IncreaseEtebarActivity.start(PaymentActivity.this);
      } else {
        ResultPaymentByEtebarActivity.start(PaymentActivity.this, false);
        textView.setText("خطا ،دوبار سعی کنید");
      }
    }
  }

  /**
   * Closes the confirmation dialog first. A non-cancelable progress dialog then blocks input until
   * onSubscriptionResult dismisses it on either outcome.
   */
  private void startEtabarPayment(Dialog dialog, TextView textView, View view) {
    dialog.dismiss();
    progressDialog = new ProgressDialog(PaymentActivity.this);
    progressDialog.setMessage("در حال انجام ....");
    progressDialog.setCancelable(false);
    progressDialog.show();

    HashMap<String, Object> params = new HashMap<>();
    ParseCloud.callFunctionInBackground(
      "premium_subscription_driver_by_etebar",
      params,
      (FunctionCallback<Object>) (object, e) -> onSubscriptionResult(textView, object, e));
  }

  /**
   * On success, the returned object is passed as a string to the in-app web view that opens the
   * payment page. On failure, the button is re-enabled and its label restored so the user can try
   * again.
   */
  private void onPaymentInitialized(Object object, ParseException exception) {
    if (exception == null) {
      try {
        // Both branches log add_to_cart. Flag 0 includes the load's route fields, while flag 1
        // marks the event as coming from the main screen; any other flag value logs nothing.
        if (getIntent().getIntExtra("flag", 0) == 0) {
          Bundle bundle = new Bundle();
          bundle.putString("item_id", this.itemId);
          // The price is multiplied by ten for the IRR amount, so a plan price of 50,000 is logged
          // as 500,000. The price is left out if it has not arrived yet.
          if (this.planPrice != null) bundle.putDouble("price", this.planPrice * 10L);
          bundle.putString("currency", "IRR");
          bundle.putString("loading_ostan", this.loadingOstan);
          bundle.putString("loading_city", this.loadingCity);
          bundle.putString("destination_city", this.destinationCity);
          bundle.putString("vehicle", this.vehicle);
          bundle.putString("barbar", this.barbar);
          bundle.putDouble("value", 1.0);
          analytics.logEvent("add_to_cart", bundle);
        } else if (getIntent().getIntExtra("flag", 0) == 1) {
          Bundle bundle2 = new Bundle();
          bundle2.putString("item_id", this.itemId);
          if (this.planPrice != null) bundle2.putDouble("price", this.planPrice * 10L);
          bundle2.putString("currency", "IRR");
          bundle2.putString("fromMain", "yes");
          bundle2.putDouble("value", 1.0);
          analytics.logEvent("add_to_cart", bundle2);
        }

        // The load details are saved under payment_* keys before finish, so they outlive this
        // activity.
        prefs.edit().putString("payment_loading_ostan", this.loadingOstan).apply();
        prefs.edit().putString("payment_loading_city", this.loadingCity).apply();
        prefs.edit().putString("payment_destination_ostan", this.destinationOstan).apply();
        prefs.edit().putString("payment_destination_city", this.destinationCity).apply();
        prefs.edit().putString("payment_vehicle", this.vehicle).apply();
        prefs.edit().putString("payment_barbar", this.barbar).apply();
        prefs.edit().putString("payment_item_id", this.itemId).apply();
      } catch (NullPointerException e2) {
        e2.printStackTrace();
        Log.e("PaymentActivity", e2.getMessage());
      }
      // finish runs before the web view starts, so leaving the payment page does not return to
      // this screen.
      finish();
      InAppWebviewActivity.startForPayment(
        PaymentActivity.this,
        "https://sep.shaparak.ir/Payment.aspx",
        "پرداخت اشتراک",
        object.toString());
    } else {
      payTV.setText("پرداخت آنلاین");
      payButton.setEnabled(true);
      Toast.makeText(PaymentActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Load details are attached only for flag 0 with a non-null bundle; any other flag sends the
   * flag alone.
   */
  public static void start(Context context, Bundle load, int flag) {
    Intent intent = new Intent(context, PaymentActivity.class);
    if (flag == 0) {
      if (load != null) intent.putExtra("load_details", load);
      intent.putExtra("flag", flag);
    } else {
      intent.putExtra("flag", flag);
    }
    context.startActivity(intent);
  }

  public void fetchPremiumSubscriptionStatus() {
    HashMap<String, Object> params = new HashMap<>();
    ParseCloud.callFunctionInBackground(
      "fetch_premium_subscription_status",
      params,
      (FunctionCallback<Object>) (object, exception) -> onPremiumStatusFetched(object, exception));
  }

  /**
   * Assigns prefs because onPlanPriceFetched writes to it, and that callback can only arrive after
   * this assignment.
   */
  public void getPrice() {
    prefs = getSharedPreferences("data", MODE_PRIVATE);
    planPriceTv.setText("در حال دریافت ...");
    HashMap<String, Object> params = new HashMap<>();
    ParseCloud.callFunctionInBackground(
      "get_configs_for_driver",
      params,
      (FunctionCallback<ArrayList>) (collection, exception) -> onPlanPriceFetched(collection, exception));
  }

  /**
   * super.onBackPressed finishes this screen, and then a new one starts. For flag 0 it is the load
   * list for the saved searched_ostan if one exists, otherwise for the user's living_ostan. Any
   * other flag opens the main screen.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    prefs = getSharedPreferences("data", MODE_PRIVATE);
    if (getIntent().getIntExtra("flag", 0) == 0) {
      if (prefs.contains("searched_ostan")) {
        LoadListActivity.start(
          PaymentActivity.this, prefs.getString("searched_ostan", ""), "");
      } else {
        LoadListActivity.start(
          PaymentActivity.this, ParseUser.getCurrentUser().getString("living_ostan"), "");
      }
    } else {
      MainActivity.start(PaymentActivity.this);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analytics = FirebaseAnalytics.getInstance(this);
    setContentView(R.layout.activity_payment);
    ButterKnife.bind(this);
    // the discount row, the plan list's prompt and the back arrow are the new payment screen's, which shares this layout
    for (int id : new int[] {R.id.lyt_discount, R.id.tv_choose_plan, R.id.img_back}) findViewById(id).setVisibility(View.GONE);
    // The offline card-transfer option is shown only when PremiumPlan.isCardToCard returns true.
    if (!PremiumPlan.isCardToCard(PaymentActivity.this)) {
      offlinePaymentCard.setVisibility(View.GONE);
    }

    ParseUser user = ParseUser.getCurrentUser();
    // Refreshes the user before reading etebar so the decision uses the server's value. On error,
    // the etebar card keeps whatever visibility the layout gave it.
    user.fetchInBackground((object, e1) -> {
      if (e1 != null) {
        Toast.makeText(this, "خطا رخ داد", Toast.LENGTH_SHORT).show();
        return;
      }
      // The etebar card is shown only for an etebar of 150 or more; for example, 149 hides it and
      // 150 shows it.
      if (user.getInt("etebar") < 150) {
        etabarPaymentCard.setVisibility(View.GONE);
      } else {
        etabarPaymentCard.setVisibility(View.VISIBLE);
      }
    });
    // Load details are read only when flag is 0 and the extra is present, matching what start
    // attaches.
    if (getIntent().getIntExtra("flag", 0) == 0 && getIntent().hasExtra("load_details")) {
      loadDetails = getIntent().getBundleExtra("load_details");
      this.loadingCity = loadDetails.getString("loading_city");
      this.loadingOstan = loadDetails.getString("loading_ostan");
      this.destinationCity = loadDetails.getString("destination_city");
      this.destinationOstan = loadDetails.getString("destination_ostan");
      this.vehicle = loadDetails.getString("vehicle");
      this.barbar = loadDetails.getString("barbar");
      this.itemId = loadDetails.getString("id");
    }

    // Both requests run in the background, and either callback may arrive first.
    fetchPremiumSubscriptionStatus();
    getPrice();
  }

  @OnClick(R.id.offline_payment_card_btn)
  public void setOfflinePaymentCard() {
    // Logs Card_to_Card_Payment with route fields for flag 0, or with a fromMain marker for flag
    // 1. The offline payment screen then opens whatever the flag is.
    if (getIntent().getIntExtra("flag", 0) == 0) {
      Bundle params = new Bundle();
      params.putString("loading_ostan", this.loadingOstan);
      params.putString("loading_city", this.loadingCity);
      params.putString("destination_city", this.destinationCity);
      params.putString("vehicle", this.vehicle);
      params.putString("barbar", this.barbar);
      analytics.logEvent("Card_to_Card_Payment", params);
    } else {
      if (getIntent().getIntExtra("flag", 0) == 1) {
        Bundle params = new Bundle();
        params.putString("fromMain", "yes");
        analytics.logEvent("Card_to_Card_Payment", params);
      }
    }

    OfflinePaymentActivity.start(PaymentActivity.this);
  }

  /**
   * The button is disabled until initpayment answers, so repeated taps cannot start several
   * payment requests. onPaymentInitialized re-enables it only on failure.
   */
  @OnClick(R.id.online_payment_card_btn)
  public void setPayButton() {
    payTV.setText("لطفا منتظر بمانید...");
    payButton.setEnabled(false);
    prefs = getSharedPreferences("data", MODE_PRIVATE);
    HashMap<String, Object> params = new HashMap<>();
    ParseCloud.callFunctionInBackground(
      "initpayment",
      params,
      (FunctionCallback<Object>) (object, exception) -> onPaymentInitialized(object, exception));
  }

  @OnClick(R.id.etabar_payment_card_btn)
  public void setEtabarPaymentCard() {
    Dialog dialog = new Dialog(PaymentActivity.this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_ask_pyment_from_etabar);
    dialog.setCancelable(true);

    // The attributes are copied from the dialog's window and applied after show, so the
    // wrap-content size replaces the defaults the window had when shown.
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());

    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialog.show();
    dialog.getWindow().setAttributes(layoutParams);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    TextView txt = (TextView) dialog.findViewById(R.id.txt_detail);
    txt.setText("در صورت تایید  150  از امتیاز شما کسر می شود و اشتراک یک ماه برای شما فعال می گردد.");

    // The dialog's text view is passed along so onSubscriptionResult can write error texts into
    // it.
    dialog.findViewById(R.id.yes_btn).setOnClickListener(v -> startEtabarPayment(dialog, txt, v));
    dialog.findViewById(R.id.no_btn).setOnClickListener(v -> dialog.dismiss());
  }
}
