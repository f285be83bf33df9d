package co.caldefen.driver;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import co.caldefen.driver.base.CaldefenApplication;
import co.caldefen.driver.data.preference.SharedPref;

import com.parse.Parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The old screens' Application, which CaldefenApplication extends so both generations run in one
 * process: starts Parse against the backend_url server, tells whether an activity is in front,
 * and holds the places and vehicles lists the pickers read (fetched once from the server, then
 * kept in memory and in the app's files).
 */
public class DriverApplication extends Application {
    private static final String TAG = "DriverApplication";
    static final String PLACES_URL = "https://places.example/static/places_v2.json";
    static final String VEHICLES_URL = "https://app.freight.example/static/vehicles.json";

    private static boolean activityVisible;
    private static JSONObject places;
    private static JSONArray vehiclesArray;
    private static OkHttpClient httpClient;
    private static final ExecutorService fetcher = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (DriverApplication.class) {
            httpClient = newHttpClientBuilder().build();
        }
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.backend_url))
                .clientBuilder(new OkHttpClient.Builder()
                        .addInterceptor(new CaldefenApplication.BackendHost(getString(R.string.backend_url))))
                .build());
    }

    /**
     * The HTTP client of the app's own requests; every request goes to the backend_url server.
     */
    protected OkHttpClient.Builder newHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new CaldefenApplication.BackendHost(getString(R.string.backend_url)));
    }

    public OkHttpClient getHttpClient() {
        synchronized (DriverApplication.class) {
            return httpClient;
        }
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    /**
     * {"states":[…],"cities":[{state, city, latitude, longitude, province}]}; empty lists while the
     * file can be neither fetched nor read.
     */
    public static synchronized JSONObject getPlacesArray(Context context) {
        if (places == null) {
            String url = SharedPref.prefs == null || SharedPref.getUrlOfPlaces().trim().isEmpty() ? PLACES_URL : SharedPref.getUrlOfPlaces();
            String json = load(context, url, "places_v2.json");
            try {
                if (json != null) {
                    places = new JSONObject(json);
                }
            } catch (JSONException e) {
                Log.e(TAG, "places file unreadable", e);
            }
        }
        if (places != null) {
            return places;
        }
        try {
            return new JSONObject().put("states", new JSONArray()).put("cities", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * [{v_name, barbars:[…]}]; empty while the file can be neither fetched nor read.
     */
    public static synchronized JSONArray getVehiclesArray(Context context) {
        if (vehiclesArray == null) {
            String json = load(context, VEHICLES_URL, "vehicles.json");
            try {
                if (json != null) {
                    vehiclesArray = new JSONArray(json);
                }
            } catch (JSONException e) {
                Log.e(TAG, "vehicles file unreadable", e);
            }
        }
        return vehiclesArray != null ? vehiclesArray : new JSONArray();
    }

    /**
     * The file fetched from the server (and saved under fileName), else the copy saved before, else
     * null. The request runs off the calling thread, which waits for it.
     */
    private static String load(Context context, String url, String fileName) {
        File file = new File(context.getApplicationContext().getFilesDir(), fileName);
        OkHttpClient client = ((DriverApplication) context.getApplicationContext()).getHttpClient();
        try {
            String body = fetcher.submit(() -> {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    return response.isSuccessful() && response.body() != null ? response.body().string() : null;
                }
            }).get(60, TimeUnit.SECONDS);
            if (body != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                return body;
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot fetch " + url, e);
        }
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + file, e);
            return null;
        }
    }
}
