/*
 * Shows a map route from the device's location to a load's destination, whose coordinates come in
 * the launch intent. onResume asks for the map, and onMapReady builds the MapUtils helper and
 * calls initLocation. After the permission check, initLocation reads the last known location,
 * starts a polling timer as a fallback and subscribes to fused location updates. The first origin
 * found adds start and end markers, a route and camera bounds, and routeDrawn then limits later
 * refreshes to camera moves. Each live fix only moves the truck marker, and mGoogleMap and
 * mapUtils stay null until the map is ready.
 */
package co.caldefen.driver.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.MapDrawHelper;
import co.caldefen.driver.helpers.MapUtils;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Timer;
import java.util.TimerTask;

public class LoadMapActivity extends AppCompatActivity {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.show_current_location)
    FloatingActionButton fabCurrent;
    @BindView(R.id.origin_city_tv)
    TextView txt_origin;
    @BindView(R.id.dest_city_tv)
    TextView txt_dest;
    @BindView(R.id.close_btn)
    ImageView close_btn;
    /**
     * Null until onMapReady, so initMapIfNecessary keeps requesting the map only until one has
     * been delivered.
     */
    protected GoogleMap mGoogleMap;
    /**
     * Start of the route; it stays null until a first location arrives, and the fallback timer
     * keeps looking it up while it is null.
     */
    private LatLng originLatLng;

    private LocationManager locationManager;

    private MapUtils mapUtils;

    /**
     * While false, each showRouteOnMap call adds start and end markers and requests a route. A
     * successful drawRoute result sets it, after which refreshes only move the camera.
     */
    private boolean routeDrawn;
    /**
     * The single live-position marker, which is replaced rather than moved on each fix.
     */
    private Marker truckMarker;
    /**
     * Matched against the code in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 2000;
    /**
     * Destination from the intent; each coordinate defaults to 0.0 when its extra is absent.
     */
    private double destLatitude;
    private double destLongitude;
    /**
     * Set on each first-pass draw so onRouteDrawn can retitle it with the route distance.
     */
    private Marker destinationMarker;
    /**
     * The timer and callback are kept so onDestroy, and repeat calls, can cancel the timer and
     * remove the exact update subscription.
     */
    private Timer locationTimer;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * Stores the two labels and the destination coordinates under the keys that readIntentExtras
     * reads back.
     */
    public static void start(Context context, String origin, String dest,
                             double lat, double lng) {
        Intent intent = new Intent(context, LoadMapActivity.class);
        intent.putExtra("origin_address", origin);
        intent.putExtra("dest_address", dest);
        intent.putExtra("location_lat", lat);
        intent.putExtra("location_long", lng);
        context.startActivity(intent);
    }

    /**
     * Only a resolvable settings failure opens the system dialog, whose answer comes back in
     * onActivityResult under code 400. Other failures, and a failed launch of the dialog, are
     * dropped with no message.
     */
    private void handleLocationSettingsError(Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(this, 400);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 400 is the settings-resolution code from handleLocationSettingsError. A declined
        // dialog closes the screen, and an accepted one runs initLocation again, which restarts
        // the timer and the updates.
        if (requestCode == 400) {
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                initLocation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_map);
        // Binding must come before readIntentExtras, which writes to the bound text views, and
        // mapView.onCreate must come before the MapView's other lifecycle calls.
        ButterKnife.bind(this);
        readIntentExtras();
        mapView.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        fabCurrent.setOnClickListener(this::onCurrentLocationClick);
        close_btn.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Runs on the main looper for each fix, after onMapReady, because updates start only from
     * initLocation. It touches neither the origin nor the route.
     */
    public void onLocationChanged(Location location) {
        Log.d("mylocation", "Updated Location: " + location.getLatitude() + "," + location.getLongitude());

        LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());

        // Removing the old marker before adding the new one keeps exactly one truck marker, and
        // zIndex 100 draws it above the start and end markers.
        if (truckMarker != null) {
            truckMarker.remove();
            truckMarker = null;
        }

        truckMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(pos)
                .icon(mapUtils.generateBitmapDescriptorFromRes(this, R.drawable.ic_truck_location))
                .zIndex(100f));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Both permissions are requested together, so a full answer has two results and only
            // the first, fine location, is checked. For example, [DENIED, GRANTED] closes the
            // screen, and so does an empty array from a cancelled request.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                finish();
            }
        }
    }

    /*
     * Life Cycle
     * */

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume but does nothing once mGoogleMap is set.
        initMapIfNecessary();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    /**
     * Location updates and the fallback timer run until the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        // The guards cover a screen closed before the map was ready, when neither the client nor
        // the timer exists yet.
        if (fusedLocationClient != null) fusedLocationClient.removeLocationUpdates(locationCallback);
        if (locationTimer != null) locationTimer.cancel();
        mapView.onDestroy();
        super.onDestroy();
    }

    /*
     * Methods
     * */

    protected void startLocationUpdates() {
        // Create the location request to start receiving updates
        LocationRequest locationRequest = new LocationRequest();
        // Asks for high-accuracy fixes every 1000 ms and accepts them as often as every 500 ms.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequest);
        // Success needs no action, and the request below is made without waiting for this check.
        locationSettingsResponseTask.addOnSuccessListener(this, response -> {
        });
        locationSettingsResponseTask.addOnFailureListener(this, e -> handleLocationSettingsError(e));
        // A repeat call replaces the earlier request instead of adding one.
        if (fusedLocationClient != null) fusedLocationClient.removeLocationUpdates(locationCallback);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The callback is stored in the field as it is registered, so a later call or onDestroy
        // removes this exact subscription. Every caller runs on the main thread, so myLooper
        // delivers results there.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        }, Looper.myLooper());
    }

    /*
     * Init
     * */

    private void initLocation() {
        // When permission is missing, checkLocationPermission asks for it and returns false; the
        // answer comes back through onRequestPermissionsResult, which calls this again. The
        // fallback timer and updates start only once permission is held.
        if (checkLocationPermission()) {
            // A null last location leaves originLatLng null for the timer to fill.
            mapUtils.showLastUserLocation((location -> {
                onInitialLocationReceived(location);
            }), locationManager);

            scheduleLocationFallback();
            startLocationUpdates();
        }
    }

    /**
     * Receives the route helper's result. On success the destination title gains the helper's
     * distance text and its info window is reopened to show it. On failure routeDrawn stays false,
     * so the next refresh adds the markers and route again.
     */
    private void onRouteDrawn(MapDrawHelper mapDrawHelper, boolean response) {
        if (response) {
            routeDrawn = true;
            destinationMarker.setTitle("موقعیت بار  " + "(" + mapDrawHelper.getDistance() + ")");
            destinationMarker.showInfoWindow();
        } else routeDrawn = false;
    }

    private void onInitialLocationReceived(Location location) {
        // A null location is ignored, and the fallback timer keeps polling.
        if (location != null) {
            originLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            refreshRoute();
        }
    }

    /**
     * After 8 ms, polls every 500 ms on the Timer's own thread. Each tick does nothing once
     * originLatLng is set. A repeat call, or the screen's destroy, cancels the earlier timer.
     */
    private void scheduleLocationFallback() {
        if (locationTimer != null) locationTimer.cancel();
        locationTimer = new Timer();
        locationTimer.schedule(new TimerTask() {
            // Handles the timer's lookups the same way onInitialLocationReceived handles the first
            // one.
            private void updateOriginFromLocation(Location location) {
                if (location != null) {
                    originLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    refreshRoute();
                }
            }

            @Override
            public void run() {
                // The null check stops new lookups, but the timer keeps firing until it is
                // cancelled.
                if (originLatLng == null)
                    mapUtils.showLastUserLocation(location -> updateOriginFromLocation(location), locationManager);
            }
        }, 8, 500);
    }

    private void onMapReady(GoogleMap map) {
        mGoogleMap = map;
        // MapUtils needs the map, so it is built here, and location work starts only afterwards.
        mapUtils = new MapUtils(this, mGoogleMap);
        routeDrawn = false;
        mapUtils.createMapStyle();
        initLocation();
    }

    protected void initMapIfNecessary() {
        if (mGoogleMap != null) {
            return;
        }

        mapView.getMapAsync((this::onMapReady));

        try {
            // Any exception from initialization is printed and otherwise ignored.
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Refresh
     * */

    private void refreshRoute() {
        showRouteOnMap();
    }

    private boolean checkLocationPermission() {
        // Returns true if either fine or coarse location is granted. Only when both are missing
        // does it request both and return false.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    permissionRequestCode);
            return false;
        } else return true;
    }

    /*
     * Click Handlers
     * */

    private void onCurrentLocationClick(View view) {
        // Resets the origin from the last known location. Once a route is drawn, this only moves
        // the camera. Before the map is ready there is nothing to show it on.
        if (mapUtils != null && checkLocationPermission())
            mapUtils.showLastUserLocation((this::onCurrentLocationReceived), locationManager);
    }

    private void onCurrentLocationReceived(Location location) {
        // A null location leaves the origin and the map unchanged.
        if (location != null) {
            originLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            refreshRoute();
        }
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void readIntentExtras() {
        String originCity = getIntent().getStringExtra("origin_address");
        String destCity = getIntent().getStringExtra("dest_address");
        // Missing coordinates become 0.0, and missing labels come back null and are passed to
        // setText as they are.
        destLatitude = getIntent().getDoubleExtra("location_lat", 0.0);
        destLongitude = getIntent().getDoubleExtra("location_long", 0.0);

        txt_origin.setText(originCity);
        txt_dest.setText(destCity);
    }

    /**
     * Needs originLatLng and mapUtils to be set. While routeDrawn is false, each call adds
     * markers, starts an asynchronous route draw and builds bounds over both points, and every
     * call then moves the camera to those bounds.
     */
    private void showRouteOnMap() {
        if (!routeDrawn) {
            LatLng destLatLng = new LatLng(destLatitude, destLongitude);

            mGoogleMap.addMarker(new MarkerOptions()
                    .position(originLatLng)
                    .title("موقعیت اولیه حرکت")
                    .icon(mapUtils.generateBitmapDescriptorFromRes(this, R.drawable.ic_start)));

            destinationMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(destLatLng)
                    .title("موقعیت بار")
                    .icon(mapUtils.generateBitmapDescriptorFromRes(this, R.drawable.ic_end)));
            destinationMarker.showInfoWindow();

            MapDrawHelper mapDrawHelper = MapUtils.newMapHelperInstance(mGoogleMap, originLatLng, destLatLng);
            mapDrawHelper.drawRoute(response -> onRouteDrawn(mapDrawHelper, response));
            // moveToBounds uses these bounds on every later call, even after the origin has moved.
            mapUtils.buildBounds(originLatLng, destLatLng);
        }

        mapUtils.moveToBounds();
    }
}
