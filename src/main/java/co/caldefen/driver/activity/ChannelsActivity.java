/*
 * Shows Telegram channels returned by the Parse cloud function get_telegram_channels_list,
 * filtered by an ostan and a vehicle picked in dialogs. getData resets paging, clears the adapter
 * and requests offset 0; onChannelsLoaded then fills the list. When the adapter reports the end of
 * the list, onLoadMore calls getMoreData, and onMoreChannelsLoaded appends what it gets. Picking
 * an ostan or a vehicle stores it as a filter and runs getData again. Both request paths read
 * skipCount, selectedOstan and selectedVehicle at the moment they are called.
 */
package co.caldefen.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.caldefen.driver.R;
import co.caldefen.driver.adapter.TelegramChannelAdapter;
import co.caldefen.driver.fragment.OstanPickerDialog;
import co.caldefen.driver.fragment.VehiclePickerDialogFragment;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.model.NewLoad;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Both callbacks get a raw ArrayList and cast it to ArrayList<ParseObject>, so an element of
 * another type would throw ClassCastException inside their loops.
 */
@SuppressWarnings("unchecked")
public class ChannelsActivity extends AppCompatActivity implements OstanPickerDialog.OnDialogInteractionListener,
        VehiclePickerDialogFragment.OnDialogInteractionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.ostan_holder_card)
    CardView ostanBtn;
    @BindView(R.id.ostan_tv)
    TextView ostanTv;
    @BindView(R.id.vehicle_holder_card)
    CardView vehicleBtn;
    @BindView(R.id.vehicle_tv)
    TextView vehicleTv;
    @BindView(R.id.progressbar)
    ProgressBar progress;

    /**
     * Offset sent as skip_number. It grows by 10 only after a page is appended, so a failed
     * load-more retries the same offset. getData starts again from 0.
     */
    private int skipCount = 0;
    /**
     * The dialogs are kept so the selection callbacks can dismiss the same instance they showed.
     */
    private OstanPickerDialog ostanDialog = null;
    private VehiclePickerDialogFragment vehicleDialog = null;
    private FragmentManager fragmentManager = null;
    /**
     * The filters start empty and are sent as they are, so the first load asks with empty ostan
     * and vehicle.
     */
    private String selectedOstan = "";
    private String selectedVehicle = "";
    /**
     * Created in onCreate before getData runs, because getData calls adapter.clear() first.
     */
    TelegramChannelAdapter adapter;

    /**
     * On success it hides the spinner, replaces the adapter's rows and sets skipCount to 10. On
     * failure both the spinner and the list are hidden and no message is shown.
     */
    private void onChannelsLoaded(ArrayList result, ParseException e){
        if (e == null) {
            progress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            ArrayList<NewLoad> channels = new ArrayList<>();
            for (ParseObject channel: (ArrayList<ParseObject>)result){
                channels.add(new NewLoad(channel));
            }
            adapter.refreshList(channels);
            recyclerView.setAdapter(adapter);
            // Example: after the first page skipCount is 10, and two successful load-mores raise
            // it to 20 and then 30.
            skipCount = 10;
        } else {
            progress.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onMoreChannelsLoaded(ArrayList result, ParseException e){
        if (e == null) {
            ArrayList<NewLoad> channels = new ArrayList<>();
            for (ParseObject channel: (ArrayList<ParseObject>)result){
                channels.add(new NewLoad(channel));
            }
            // Appends below the loading row that getMoreData asked the adapter to show through
            // setLoading.
            adapter.insertData(channels);
            skipCount +=10;
        } else {
            Toast.makeText(this, "خطایی رخ داد", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The view argument is unused; the dialog reports back through onOstanSelected.
     */
    private void showOstanPicker(View view){
        ostanDialog = OstanPickerDialog.newInstance();
        ostanDialog.show(fragmentManager, "ostan_picker_dialog");
    }

    /**
     * Show vehicle picker dialog
     *
     * @param view : view which is clicked on
     */
    private void showVehiclePicker(@SuppressWarnings("unused") View view){
        vehicleDialog = VehiclePickerDialogFragment.newInstance();
        vehicleDialog.show(fragmentManager, "vehicle_picker_dialog");
    }
    /**
     * The page number is ignored; the offset comes from skipCount.
     */
    private void onLoadMore(@SuppressWarnings("unused") int page){
        getMoreData();
    }
    public static void start(Context context) {
        final Intent intent = new Intent(context, ChannelsActivity.class);
        context.startActivity(intent);
    }

    public void getData(){
        // The reset must come before the map is built, because the map reads skipCount when it is
        // created, so skip_number is 0.
        skipCount = 0;
        adapter.clear();
        progress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // The double-brace map copies the filter values when it is built, so a later change to a
        // filter does not alter a request already in flight.
        ParseCloud.callFunctionInBackground("get_telegram_channels_list", new HashMap<String, Object>() {{
            put("vehicle", selectedVehicle);
            put("ostan", selectedOstan);
            put("skip_number", skipCount);
        }
        }, (FunctionCallback<ArrayList>) (ArrayList result, ParseException e) -> onChannelsLoaded(result, e));
    }

    public void getMoreData(){
        // The loading row goes in before the request, and insertData adds the results after it.
        adapter.setLoading();
        ParseCloud.callFunctionInBackground("get_telegram_channels_list", new HashMap<String, Object>() {{
            put("vehicle", selectedVehicle);
            put("ostan", selectedOstan);
            put("skip_number", skipCount);
        }
        }, (FunctionCallback<ArrayList>) (ArrayList result, ParseException e) -> onMoreChannelsLoaded(result, e));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        ButterKnife.bind(this);

        adapter = new TelegramChannelAdapter(this);

        // The layout manager is set before getData, whose reply later attaches the adapter to this
        // RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(ChannelsActivity.this, LinearLayoutManager.VERTICAL, false));
        getData();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentManager = getSupportFragmentManager();
        ostanBtn.setOnClickListener(this::showOstanPicker);
        vehicleBtn.setOnClickListener(this::showVehiclePicker);
        adapter.setOnLoadMoreListener(this::onLoadMore);

        // The English locale is set at the end of onCreate, after the views have been bound and
        // the first request sent.
        LocaleUtil.setLocale(this, new Locale("en"));
    }

    @Override
    public void onOstanSelected(String selectedValue) {
        // If ostanDialog is null, the NullPointerException is caught, and the new value is still
        // stored and the list reloaded.
        try{
            ostanDialog.dismiss();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        selectedOstan = selectedValue;
        ostanTv.setText(selectedValue);
        // Reloads from offset 0 with the new ostan, so pages fetched under the old filter are
        // dropped.
        getData();
    }

    @Override
    public void onVehicleSelected(String vehicleName, boolean hasBarbar) {
        try{
            vehicleDialog.dismiss();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Only vehicleName is used as a filter; hasBarbar is ignored here.
        selectedVehicle = vehicleName;
        vehicleTv.setText(vehicleName);
        getData();
    }
}
