package co.caldefen.driver.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.caldefen.driver.data.network.response.ResConfigs;
import co.caldefen.driver.data.network.response.UserResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import co.caldefen.driver.ui.markedloads.MarkedLoad;
import com.parse.ParseUser;

import java.util.ArrayList;

/**
 * The app's one preference store, over the default SharedPreferences (the file the listeners of
 * MainActivity, LoadTrackingActivity and Utils watch). CaldefenApplication opens it at start.
 */
public final class SharedPref {
    public static final String KEY_TOKEN = "token";
    public static final String KEY_CONFIGS = "configs";
    public static final String KEY_SAVED_LOADS = "saved_loads";
    public static final String KEY_USER = "user_result";
    public static final String KEY_URL_OF_PLACES = "url_of_places";
    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    private static final Gson gson = new Gson();

    private SharedPref() {
    }

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        editor = prefs.edit();
    }

    /**
     * The session token sent as X-Parse-Session-Token: the one the login stored, else that of the
     * Parse user the old login became; "" when nobody is logged in.
     */
    public static String getToken() {
        String token = prefs.getString(KEY_TOKEN, null);
        if (token != null && !token.isEmpty()) {
            return token;
        }
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null && user.getSessionToken() != null) {
            return user.getSessionToken();
        }
        return "";
    }

    public static void setToken(String token) {
        editor.putString(KEY_TOKEN, token).apply();
    }

    /**
     * The configs saved at start, or null before the first were saved.
     */
    public static ResConfigs getConfig() {
        String json = prefs.getString(KEY_CONFIGS, null);
        return json == null ? null : gson.fromJson(json, ResConfigs.class);
    }

    /**
     * The configs saved at start; an empty set (no items) before the first were saved.
     */
    public static ResConfigs getConfigs() {
        ResConfigs configs = getConfig();
        return configs == null || configs.getConfigResult() == null ? new ResConfigs(new ArrayList<>()) : configs;
    }

    public static void setConfigs(ResConfigs configs) {
        editor.putString(KEY_CONFIGS, gson.toJson(configs)).apply();
    }

    /**
     * The loads the driver marked, oldest first.
     */
    public static ArrayList<MarkedLoad> getLoadItems() {
        String json = prefs.getString(KEY_SAVED_LOADS, null);
        ArrayList<MarkedLoad> items = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<MarkedLoad>>() {
        }.getType());
        return items == null ? new ArrayList<>() : items;
    }

    public static void setLoadItems(ArrayList<MarkedLoad> items) {
        editor.putString(KEY_SAVED_LOADS, gson.toJson(items)).apply();
    }

    /**
     * The address the places file is fetched from; "" means the built-in address.
     */
    public static String getUrlOfPlaces() {
        return prefs.getString(KEY_URL_OF_PLACES, "");
    }

    public static void setRequestingLocationUpdates(boolean requesting) {
        editor.putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requesting).apply();
    }

    /**
     * The last answer of fetch_user_driver_authentication, or null before the first.
     */
    public static UserResult getUser() {
        String json = prefs.getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, UserResult.class);
    }

    public static void setUser(UserResult user) {
        editor.putString(KEY_USER, gson.toJson(user)).apply();
    }
}
