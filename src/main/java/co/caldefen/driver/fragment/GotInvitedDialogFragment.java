/*
 * Shows the outcome of redeeming an invitation. Once the view is bound, it calls the Parse cloud
 * function submit_invitation with the inviter id from the arguments, then replaces the progress
 * layout with either the inviter's details or an error text. onCreateDialog runs before
 * onCreateView, and it sets up inviterId and the analytics instance that the request and the
 * success path use. Without a network connection, an alert offers a retry. On success the host is
 * told to refresh its etebar title, and a successful_invite analytics event is logged.
 */
package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Network;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GotInvitedDialogFragment extends DialogFragment {

    private OnDialogInteractionListener interactionListener;
    private FirebaseAnalytics analytics;

    /**
     * Argument key, also used as the parameter name sent to the cloud function.
     */
    public static final String INVITER_ID = "inviter_id";

    /**
     * Read from the arguments in onCreateDialog. It stays null when no arguments were given.
     */
    String inviterId;

    @BindView(R.id.progress_layout)
    LinearLayout progressLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.inviter_msg)
    TextView inviterMsg;
    @BindView(R.id.received_etebar)
    TextView receivedEtebarTv;

    public interface OnDialogInteractionListener {
        void onStartUsingApp();
        void onUpdateEtebarTitle();
    }

    /**
     * The fragment does not close itself here; the host decides what happens next through
     * onStartUsingApp.
     */
    @OnClick(R.id.dismiss_btn)
    void dismissDialog() {
        interactionListener.onStartUsingApp();
    }

    /**
     * Runs from the Parse callback. The error messages "1002" and "1006" have their own texts; any
     * other error, a null message among them, shows the generic error text.
     */
    private void onInvitationResponse(Object object, ParseException e) {
        // The dialog may be closed by the time the answer comes: then there is no view to change.
        if (getActivity() == null) return;
        // A null result lands in the catch and leaves the view as it was.
        try {
            if (e == null) {
                Log.wtf("inv_response", "invitation function response: "+object.toString());
                // The result's toString is parsed as JSON by setSuccessfulInvitationContent.
                setSuccessfulInvitationContent(object.toString());
            } else if ("1002".equals(e.getMessage())) {
                errorTv.setText(getString(R.string.no_such_inviter));
                errorTv.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            } else if ("1006".equals(e.getMessage())) {
                // Three string resources joined with blank lines between them.
                String msg = getString(R.string.dup_inv_msg_part1)+"\n\n";
                msg += getString(R.string.dup_inv_msg_part2)+"\n\n";
                msg += getString(R.string.dup_inv_msg_part3)+"\n";

                errorTv.setText(msg);
                errorTv.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            } else {
                errorTv.setText(getString(R.string.error_occured));
                errorTv.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }


        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.no_internet_msg));
        // The button calls submitInvitation again. That call checks the network again and can show
        // another alert.
        builder.setPositiveButton(getString(R.string.try_again),
                (dialogInterface, which) -> retryInvitation(dialogInterface, which)).show();
    }

    private void retryInvitation(DialogInterface dialogInterface, int which) {
        submitInvitation();
    }

    /**
     * The id goes into the arguments rather than a field, so it is restored with the fragment and
     * read back in onCreateDialog.
     */
    public static GotInvitedDialogFragment newInstance(String id) {
        GotInvitedDialogFragment fragment = new GotInvitedDialogFragment();
        Bundle args = new Bundle();
        args.putString(INVITER_ID, id);
        fragment.setArguments(args);
        return fragment;
    }


    void submitInvitation() {
        // The request is made only when Network reports a connection; otherwise the alert is shown
        // and the progress layout stays up.
        if (Network.isNetworkAvailable(getActivity())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(INVITER_ID, inviterId);
            // Returns at once. The answer arrives later through onInvitationResponse.
            ParseCloud.callFunctionInBackground("submit_invitation",
                    params, (FunctionCallback<Object>)
                            (object, e) -> onInvitationResponse(object, e));
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDialogInteractionListener) {
            interactionListener = (OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Created here because setSuccessfulInvitationContent logs through it.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle args = getArguments();
        if (args != null) {
            inviterId = args.getString(INVITER_ID);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_got_invited_dialog, container);

        ButterKnife.bind(this, view);

        // The request starts only after binding, since every response path writes into the bound
        // views.
        submitInvitation();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The host is notified before parsing, so its title refresh happens even if the JSON is bad. A
     * missing key throws JSONException, which skips the message and the analytics event. The
     * content layout is still shown, with its views as they were.
     */
    public void setSuccessfulInvitationContent(String invitationJson) {
        interactionListener.onUpdateEtebarTitle();
        try {
            JSONObject jsonObj = new JSONObject(invitationJson);
            // The message is the inviter name followed by a fixed literal, then the vehicle, the
            // barbar and a closing string resource.
            String msg = jsonObj.getString("inviter_name") + " \u0631\u0627\u0646\u0646\u062f\u0647 ";
            msg += jsonObj.getString("inviter_vehicle") + " ";
            msg += jsonObj.getString("inviter_barbar") + " " + getString(R.string.inviter_msg_rest_of_msg);
            inviterMsg.setText(msg);
            // The same fixed amount is shown whatever the response contains.
            receivedEtebarTv.setText("+50");
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("inviter_vehicle", jsonObj.getString("inviter_vehicle"));
            analyticsBundle.putString("inviter_living_ostan", jsonObj.getString("inviter_living_ostan"));
            analyticsBundle.putString("inviter_living_city", jsonObj.getString("inviter_living_city"));
            analytics.logEvent("successful_invite", analyticsBundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try, so the progress layout is hidden and the content shown even when
        // parsing failed.
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }
}
