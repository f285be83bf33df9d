/*
 * Shows a small dialog where the user picks a star rating, writes a comment and sends both to the
 * "send_driver_comment" Parse cloud function. onCreateView binds the views, sets the window to
 * resize for the keyboard, sizes the dialog to its content and wires the listeners. Moving the
 * rating bar writes the value into ratingValueView and moves focus to the message field, and that
 * focus change raises the keyboard. On submit, the load and owner ids are read from the "data"
 * shared preferences, and the stars value is parsed back from ratingValueView's text. The reply
 * goes to onCommentSent, which always closes the dialog and then shows the outcome.
 */
package co.caldefen.driver.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Network;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

/**
 * commenting dialog
 */

public class CommentingDialogFragment extends DialogFragment {
    private RatingBar ratingBar;
    private Button cancelButton;
    private Button submitButton;
    private TextView ratingValueView;
    private EditText messageEdit;
    /**
     * Assigned only inside submitComment, each time the user submits; nothing else reads it.
     */
    private SharedPreferences preferences;
    private FirebaseAnalytics analytics;

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard as a normal request rather than a forced one.
            imm.showSoftInput(messageEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void onMessageFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // Posted to the view's queue so the keyboard request runs after the focus change has
            // finished dispatching, not in the middle of it.
            messageEdit.post(() -> showKeyboard());
        } else {
            hideKeyboard(v);
        }
    }

    /**
     * Runs for every rating change, whether or not the user made it. The label written here is the
     * only place submitComment and onCommentSent read the stars value from.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ratingValueView.setText(String.valueOf(rating));
        messageEdit.requestFocus();
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The dialog is closed before the result is checked, so both success and failure end with it
     * gone. A NullPointerException from getDialog() or getActivity() after the fragment is torn
     * down is caught and printed instead of crashing.
     */
    private void onCommentSent(Object o, ParseException e) {
        try {
            getDialog().dismiss();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        if (e == null) {
            try {
                Toast.makeText(getActivity(), "نظر ثبت شد، بعد از بررسی منتشر می شود.", Toast.LENGTH_SHORT).show();

                Bundle params = new Bundle();
                // The label text is logged as is, for example "4.0", while the request sends it as
                // a float.
                params.putString("stars", ratingValueView.getText().toString());
                analytics.logEvent("sent_comment", params);

            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void submitComment(View v) {
        // The text is not trimmed, so a message of only spaces passes this check.
        if (!messageEdit.getText().toString().isEmpty()) {

            preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

            HashMap<String, Object> params = new HashMap<>();
            // Both ids come from the "data" shared preferences and are sent as null if they were
            // never stored.
            params.put("loadId", preferences.getString("comment_called_load_id", null));
            params.put("loadownerId", preferences.getString("comment_called_owner_id", null));
            params.put("message", messageEdit.getText().toString());
            // The stars come from the label rather than the bar. After onRatingChanged has written
            // "3.5", Float.valueOf gives 3.5f.
            params.put("stars", Float.valueOf(ratingValueView.getText().toString()));//send comment to server
            // Checked after the params are built; with no network the method returns before any
            // request is made.
            if (!Network.isNetworkAvailable(getActivity())) {
                // Toast
                Toast.makeText(getActivity(), "اینترنت وصل نیست لطفا، اینترنت خود را وصل کنید.", Toast.LENGTH_SHORT).show();
                return;
            }
            ParseCloud.callFunctionInBackground("send_driver_comment", params, (o, e) -> onCommentSent(o, e));


        } else {
            // Toast
            Toast.makeText(getActivity(), "لطفا نظر خود را بنویسید.", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    /**
     * Creates the analytics instance used later by onCommentSent, before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_commenting, container, false);
        //bind views
        ratingBar = view.findViewById(R.id.ratingBar);
        cancelButton = view.findViewById(R.id.cancel_btn);
        submitButton = view.findViewById(R.id.submit_btn);
        ratingValueView = view.findViewById(R.id.rating_val_tv);
        messageEdit = view.findViewById(R.id.message_edit);


        // Both windows resize for the keyboard so it does not cover the message field. A missing
        // dialog or activity is caught and only printed.
        try {
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //activity
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        messageEdit.setOnFocusChangeListener((View v, boolean hasFocus) -> onMessageFocusChanged(v, hasFocus));
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> onRatingChanged(bar, rating, fromUser));


        submitButton.setOnClickListener((View v) -> submitComment(v));
        cancelButton.setOnClickListener(v -> dismissDialog(v));

        //wrap dialog size to its content
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getDialog().getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);

        // A transparent window background leaves only the layout's own background visible around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

}
