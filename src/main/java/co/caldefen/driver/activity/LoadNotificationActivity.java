/*
 * Shows a full-screen prompt built from launch extras: message, app icon and name, and the two
 * buttons' texts, colors and actions. Accept either opens a URL or calls a Parse cloud function
 * with the notification id and then shows a confirmation dialog that leads to the main screen.
 * Reject either finishes or opens the main screen. Back presses are swallowed.
 */
package co.caldefen.driver.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.ui.MainActivity;

import com.bumptech.glide.Glide;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Locale;

public class LoadNotificationActivity extends AppCompatActivity {
	private String logTag = "LoadNotif";
	/**
	 * Extra keys shared by start and onCreate. The other extras use literal keys, which must match
	 * exactly between the two methods.
	 */
	public static final String ARG_NOTIF_MSG = "notif_msg";
	public static final String ARG_NOTIF_OBJECT_ID = "notif_object_id";
	@BindView(R.id.load_desc_tv)
	TextView descTV;
	@BindView(R.id.application_icon)
	CircleImageView appImage;
	@BindView(R.id.application_name)
	TextView appNameTV;
	@BindView(R.id.accept_btn)
	Button acceptBtn;
	@BindView(R.id.reject_btn)
	Button rejectBtn;
	private String notifMsg;
	private String notifObjectId;
	private String appImageLink;
	private String urlToOpen;
	private String appName;
	private String acceptBtnText;
	private String rejectBtnText;

	private String acceptBtnColor;
	private String acceptBtnBgColor;
	private String rejectBtnColor;
	private String rejectBtnBgColor;
	private String acceptAction;
	private String rejectAction;

	/**
	 * Sets every extra that onCreate reads. NEW_TASK allows a context that is not an activity to
	 * launch it, and CLEAR_TOP removes activities stacked above an existing instance.
	 */
	public static void start(Context context, String notifMsg, String notifObjectId,
	                         String urlToOpen, String appImageLink, String appName,
	                         String acceptBtnText, String rejectBtnText,
	                         String acceptBtnColor, String acceptBtnBgColor,
	                         String rejectBtnColor, String rejectBtnBgColor,
	                         String acceptAction, String rejectAction) {
		Intent intent = new Intent(context, LoadNotificationActivity.class);
		intent.putExtra(ARG_NOTIF_MSG, notifMsg);
		intent.putExtra(ARG_NOTIF_OBJECT_ID, notifObjectId);
		intent.putExtra("appImageLink", appImageLink);
		intent.putExtra("appName", appName);
		intent.putExtra("urlToOpen", urlToOpen);

		intent.putExtra("acceptBtnText", acceptBtnText);
		intent.putExtra("rejectBtnText", rejectBtnText);
		intent.putExtra("acceptBtnColor", acceptBtnColor);
		intent.putExtra("acceptBtnBgColor", acceptBtnBgColor);
		intent.putExtra("rejectBtnColor", rejectBtnColor);
		intent.putExtra("rejectBtnBgColor", rejectBtnBgColor);
		intent.putExtra("acceptAction", acceptAction);
		intent.putExtra("rejectAction", rejectAction);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// ignore presses
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_notification);
		ButterKnife.bind(this);

		LocaleUtil.setLocale(this, new Locale("en"));

		notifMsg = getIntent().getStringExtra(ARG_NOTIF_MSG);
		notifObjectId = getIntent().getStringExtra(ARG_NOTIF_OBJECT_ID);
		appImageLink = getIntent().getStringExtra("appImageLink");
		appName = getIntent().getStringExtra("appName");

		acceptBtnText = getIntent().getStringExtra("acceptBtnText");
		rejectBtnText = getIntent().getStringExtra("rejectBtnText");

		acceptBtnColor = getIntent().getStringExtra("acceptBtnColor");
		acceptBtnBgColor = getIntent().getStringExtra("acceptBtnBgColor");
		rejectBtnColor = getIntent().getStringExtra("rejectBtnColor");
		rejectBtnBgColor = getIntent().getStringExtra("rejectBtnBgColor");
		acceptAction = getIntent().getStringExtra("acceptAction");
		rejectAction = getIntent().getStringExtra("rejectAction");
		urlToOpen = getIntent().getStringExtra("urlToOpen");

		Log.d(logTag, "appImageLink: " + appImageLink);
		Log.d(logTag, "appName: " + appName);
		Log.d(logTag, "acceptBtnText: " + acceptBtnText);
		Log.d(logTag, "rejectBtnText: " + rejectBtnText);

		descTV.setText(notifMsg);
		// Glide loads the icon asynchronously into the circle view, tied to this activity's
		// lifecycle.
		Glide.with(this)
				.load(appImageLink)
				.into(appImage);
		appNameTV.setText(appName);

		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
		// IllegalArgumentException otherwise, so every color extra must use one of those forms.
		acceptBtn.setTextColor(Color.parseColor(acceptBtnColor));
		acceptBtn.setBackgroundColor(Color.parseColor(acceptBtnBgColor));
		rejectBtn.setTextColor(Color.parseColor(rejectBtnColor));
		rejectBtn.setBackgroundColor(Color.parseColor(rejectBtnBgColor));
		rejectBtn.setText(rejectBtnText);
		acceptBtn.setText(acceptBtnText);
	}

	/**
	 * Both dialog exits lead to the main screen, and neither calls finish on this activity.
	 */
	private void onCancelDialog(DialogInterface dialog) {
		openMainActivity();
	}

	private void onDialogOkClicked(DialogInterface dialog, int which) {
		openMainActivity();
	}

	@OnClick(R.id.reject_btn)
	void onRejectBtnClicked() {
		// Only close_act and go_to_main_activity act, and other values leave the screen as it is.
		switch (rejectAction) {
			case "close_act":
				finish();
				break;
			case "go_to_main_activity":
				openMainActivity();
				break;
		}
	}

	void openMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Shows a progress dialog, then sends the stored notification id to the cloud function under
	 * the key notif_object_id. The callback dismisses the dialog in either outcome.
	 */
	void submitLoadNotifAccept() {
		ProgressDialog dialog = new ProgressDialog(LoadNotificationActivity.this);
		dialog.setMessage("چند لحظه صبر کنید");
		dialog.show();
		HashMap<String, Object> params = new HashMap<>();
		params.put(ARG_NOTIF_OBJECT_ID, notifObjectId);

		ParseCloud.callFunctionInBackground("submit_load_notif_accept", params,
				(FunctionCallback<Object>) (object, e) -> onRequestSubmitted(dialog, object, e));

	}

	/**
	 * On success, a confirmation dialog opens whose button or cancel shows the main screen. On
	 * failure a short toast appears and the prompt stays, so accept can be pressed again.
	 */
	private void onRequestSubmitted(ProgressDialog dialog, Object object, ParseException e) {
		if (e == null) {
			dialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("درخواست شما ثبت شد و به زودی مدیریت رهپو با شما ارتباط خواهد گرفت.\n\nبا تشکر");
			builder.setOnCancelListener(this::onCancelDialog)
					.setPositiveButton("بستن", this::onDialogOkClicked).show();
		} else {
			dialog.dismiss();
			Toast.makeText(this, "خطا رخ داد لطفا دوباره سعی کنید.", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.accept_btn)
	void onClickedAccept() {
		// open_url hands urlToOpen to any app that handles ACTION_VIEW, and startActivity throws
		// ActivityNotFoundException if none does. Other values do nothing.
		switch (acceptAction) {
			case "open_url":
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(urlToOpen));
				startActivity(intent);
				break;
			case "request_load_notif":
				submitLoadNotifAccept();
				break;
		}
	}

}
