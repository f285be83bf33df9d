/*
 * Lets the user send a phone number and a message to the Parse cloud function
 * "submit_support_request". ButterKnife binds the two text fields and routes submit button clicks
 * to submitSupportMessage. That method checks the network, requires both fields to be non-empty,
 * shows a progress dialog and starts the call. onSupportSubmitted then shows a success toast and
 * closes the dialog, or offers a retry. Every retry path calls submitSupportMessage again, which
 * re-reads and re-checks the fields. The host must implement OnDialogInteractionListener or
 * attaching fails.
 */
package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Network;

import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

public class SupportFragmentDialog extends DialogFragment {
    private OnDialogInteractionListener listener;

    /**
     * Filled by ButterKnife.bind in onCreateView, and null before then.
     */
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.message_edit)
    EditText messageEdit;

    /**
     * Both retry handlers rerun the whole submission, including reading and checking the fields.
     */
    private void onNoInternetRetryClicked(DialogInterface dialog, int which) {
        submitSupportMessage();
    }

    private void onSubmitFailedRetryClicked(DialogInterface dialog, int which) {
        submitSupportMessage();
    }

    /**
     * On either outcome, the UI is touched only while the dialog is still attached. Without an
     * activity, getString would throw.
     */
    private void onSupportSubmitted(ProgressDialog dialog, Object object, ParseException parseException) {
        if (parseException == null) {
            if(getActivity() != null) {
                dialog.hide();
                Toast.makeText(getActivity(), getString(R.string.support_msg_sccss_msg), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        } else if (getActivity() != null) {
            dialog.hide();
            showSubmitFailedDialog();
        }
    }

    /**
     * Declares no methods. onAttach uses it only to check the host's type.
     */
    public interface OnDialogInteractionListener {

    }

    private void showNoInternetRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.no_internet_msg));
        builder.setPositiveButton(getString(R.string.try_again), (dialog, which) -> onNoInternetRetryClicked(dialog, which)).show();
    }

    /**
     * Shows the same message and retry button as the no-internet dialog. It is reached when the
     * cloud call returns an error.
     */
    private void showSubmitFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.no_internet_msg));
        builder.setPositiveButton(getString(R.string.try_again), (dialog, which) -> onSubmitFailedRetryClicked(dialog, which)).show();
    }

    public static SupportFragmentDialog newInstance() {
        return new SupportFragmentDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof SupportFragmentDialog.OnDialogInteractionListener) {
            listener = (SupportFragmentDialog.OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title. requestWindowFeature must run before the dialog's content is
        // set, which is why it happens here rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_support_dialog, container);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Also called directly by the retry dialogs. Values are trimmed before the checks, so input
     * made only of spaces counts as empty. When offline, no field is read and the retry dialog
     * appears.
     */
    @OnClick(R.id.submit_btn)
    public void submitSupportMessage() {
        if(Network.isNetworkAvailable(getActivity())) {
            String phone = phoneEdit.getText().toString().trim();
            String message = messageEdit.getText().toString().trim();
            if (phone.isEmpty() || phone.hashCode() == 0) {
                Toast.makeText(getActivity(), "باید شماره تماس خود را وارد کنید", Toast.LENGTH_SHORT).show();
            } else if (message.isEmpty() || message.hashCode() == 0) {
                Toast.makeText(getActivity(), "لطفا پیام خود را بنویسید", Toast.LENGTH_SHORT).show();
            } else {
                // Passed to the callback so it can be hidden there.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.submitting_msg));
                progressDialog.show();
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("message", message);
                params.put("phone_number", phone);
                ParseCloud.callFunctionInBackground("submit_support_request", params, (object, parseException) -> onSupportSubmitted(progressDialog, object, parseException));
            }
        } else {
            showNoInternetRetryDialog();
        }
    }
}
