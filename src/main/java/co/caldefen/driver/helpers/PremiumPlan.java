/*
 * Caches server-side premium and payment settings in the private "data" preferences and reads them
 * back synchronously. The three fetch methods call Parse Cloud functions in the background and
 * write a result only when the callback succeeds. Until a fetch has completed, the matching reader
 * returns its default ("" or false) or the value stored earlier. Every method first reassigns the
 * shared static sp from the given context, and the callbacks read sp when they run.
 */
package co.caldefen.driver.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PremiumPlan {


    public static SharedPreferences sp;

    public static boolean SharedContainsPermiumSubscription(Context context) {
        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.contains("premium_subscription");

    }


    public static boolean isPremiumSubscriped(Context context) {
        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Only the exact string "active" counts; a missing key yields "" and so false, as does any
        // other stored status.
        if (sp.getString("premium_subscription", "").equals("active")) {
            return true;
        }
        return false;
    }


    public static void fetchPremiumSubscriptionStatus(Context context) {

        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);

        HashMap<String, Object> params = new HashMap<>();
        ParseCloud.callFunctionInBackground("fetch_premium_subscription_status", params, (FunctionCallback<Object>) (o, e) -> {

            if (e == null) {
                // Stores the result's toString form, so whatever type the function returns is kept
                // as text and later compared against "active".
                sp.edit().putString("premium_subscription", o.toString()).apply();
            } else {
                ParseErrorHandler.handlerParseError(e, context);
            }
        });
    }

    public static void setActivatePremiumPlanStatus(Context context) {
        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);

        HashMap<String, Object> params = new HashMap<>();
        ParseCloud.callFunctionInBackground("get_configs_for_driver", params, (FunctionCallback<ArrayList>) (objects, e) -> {
            if (e == null) {
                // Scans every config object; only the one named activate_premium_plan is stored,
                // and if none is present the earlier value, or false, remains.
                for (Iterator iterator = objects.iterator(); iterator.hasNext(); ) {
                    ParseObject obj = (ParseObject) iterator.next();
                    if (obj.getString("name").equals("activate_premium_plan")) {
                        sp.edit().putBoolean("activate_premium_plan", obj.getBoolean("flag")).apply();

                    }
                }

            } else {
                ParseErrorHandler.handlerParseError(e, context);
            }
        });
    }

    public static String getPermiumSubscription(Context context) {
        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);

        return sp.getString("premium_subscription", "");

    }

    public static boolean isActivatePremiumPlan(Context context) {
        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getBoolean("activate_premium_plan", false);
    }

    public static void fetchIsCardToCard(Context context) {
        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);

        HashMap<String, Object> params = new HashMap<>();
        ParseCloud.callFunctionInBackground("card_to_card_payment_conf", params, (FunctionCallback<Object>) (object, e) -> {

            if (e == null) {
                // The result is cast to ParseObject, so the function must return a single object
                // carrying a boolean flag.
                ParseObject obj = (ParseObject) object;
                sp.edit().putBoolean("card_to_card_conf", obj.getBoolean("flag")).apply();
            } else {
                ParseErrorHandler.handlerParseError(e, context);
            }
        });
    }

    public static boolean isCardToCard(Context context) {
        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getBoolean("card_to_card_conf", false);
    }
}
