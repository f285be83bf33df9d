/*
 * Shows a four-choice survey and sends the chosen option to the Parse cloud function
 * submit_survey_answer. Each button passes its fixed number (1 to 4) to sendAnswer. sendAnswer
 * shows a wait dialog, opens the "data" preferences and starts the background call.
 * handleAnswerResult then closes the dialog, sets show_porsesh_nameh to false and finishes the
 * screen. The flag is cleared on failure as well as on success, so a failed submission also stops
 * the survey from being flagged again. Only a successful submission logs the analytics event
 * carrying the answer.
 */
package co.caldefen.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

public class PorseshNameh extends AppCompatActivity {

    @BindView(R.id.gozineh1_btn)
    Button gozineh1Btn;
    @BindView(R.id.gozineh2_btn)
    Button gozineh2Btn;
    @BindView(R.id.gozineh3_btn)
    Button gozineh3Btn;
    @BindView(R.id.gozineh4_btn)
    Button gozineh4Btn;

    private FirebaseAnalytics mfirebaseAnalytics;
    /**
     * Assigned in sendAnswer, not in onCreate, so it stays null until a button is pressed;
     * handleAnswerResult relies on that order.
     */
    SharedPreferences preferences;

    /**
     * Receives the cloud call outcome, where e is null on success; object, the function's return
     * value, is read in neither branch.
     */
    private void handleAnswerResult(final ProgressDialog progressDialog, int answer, Object object, ParseException e) {
        if (e == null) {
            progressDialog.dismiss();
            preferences.edit().putBoolean("show_porsesh_nameh", false).apply();
            Bundle bundle = new Bundle();
            bundle.putInt("answer", answer);
            mfirebaseAnalytics.logEvent("answered_to_posesh_nameh", bundle);
            finish();
        } else {
            progressDialog.dismiss();
            preferences.edit().putBoolean("show_porsesh_nameh", false).apply();
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PorseshNameh.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mfirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_porsesh_nameh);
        ButterKnife.bind(this);
    }

    public void sendAnswer(int answer) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("answer", String.valueOf(answer));
        final ProgressDialog dialog = new ProgressDialog(PorseshNameh.this);
        dialog.setMessage("لطفا منتظر بمانید");
        dialog.show();
        // Must be set before the background call starts, because the callback writes the flag
        // through this field.
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        ParseCloud.callFunctionInBackground("submit_survey_answer", params, (object, e) ->
                handleAnswerResult(dialog, answer, object, e));
    }

    @OnClick(R.id.gozineh1_btn)
    public void setGozineh1Btn() {
        sendAnswer(1);
    }

    @OnClick(R.id.gozineh2_btn)
    public void setGozineh2Btn() {
        sendAnswer(2);
    }

    @OnClick(R.id.gozineh3_btn)
    public void setGozineh3Btn() {
        sendAnswer(3);
    }

    @OnClick(R.id.gozineh4_btn)
    public void setGozineh4Btn() {
        sendAnswer(4);
    }

}
