/*
 * Shows the result of a payment whose outcome the caller already knows, passed in as the boolean
 * extra "success", so no network call is made. onCreate binds the views and calls
 * fetchPremiumSubscriptionStatus. That method immediately hides the wait layout and applies the
 * success or failure text and styling. The load-list button opens LoadListActivity for the saved
 * or default region, while the back key returns to MainActivity. It uses the same layout as
 * ResultPaymentActivity.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.MainActivity;

import com.parse.ParseUser;

public class ResultPaymentByEtebarActivity extends AppCompatActivity {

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

    private SharedPreferences preferences;

    /**
     * success decides which styling is shown; CLEAR_TOP removes any activities above an existing
     * instance in the back stack.
     */
    public static void start(Context context, boolean success) {
        Intent intent = new Intent(context, ResultPaymentByEtebarActivity.class);
        intent.putExtra("success", success);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Despite its name, it only reads the intent extra and fills the views.
     */
    public void fetchPremiumSubscriptionStatus() {
        contentLayout.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.GONE);

        // A missing extra defaults to false, so starting this screen without start shows the
        // failure state.
        if (getIntent().getBooleanExtra("success", false)) {
            payStatusTv.setText("پرداخت شد");
            payMessageTv.setText("عضویت ویژه شما در سامانه جاده به مدت یکماه با موفقیت فعال شد.");
            loadListBtn.setBackgroundResource(R.drawable.tab_rounded_accent);
            resultImgLayout.setBackgroundResource(R.drawable.login_edit_text_background);
            resultImg.setImageDrawable(ContextCompat.getDrawable(ResultPaymentByEtebarActivity.this, R.drawable.ic_done_accent_84dp));
        } else {
            payStatusTv.setText("پرداخت ناموفق");
            payMessageTv.setText("خطایی رخ داده، لطفا دوباره تلاش کنید.");
            loadListBtn.setBackgroundResource(R.drawable.tab_rounded_red);
            resultImgLayout.setBackgroundResource(R.drawable.shape_red_bg);
            resultImg.setImageDrawable(ContextCompat.getDrawable(ResultPaymentByEtebarActivity.this, R.drawable.ic_close_red_84dp));
        }
    }

    /**
     * Back goes to MainActivity, not to the load list that the button opens.
     */
    @Override
    public void onBackPressed() {
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        finish();
        MainActivity.start(ResultPaymentByEtebarActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_payment);
        ButterKnife.bind(this);
        fetchPremiumSubscriptionStatus();
    }

    @OnClick(R.id.load_list_btn)
    public void setLoadListBtn() {
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        finish();
        // Prefers searched_ostan from preferences; otherwise uses the current Parse user's
        // living_ostan, which needs a logged-in user.
        if (preferences.contains("searched_ostan"))
            LoadListActivity.start(ResultPaymentByEtebarActivity.this,
                    preferences.getString("searched_ostan", ""), "");
        else
            LoadListActivity.start(ResultPaymentByEtebarActivity.this,
                    ParseUser.getCurrentUser().getString("living_ostan"), "");
    }

}
