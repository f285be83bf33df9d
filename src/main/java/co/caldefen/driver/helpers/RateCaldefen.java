/*
 * Counts app events toward a rating prompt and shows that prompt through two dialogs backed by the
 * private "rate" preferences. addToCounter increments a counter while the current Parse user's
 * has_rated flag is false. Once the counter passes 5, bazzarRating shows a first dialog; a yes
 * there marks it as seen, and later calls open the rating dialog directly. Button handlers reset
 * the counter to 0 or -5 to delay the next prompt.
 */
package co.caldefen.driver.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import co.caldefen.driver.R;

import com.parse.ParseUser;

public class RateCaldefen {

    public static String TAG = "RateCaldefen";
    private Context context;
    /**
     * Assigned by bazzarRating and showRatingDialog; postponeRating and acceptLoveDialog use it
     * and are only reached from a dialog built after that assignment.
     */
    private SharedPreferences prefs;

    public RateCaldefen(Context context) {
        this.context = context;
    }

    private void postponeRating(Dialog dialog, View view) {
        SharedPreferences.Editor editor = prefs.edit();
        // A negative value delays the next prompt: from -5 it takes 11 addToCounter calls to reach
        // 6, the first value above 5.
        editor.putInt("counter", -5);
        editor.apply();
        dialog.dismiss();
    }

    public static void addToCounter(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
            ParseUser user = ParseUser.getCurrentUser();
            boolean hasRated = user.getBoolean("has_rated");

            if (!hasRated) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("counter", prefs.getInt("counter", 0) + 1);
                editor.apply();
                Log.d(TAG, "added to counter : counter=" + prefs.getInt("counter", 0));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }


    private void acceptLoveDialog(Activity activity, Dialog dialog, View view) {
        SharedPreferences.Editor editor = prefs.edit();
        // Once this is set, later prompts skip this dialog and go straight to showRatingDialog.
        editor.putBoolean("is_showed_love_dialog", true);
        editor.apply();
        showRatingDialog(activity);
        dialog.dismiss();
    }

    public boolean bazzarRating(Activity activity) {
        prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
        int counter = prefs.getInt("counter", 0);
        boolean isShowedDialog = prefs.getBoolean("is_showed_love_dialog", false);
        ParseUser user = ParseUser.getCurrentUser();
        if (!user.getBoolean("has_rated")) {
            Log.d(TAG, "has not rate");
            // Strictly greater: a counter of 5 returns false, while 6 shows a dialog.
            if (counter > 5) {
                Log.d(TAG, "counter : " + counter);
                if (!isShowedDialog) {
                    Log.d(TAG, "not showed Love Dialog");
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_ask_caldefen_love_to_rate);
                    dialog.setCancelable(true);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialog.show();
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.findViewById(R.id.no_btn).setOnClickListener(view -> postponeRating(dialog, view));
                    dialog.findViewById(R.id.yes_btn).setOnClickListener(view -> acceptLoveDialog(activity, dialog, view));
                } else {
                    Log.d(TAG, "showed Love Dialog");
                    showRatingDialog(activity);
                }
                // True means a dialog was shown on this call, whichever of the two it was.
                return true;
            }
            Log.d(TAG, "counter : " + counter);
            return false;
        }
        Log.d(TAG, "has rated");
        return false;
    }


    public void showRatingDialog(Activity activity) {
        prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
        // One editor is shared by all three buttons; each handler writes its own counter value and
        // applies it.
        SharedPreferences.Editor editor = prefs.edit();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ask_caldefen_to_rate);
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.yes_btn).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse("bazaar://details?id=" + activity.getPackageName()));
            intent.setPackage("com.farsitel.bazaar");
            // The result comes back to the activity's onActivityResult with request code 125, and
            // the counter restarts at 0, so six more addToCounter calls are needed before the next
            // prompt.
            activity.startActivityForResult(intent, 125);
            editor.putInt("counter", 0);
            editor.apply();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.later_btn).setOnClickListener(view -> {
            // Later restarts the count at 0, so the prompt returns after six more increments.
            editor.putInt("counter", 0);
            editor.apply();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.no_btn).setOnClickListener(view -> {
            // No uses -5, the longer delay of eleven increments, the same as postponeRating.
            editor.putInt("counter", -5);
            editor.apply();
            dialog.dismiss();
        });

    }
}
