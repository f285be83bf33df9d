/*
 * Shows a driver services screen with two parts, each filled from a Parse cloud function. One is
 * an image slider in a 2:1 card sized from the screen width, filled by "get_main_slider_details".
 * The other is a 4-column grid of services filled by "get_applications_list". Slider data is kept
 * in three parallel lists filled in one loop, so a clicked slider position indexes all three; the
 * click opens that slider's link in a custom tab and reports its id to
 * "set_main_slider_clicked_by". onCreate binds every view and the adapter before starting both
 * requests, because the callbacks write to those fields.
 */
package co.caldefen.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.adapter.DriverServicesAdapter;
import co.caldefen.driver.helpers.ParseErrorHandler;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriverServiceActivity extends AppCompatActivity {

    ImageSlider imageSlider;
    /**
     * slideModels, sliderLinks and sliderIds get one entry per slider in server order, and this
     * class only appends to them.
     */
    List<SlideModel> slideModels = new ArrayList<>();
    /**
     * The builder holds no options, so the built intent uses default custom tab styling.
     */
    CustomTabsIntent.Builder tabsIntentBuilder = new CustomTabsIntent.Builder();
    List<String> sliderLinks = new ArrayList<>();
    List<String> sliderIds = new ArrayList<>();
    RecyclerView recyclerServices;
    ProgressBar progressBar;
    TextView errorText;
    DriverServicesAdapter servicesAdapter;

    private void loadSliders() {
        // The intent is built once per loadSliders and captured by the click listener, so every
        // slider click reuses it.
        CustomTabsIntent currentIntent = tabsIntentBuilder.build();
        imageSlider = findViewById(R.id.image_slider);
        CardView cardView = findViewById(R.id.cv_slider_mainActivity);

        //set height
        int spaceWidth = dpToPx(32);
        // The card height is half of the screen width minus 32dp, a 2:1 box. For example, 1080px
        // wide at density 3 gives 96px spacing, cardWidth = 984 and cardHeight = 492.
        int cardWidth = (Resources.getSystem().getDisplayMetrics().widthPixels) - spaceWidth;
        int cardHeight = cardWidth / 2;
        // The height is in pixels and is written into the card's existing layout params.
        cardView.getLayoutParams().height = cardHeight;

        // The params map is empty because this cloud function is called with no arguments.
        HashMap<String, String> params = new HashMap<>();
        ParseCloud.callFunctionInBackground("get_main_slider_details", params, (FunctionCallback<ArrayList>) (sliders, e) ->
                onSlidersLoaded(currentIntent, sliders, e));
    }

    private void loadServices() {
        // While the request runs, only the progress bar is visible; onServicesLoaded then shows
        // either the grid or the error text.
        recyclerServices.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ParseCloud.callFunctionInBackground("get_applications_list", new HashMap<>(), (FunctionCallback<ArrayList>) (services, e) ->
                onServicesLoaded(services, e));
    }

    private void onSliderClicked(CustomTabsIntent currentIntent, int position) {
        // The link opens before the click is reported, and both values are read at the same index
        // of the parallel lists.
        currentIntent.launchUrl(DriverServiceActivity.this, Uri.parse(sliderLinks.get(position)));

        HashMap<String, String> params = new HashMap<>();
        params.put("sliderId", sliderIds.get(position));
        // This call passes no callback, so its result and any error are ignored.
        ParseCloud.callFunctionInBackground("set_main_slider_clicked_by", params);
    }

    public static int dpToPx(int dp) {
        // The cast truncates toward zero, so 32dp at density 2.625 gives 84px rather than 84.0.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private void onSlidersLoaded(CustomTabsIntent currentIntent, ArrayList sliders, ParseException e) {
        if (e == null) {
            for (Object slider : sliders) {
                // Each element is cast to ParseObject, so the function must return a list of Parse
                // objects.
                ParseObject parseObject = (ParseObject) slider;
                // The "image" value is the file name under the app's files path.
                String url = "https://server.example/parse/files/YOUR_PARSE_APP_ID/" + parseObject.getString("image");
                slideModels.add(new SlideModel(url, null, ScaleTypes.FIT));
                sliderLinks.add(parseObject.getString("link"));
                sliderIds.add(parseObject.getObjectId());
            }

            // The whole accumulated list is handed to the slider at once, after the loop.
            imageSlider.setImageList(slideModels);

            // The listener is attached only after the lists are filled, so any position it
            // receives has entries in all three lists.
            imageSlider.setItemClickListener(position -> onSliderClicked(currentIntent, position));
        } else {
            // On failure the slider stays empty and no click listener is set.
            ParseErrorHandler.handlerParseError(e, DriverServiceActivity.this);
            Log.d("TAGss", "addSlider: " + e.getMessage());
        }
    }

    private void onServicesLoaded(ArrayList services, ParseException e) {
        if (e == null) {
            recyclerServices.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // The raw, untyped list from the callback goes to the adapter unchanged.
            servicesAdapter.addToList(services);
        } else {
            ParseErrorHandler.handlerParseError(e, DriverServiceActivity.this);
            recyclerServices.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // The screen stays on the error text; this class has no retry path.
            errorText.setVisibility(View.VISIBLE);
            Log.d("TAGss", "addSlider: " + e.getMessage());
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onReadyClicked(View view) {
        ReadyDriverActivity.start(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, DriverServiceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_service);

        Button btnReady = findViewById(R.id.btn_driver_services);
        recyclerServices = findViewById(R.id.recycler_services);
        progressBar = findViewById(R.id.progress_bar);
        errorText = findViewById(R.id.tv_error);
        servicesAdapter = new DriverServicesAdapter(this);
        // The grid shows four service cells per row.
        recyclerServices.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerServices.setAdapter(servicesAdapter);
        ImageView closeImage = findViewById(R.id.im_close);
        closeImage.setOnClickListener(this::onCloseClicked);
        btnReady.setOnClickListener(this::onReadyClicked);


        loadSliders();
        loadServices();
    }

}
