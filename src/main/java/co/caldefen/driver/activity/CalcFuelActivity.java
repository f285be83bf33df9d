/*
 * Estimates fuel use and cost for a trip between two cities by asking Parse cloud functions for
 * the data. On startup it fetches a price per liter from the driver configs and may preselect
 * origin and destination from intent extras. Place picker dialogs report chosen cities back
 * through the listener callbacks. The calculate button checks that both points, the price and the
 * consumption field are all set, then sends them to "calculate_fuel_use". The result fills the
 * distance, total price and liter views, and the failure code "4009" shows a snackbar that leads
 * to the payment list.
 */
package co.caldefen.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.PlacePickerDialogFragment;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.model.City;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CalcFuelActivity extends AppCompatActivity implements
 PlacePickerDialogFragment.OnDialogInteractionListener {

    /**
     * Holds whichever picker was shown last; origin and destination each create a new instance.
     */
    PlacePickerDialogFragment placePicker;

    TextView distanceView;
    TextView totalFuelView;
    TextView fuelPriceView;
    /**
     * Stays null until fetchFuelPrice gets a "fuelAmount" config; validateInputs rejects a
     * calculation while it is null.
     */
    Integer fuelPricePerLiter;
    TextView fuelTotalPriceView;

    EditText fuelPerKiloEdit;
    Button originButton;
    /**
     * The two points start null and are set either from intent extras or from a picker callback.
     */
    ParseGeoPoint originPoint;
    Button destinationButton;
    ParseGeoPoint destinationPoint;

    City originCity;
    City destinationCity;

    private FirebaseAnalytics analytics;


    public static void start(Context context) {
        Intent starter = new Intent(context, CalcFuelActivity.class);
        context.startActivity(starter);
    }

    /**
     * City objects travel as parcelable extras under "originCity" and "destinationCity", the keys
     * onCreate reads.
     */
    public static void start(Context context, City originCity, City destinationCity) {
        Intent starter = new Intent(context, CalcFuelActivity.class);
        starter.putExtra("originCity", originCity);
        starter.putExtra("destinationCity", destinationCity);
        context.startActivity(starter);
    }


    public void fetchFuelPrice() {
        fuelPriceView.setText("قیمت هر لیتر گازوئیل : در حال دریافت...");

        HashMap<String, Object> paramData = new HashMap<String, Object>();
        // The configs arrive as a list of ParseObjects, and only the item whose "name" is
        // "fuelAmount" is used. If several match, the last one wins.
        ParseCloud.callFunctionInBackground("get_configs_for_driver", paramData, (FunctionCallback<ArrayList>) (configs, e) -> {
            if (e == null) {
                for (ParseObject configItem : (ArrayList<ParseObject>) configs) {
                    if (configItem.getString("name").equals("fuelAmount")) {
                        // Integer division by 10: an amount of "30005" shows and stores 3000, so
                        // the remainder is lost.
                        fuelPriceView.setText("قیمت هر لیتر گازوئیل : " + NumberFormat.getIntegerInstance().format(Integer.parseInt(configItem.getString("amount")) / 10));
                        fuelPricePerLiter = Integer.parseInt(configItem.getString("amount")) / 10;
                    }
                }
            } else {
                // Failure is only logged. fuelPricePerLiter stays null, so validateInputs keeps
                // blocking calculation.
                Log.d("offline payment", "code: " + e.getCode() + "Message: " + e.getMessage());
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_fuel);


        analytics = FirebaseAnalytics.getInstance(this);

        Button calculateButton = findViewById(R.id.btn_calc);
        fuelPerKiloEdit = findViewById(R.id.et_fuel_per_kilo);
        distanceView = findViewById(R.id.tv_distance);
        fuelPriceView = findViewById(R.id.tv_fuel_price);
        totalFuelView = findViewById(R.id.tv_total_fuel);
        fuelTotalPriceView = findViewById(R.id.tv_fuel_total_price);
        ImageView closeImage = findViewById(R.id.im_close);
        closeImage.setOnClickListener(this::onCloseClicked);
        // The fetch runs before the views it updates are fully set up. Its result is written to
        // fuelPriceView, which is assigned just above, inside the async callback.
        fetchFuelPrice();


        // With the no-argument start these extras are absent, so both values are null and the
        // buttons keep their layout text.
        originCity = getIntent().getParcelableExtra("originCity");
        destinationCity = getIntent().getParcelableExtra("destinationCity");

        Bundle bundleEvent = new Bundle();
        analytics.logEvent("opened_fuel_activity", bundleEvent);

        originButton = findViewById(R.id.btn_origin);
        destinationButton = findViewById(R.id.btn_destination);

        if (destinationCity != null) {
            destinationButton.setText(destinationCity.getCity());
            // A city with a null latitude or longitude gives a point at 0.0 for that coordinate,
            // not a null point.
            destinationPoint = new ParseGeoPoint(parseDoubleOrZero(destinationCity.getLatitude()),
                    parseDoubleOrZero(destinationCity.getLongitude()));
        }

        if (originCity != null) {
            originButton.setText(originCity.getCity());
            originPoint = new ParseGeoPoint(parseDoubleOrZero(originCity.getLatitude()),
                    parseDoubleOrZero(originCity.getLongitude()));
        }

        originButton.setOnClickListener(this::onOriginClicked);
        destinationButton.setOnClickListener(this::onDestinationClicked);
        calculateButton.setOnClickListener(this::onCalcClicked);

    }

    /**
     * A null string gives 0, so a missing coordinate becomes 0.0. A
     * non-numeric string throws NumberFormatException.
     */
    public double parseDoubleOrZero(String num) {
        return (num != null) ? Double.parseDouble(num) : 0;
    }

    private void onCloseClicked(View view) {
        finish();

    }

    private void onOriginClicked(View view) {
        // The boolean tells the picker which callback to use: false for onOriginSelected, true for
        // onDestinationSelected.
        placePicker = PlacePickerDialogFragment.newInstance(false);
        placePicker.show(getSupportFragmentManager(), "btnOrigin");
    }

    private void onDestinationClicked(View view) {
        placePicker = PlacePickerDialogFragment.newInstance(true);
        placePicker.show(getSupportFragmentManager(), "btnDestination");
    }

    private void onCalcClicked(View view) {
        if (validateInputs()) {
            // validateInputs only checks that the text is not empty; calculateFuel parses it with
            // Integer.parseInt.
            final String fuelPerKiloStr = fuelPerKiloEdit.getText().toString();
            calculateFuel(fuelPerKiloStr, destinationPoint, originPoint);
        }
    }

    @Override
    public void onDestinationSelected(String city, String latitude, String longitude) {
        destinationButton.setText(city);
        destinationPoint = new ParseGeoPoint(parseDoubleOrZero(latitude),
                parseDoubleOrZero(longitude));
    }

    @Override
    public void onOriginSelected(String city, String latitude, String longitude) {
        originButton.setText(city);
        originPoint = new ParseGeoPoint(parseDoubleOrZero(latitude),
                parseDoubleOrZero(longitude));
    }

    private void openPaymentList(View view) {
        Intent starter = new Intent(this, PaymentListActivity.class);
        startActivity(starter);
    }

    /**
     * The progress dialog is dismissed in both branches, so it closes whatever the outcome.
     */
    private void onFuelCalculated(ProgressDialog progressDialog, HashMap<String, Object> result, ParseException parseException) {
        if (parseException == null) {

            progressDialog.dismiss();

            Bundle bundleEvent = new Bundle();
            analytics.logEvent("get_fuel_calc_with_premium_accent", bundleEvent);

            Log.d("offline payment", result.toString());
            // totalAmount is divided by 10 for display; for example, 450000 shows as 450,000/10 =
            // 45,000, formatted with grouping separators.
            fuelTotalPriceView.setText("قیمت کل گازوئیل (تومان): " + NumberFormat.getIntegerInstance().format(Integer.parseInt(result.get("totalAmount").toString()) / 10));
            distanceView.setText("فاصله (کیلومتر) : " + result.get("distance"));
            // Liters equal totalAmount divided by fuelPricePerLiter times 10, using integer
            // division. With a price of 3000 and a totalAmount of 450000, this gives 450000 /
            // 30000 = 15.
            totalFuelView.setText("میزان مصرف سوخت (لیتر): " + Integer.parseInt(result.get("totalAmount").toString()) / (fuelPricePerLiter * 10));
        } else {

            progressDialog.dismiss();

            Log.d("offline payment", "خطا، اطفا دوباره تلاش کنید.");
            Log.d("offline payment", "code: " + parseException.getCode() + "Message: " + parseException.getMessage());
            // Only an exception whose message is exactly "4009" gets user feedback; any other
            // failure is just logged and the results stay unchanged.
            if (parseException.getMessage().equals("4009")) {
                Bundle bundleEvent = new Bundle();
                analytics.logEvent("get_fuel_calc_with_out_premium_accent", bundleEvent);
                Snackbar snack = createActionSnackbar(this.findViewById(R.id.main_content), this, "برای محاسبه باید اشتراک بخرید.");
                snack.show();
                // btn_ok belongs to the custom layout that createActionSnackbar adds into the
                // snackbar view, so it can be found from snack.getView().
                Button btnOk = snack.getView().findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(this::openPaymentList);
            }
        }
    }

    /**
     * Every check runs even after one fails, so each missing input shows its own snackbar; the
     * result is true only when all four pass.
     */
    private boolean validateInputs() {
        boolean valid = true;

        if (originPoint == null) {
            Utils.showSnackBar(this.findViewById(R.id.main_content), this, "لطفا شهر مبدا را انتخاب کنید").show();
            valid = false;
        }

        if (destinationPoint == null) {
            Utils.showSnackBar(this.findViewById(R.id.main_content), this, "لطفا شهر مقصد را انتخاب کنید").show();
            valid = false;
        }

        if (fuelPricePerLiter == null) {
            Utils.showSnackBar(this.findViewById(R.id.main_content), this, "در حال دریافت قیمت سوخت...").show();
            valid = false;
        }

        if (fuelPerKiloEdit.getText().toString().isEmpty()) {
            Utils.showSnackBar(this.findViewById(R.id.main_content), this, "مقدر لیتر در هر 100 کیلو متر لحاظ شود").show();
            valid = false;
        }

        return valid;
    }

    private void calculateFuel(final String fuelPerHundredK,
                               final ParseGeoPoint dest,
                               final ParseGeoPoint origin) {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        HashMap<String, Object> paramData = new HashMap<String, Object>();
        // The consumption must be a whole number, because Integer.parseInt throws
        // NumberFormatException on text such as "7.5".
        paramData.put("usePerHundredK", Integer.parseInt(fuelPerHundredK));
        paramData.put("destination", dest);
        paramData.put("origin", origin);
        // This sends the stored price times 10, which is the same scale onFuelCalculated divides
        // by when it computes liters.
        paramData.put("fuelAmount", fuelPricePerLiter * 10);

        Log.d("offline payment", "code: " + paramData.toString());
        // The result is handed to onFuelCalculated together with the dialog, so the dialog can be
        // dismissed when the call finishes.
        ParseCloud.callFunctionInBackground("calculate_fuel_use", paramData, (FunctionCallback<HashMap>)
                (result, e) -> onFuelCalculated(progressDialog, result, e)
        );
    }

    private Snackbar createActionSnackbar(View view, Context context, String msg) {
        // The built-in text is empty and the background transparent, so only the inflated custom
        // layout shows. The duration is 3750 milliseconds.
        Snackbar snackbar = Snackbar.make(view, "", 3750);
        Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.getView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and then added to the snackbar's own layout, so it sits
        // alongside the snackbar's default content views.
        View actionView = inflater.inflate(R.layout.custom_action_snackbar, null);
        TextView messageView = actionView.findViewById(R.id.text);
        messageView.setText(msg);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        snackBarView.addView(actionView);

        return snackbar;
    }

}
