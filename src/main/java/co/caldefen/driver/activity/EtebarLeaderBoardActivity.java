/*
 * Shows up to 100 drivers with the highest "etebar" for one ostan value, fetched from the
 * "get_100_most_etebar_driver" cloud function. The ostan starts as the current user's
 * "living_ostan" and is replaced by each choice from OstanPickerDialog, which triggers a new
 * fetch. After each successful fetch, checkUserPosition does one of three things. It scrolls to
 * the user's row, or explains why the user is missing, or says the list is for another ostan. The
 * ostan field is shared state read by the title, the request and both dialogs. A separate fetch of
 * the current user fills the score card, and tapping that card opens IncreaseEtebarActivity.
 */
package co.caldefen.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.ProfileActivity;
import co.caldefen.driver.R;
import co.caldefen.driver.adapter.DriversAdapter;
import co.caldefen.driver.fragment.OstanPickerDialog;
import co.caldefen.driver.helpers.LocaleUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class EtebarLeaderBoardActivity extends AppCompatActivity
      implements
      OstanPickerDialog.OnDialogInteractionListener {
   /**
    * This sentinel is compared with driversAdapter.getUserPosition() to detect that the user is
    * not among the fetched drivers.
    */
   public static final int NOT_IN_LIST = -1;
   @BindView(R.id.toolbar) Toolbar toolbar;
   @BindView(R.id.title) TextView toolbarTitle;
   @BindView(R.id.list) RecyclerView driverList;
   @BindView(R.id.ostan_holder_card) CardView ostanBtn;
   @BindView(R.id.ostan_tv) TextView ostanTv;
   @BindView(R.id.current_etebar_tv) TextView currentEtebarTv;
   
   /**
    * Each click on the picker card replaces this with a new dialog, so onOstanSelected dismisses
    * the most recent one.
    */
   private OstanPickerDialog ostanPicker = null;
   private FragmentManager   fragmentManager = null;
   /**
    * onCreate overwrites the initial empty string with the user's "living_ostan" before the first
    * fetch.
    */
   private String            ostan = "";
   private FirebaseAnalytics analytics;
   
   DriversAdapter         driversAdapter;
   LinearLayoutManager    layoutManager;
   
   private void showOstanPicker(View view) {
      ostanPicker = OstanPickerDialog.newInstance();
      ostanPicker.show(fragmentManager, "ostan_picker_dialog");
   }
   
   /**
    * The progress dialog is dismissed on both paths. On failure the previous list stays and nothing
    * else is shown.
    */
   private void onDriversFetched(ProgressDialog dialog, ArrayList drivers, ParseException e) {
      if (e == null) {
         dialog.dismiss();
         // The raw list is copied into a typed list, which assumes every element is a ParseObject.
         ArrayList<ParseObject> driverObjects = new ArrayList<>(drivers);
         driversAdapter.refreshList(driverObjects);
         Log.wtf("drivers", "fetched drivers: " + drivers.size());
         // The position check runs only after the adapter is refreshed, so it sees the newly
         // fetched list.
         checkUserPosition();

      } else {
         dialog.dismiss();
      }
   }
   
   private void onUserFetched(ParseObject object, ParseException e) {
      if (e == null) {
         // The score comes from the current user, which fetchCurrentUser refreshes. Appending ""
         // makes it a String, because setText(int) would treat the number as a resource id.
         currentEtebarTv.setText(ParseUser.getCurrentUser().getInt("etebar") + "");
      }
   }
   
   private void fetchDrivers() {
      // The title changes before the request, so it shows the new ostan even if the fetch fails.
      updateTitle();
      ProgressDialog dialog = new ProgressDialog(this);
      dialog.setMessage(getString(R.string.wait));
      dialog.show();
      HashMap<String, Object>params=new HashMap<>();
      // The selected ostan is the only parameter; any filtering by it happens inside the cloud
      // function.
      params.put("ostan",ostan);
      ParseCloud.callFunctionInBackground("get_100_most_etebar_driver",params, (FunctionCallback<ArrayList>) (drivers, e) ->
            onDriversFetched(dialog, drivers, e));
   }
   
   private void fetchCurrentUser() {
      ParseUser.getCurrentUser().fetchInBackground(
            (GetCallback<ParseObject>) (object, e) -> onUserFetched(object, e));
   }
   
   @OnClick(R.id.current_etebar_card)
   void openIncreaseEtebarActivity() {
      IncreaseEtebarActivity.start(this);
   }
   
   private void updateTitle() {
      String msg = "100 راننده معتبرِ جاده " + ostan;
      toolbarTitle.setText(msg);
   }
   
   private void showNotInListDialog() {
      String message = "";
      ParseObject currentUser = ParseUser.getCurrentUser();
      message += "راننده گرامی،"+"\n";
      message += "آقای " + currentUser.getString("name") + "\n\n";
      message += "امتیاز فعلی شما " + currentUser.getInt("etebar") + " می باشد.\n";
      message += "برای ورود به لیست 100 راننده معتبرِ " +
            currentUser.getString("vehicle") +
            " جاده " + currentUser.getString("living_ostan") +
            " باید امتیازتان بیشتر از " + driversAdapter.getLastPositionEtebar() +
            " باشد.\n\n";
      message += "با تشکر فراوان";
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message);
      // The button only logs, and the dialog closes on the click.
      builder.setPositiveButton("بستن", (dialog, which) -> {
         Log.d("TAG", "showNotInListDialog: ");
      }).show();
   }
   
   private void showNotRelatedDialog() {
      String message = "";
      ParseObject currentUser = ParseUser.getCurrentUser();
      message += "راننده گرامی،\n\n";
      message += "شما درحال مشاهده لیست 100 راننده معتبرِ جاده "+ostan+" می باشید.\n";
      message += "این لیست شامل شما نمی باشد.\n";
      message += "شما راننده جاده "+currentUser.getString("living_ostan")+" هستید.";
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message);
      builder.setPositiveButton(getString(R.string.ok),null).show();
   }
   
   private void checkUserPosition() {
      if (driversAdapter.getUserPosition() == NOT_IN_LIST) {
         // A user absent from the list of their own ostan gets the score explanation; a user
         // absent from another ostan's list gets the not-related message.
         if (isRelated())showNotInListDialog();
         else showNotRelatedDialog();
      } else {
         // The scroll target is one row past the user's index, so index 9 scrolls to position 10.
         layoutManager.smoothScrollToPosition(driverList, null,
               driversAdapter.getUserPosition() + 1);
      }
   }
   
   public static void start(Context context) {
      Intent starter = new Intent(context, EtebarLeaderBoardActivity.class);
      context.startActivity(starter);
   }
   
   /**
    * Returns whether the user's "living_ostan" equals the displayed ostan. If living_ostan is
    * null, equals throws; the catch shows a toast, opens ProfileActivity and returns false, so the
    * not-related dialog follows.
    */
   public  boolean isRelated(){
      String livingOstan;
      try {
         livingOstan = ParseUser.getCurrentUser().getString("living_ostan");
         return livingOstan.equals(ostan);
      }catch (NullPointerException e){
         e.printStackTrace();
         Toast.makeText(this, "لطفا محل زندگی خود را ثبت کنید", Toast.LENGTH_SHORT).show();
         ProfileActivity.start(this);
         return false;
      }
   }
   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      analytics = FirebaseAnalytics.getInstance(this);
      setContentView(R.layout.activity_etebar_leader_board);
      ButterKnife.bind(this);
      
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
      driversAdapter = new DriversAdapter(this);
      driverList.setAdapter(driversAdapter);
      driverList.setLayoutManager(layoutManager);
      
      ParseObject parseObject = ParseUser.getCurrentUser();
      // The same user object is read again below to fill the analytics bundle.
      ostan = parseObject.getString("living_ostan");
      ostanTv.setText(ostan);
      
      fetchDrivers();
      // fragmentManager is set before the click listener, so showOstanPicker always has it when
      // the card is tapped.
      fragmentManager = getSupportFragmentManager();
      ostanBtn.setOnClickListener(this::showOstanPicker);
      fetchCurrentUser();
      
      if (ParseUser.getCurrentUser() != null) {
         Bundle bundle = new Bundle();
         bundle.putString("living_ostan",parseObject.getString("living_ostan"));
         bundle.putString("vehicle",parseObject.getString("vehicle"));
         analytics.logEvent("opened_etebar_leader_board",bundle);
      }
      // The locale is switched to English only after the whole screen has been set up.
      LocaleUtil.setLocale(this, new Locale("en"));
   }

   
   @Override
   public void onOstanSelected(String selectedOstan) {
      // When no picker was shown, ostanPicker is null; the exception is caught and printed, and
      // the selection is still applied.
      try {
         ostanPicker.dismiss();
      }catch (NullPointerException e){
         e.printStackTrace();
      }
      // ostan must be updated before fetchDrivers, which reads the field for both the title and
      // the request.
      ostan = selectedOstan;
      ostanTv.setText(selectedOstan);
      fetchDrivers();
   }
}
