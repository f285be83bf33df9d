/*
 * Shows an untitled dialog with a text field that sends the user's feedback to the
 * "submit_feedback" Parse cloud function. ButterKnife binds the field and routes the submit button
 * to submitFeedback. submitFeedback first checks the network, then requires non-empty trimmed
 * text, then shows a progress dialog while the call runs. Success shows a toast and closes the
 * dialog. With no network or a failed call, an alert appears whose retry button runs
 * submitFeedback again from the start.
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

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class FeedbackDialogFragment extends DialogFragment {

    @BindView(R.id.feedback_edit)
    EditText feedbackEdit;

    /**
     * The host must implement OnDialogInteractionListener, which declares no methods, so only the
     * declaration is required.
     */
    private OnDialogInteractionListener listener;
    
    private void showNoInternetDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.no_internet_msg))
                .setPositiveButton(getString(R.string.try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A retry repeats the whole submit, including the network check, so it can
                        // lead back to this same dialog.
                        submitFeedback();
                    }
                }).show();
    }

    private void showErrorDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.error_occured))
                .setPositiveButton(getString(R.string.try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitFeedback();
                    }
                }).show();
    }
    public FeedbackDialogFragment() {
        // Required empty public constructor
    }


    public static FeedbackDialogFragment newInstance() {
        return new FeedbackDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity that does not implement the interface stops the fragment with a
        // RuntimeException.
        if (context instanceof OnDialogInteractionListener) {
            listener = (OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar so only the inflated layout appears.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feedback_dialog, container);
        // Creates FeedbackDialogFragment_ViewBinding, which fills feedbackEdit and sends
        // submit_btn clicks to submitFeedback.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.submit_btn)
    public void submitFeedback(){
        // The network is checked before the text is read, so an empty field with no network shows
        // the no-internet dialog, not the empty-text toast.
        if (Network.isNetworkAvailable(getActivity())){

        String feedbackText = feedbackEdit.getText().toString().trim();
        // Trimming means text of only spaces counts as empty and gets the toast below.
        if (!feedbackText.isEmpty() && feedbackText.hashCode()!=0){

            // Shown before the call and hidden in both result branches, but only while the
            // fragment still has an activity.
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.submitting_msg));
            progressDialog.show();

            HashMap<String,Object> feedbackData = new HashMap<>();
            // The trimmed text is sent under the "message" key.
            feedbackData.put("message",feedbackText);

            ParseCloud.callFunctionInBackground("submit_feedback", feedbackData, new FunctionCallback<Object>() {
                @Override
                public void done(Object object, ParseException e) {
                    if (e == null){
                        // getString needs an attached fragment, so the toast and dismiss run only
                        // while an activity is present.
                        if (getActivity() != null){
                            progressDialog.hide();
                            Toast.makeText(getActivity(),getString(R.string.feedback_success),Toast.LENGTH_SHORT).show();
                            FeedbackDialogFragment.this.dismiss();

                        }
                    }else if (getActivity() != null) {
                        progressDialog.hide();
                        // On failure the feedback dialog stays open, and the error dialog's retry
                        // resubmits the field's current text. Like success, it is shown only
                        // while the fragment still has an activity.
                        showErrorDialog();
                    }
                }
            });

        }else {
            Toast.makeText(getActivity(),"لطفا پیام خود را بنویسید",Toast.LENGTH_SHORT).show();
        }

        }else {
                showNoInternetDialog();
            }
    }
    /**
     * Declares no methods; onAttach only checks that the host implements it.
     */
    public static interface OnDialogInteractionListener {
    }
}
