/*
 * Shows how to pay offline by card. onCreate makes two separate background calls to the
 * get_configs_for_driver cloud function. One result fills the card-number text and the other turns
 * the support button into a dialer. Each handler scans the returned list for a config object by
 * its name and reads that object's amount field. The copy button puts whatever the card-number
 * text currently shows onto the clipboard, so copying before the fetch ends copies the placeholder
 * text.
 */
package co.caldefen.driver.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflinePaymentActivity extends AppCompatActivity {

  @BindView(R.id.call_support_btn)
  Button callSupportBtn;

  @BindView(R.id.description_tv)
  TextView descriptionTv;

  @BindView(R.id.card_number_tv)
  TextView cardNumberTv;

  /**
   * Runs from fetchCardNumber's callback. On success, each object named card_number_payment sets
   * the text, so if several match, the last one wins. On error the placeholder stays and only a
   * debug log is written.
   */
  private void handleCardNumberResult(ArrayList collection, ParseException exception) {
    if (exception == null) {
      for (ParseObject parseObject : (ArrayList<ParseObject>) collection) {
        if (parseObject.getString("name").equals("card_number_payment")) {
          cardNumberTv.setText(parseObject.getString("amount"));
        }
      }
    } else {
      Log.d("offline payment", "code: " + exception.getCode() + "Message: " + exception.getMessage());
    }
  }

  /**
   * The amount field holds the phone number here. ACTION_DIAL opens the dialer with that number
   * filled in but does not place the call.
   */
  private void callSupport(final ParseObject parseObject, final View view) {
    startActivity(
      new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parseObject.getString("amount"))));
  }

  /**
   * Until a matching support_payment_number object arrives, this class sets no listener on the
   * button. The lambda captures the matching object, and callSupport reads its number when the
   * button is tapped.
   */
  private void handleSupportNumberResult(ArrayList collection, ParseException exception) {
    if (exception == null) {
      for (final ParseObject parseObject : (ArrayList<ParseObject>) collection) {
        if (parseObject.getString("name").equals("support_payment_number")) {
          callSupportBtn.setText("تماس با پشتیبانی");

          callSupportBtn.setOnClickListener(v -> callSupport(parseObject, v));
        }
      }
    } else {
      Log.d("offline payment", "code: " + exception.getCode() + "Message: " + exception.getMessage());
    }
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, OfflinePaymentActivity.class));
  }

  public void fetchCardNumber() {
    cardNumberTv.setText("در حال دریافت شماره کارت ...");
    HashMap<String, Object> params = new HashMap<>();
    // The params map is empty. The handler casts the raw ArrayList to ParseObject elements once
    // the call returns.
    ParseCloud.callFunctionInBackground(
      "get_configs_for_driver",
      params,
      (FunctionCallback<ArrayList>) (list, exception) -> handleCardNumberResult(list, exception));
  }

  public void fetchPhoneNumber() {
    callSupportBtn.setText("لطفا منتظر بمانید...");
    HashMap<String, Object> params = new HashMap<>();
    ParseCloud.callFunctionInBackground(
      "get_configs_for_driver",
      params,
      (FunctionCallback<ArrayList>) (list, exception) -> handleSupportNumberResult(list, exception));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_offile_payment);
    ButterKnife.bind(this);
    // The two fetches run independently and may finish in either order, but each updates a
    // different view.
    fetchCardNumber();
    fetchPhoneNumber();
  }

  @OnClick(R.id.copy_card_number_btn)
  public void setCopyCardNumberBtn() {
    // getSystemService may return null; in that case nothing is copied and no toast is shown.
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("شماره کارت نمونه", cardNumberTv.getText());
    if (clipboard != null) {
      clipboard.setPrimaryClip(clip);
      Toast.makeText(this, "شماره کارت در کلیپ بورد کپی شد.", Toast.LENGTH_SHORT).show();
    }
  }
}
