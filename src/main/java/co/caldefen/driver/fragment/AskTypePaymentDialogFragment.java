/*
 * Shows a full-screen dialog with a message and two payment buttons, one for bazaar and one for
 * etebar. The caller creates it with newInstance, then supplies the message text and each button's
 * click handler through the setters before the dialog is shown. onCreateView copies them onto the
 * inflated views and clears the window background, and onStart stretches the window to the
 * parent's size.
 */
package co.caldefen.driver.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import co.caldefen.driver.R;

public class AskTypePaymentDialogFragment extends AppCompatDialogFragment {

    /**
     * These values are not stored in arguments or saved state. They are read only in onCreateView,
     * so a setter called after the view exists does not change what is on screen.
     */
    private View.OnClickListener bazaarListener;
    private View.OnClickListener etebarListener;
    String messageText;

    public AskTypePaymentDialogFragment() {
        // Required empty public constructor
    }

    public static AskTypePaymentDialogFragment newInstance() {
        AskTypePaymentDialogFragment fragment = new AskTypePaymentDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog background.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_ask_type_payment_dialog, container, false);

        Button bazaarPayBtn = (Button) view.findViewById(R.id.btn_payment_by_bazaar);
        Button etebarPayBtn = (Button) view.findViewById(R.id.btn_payment_by_etabar);
        TextView messageTxt = (TextView) view.findViewById(R.id.message_txt);
        // A null message leaves the text view empty.
        messageTxt.setText(messageText);

        // A button whose listener was never set gets null here and does nothing when tapped.
        bazaarPayBtn.setOnClickListener(bazaarListener);
        etebarPayBtn.setOnClickListener(etebarListener);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Makes the dialog window fill the parent in both directions. The null checks skip
            // this when the fragment has no dialog or window.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setBazaarListener(View.OnClickListener listener){
        bazaarListener = listener;
    }

    public void setEtebarListener(View.OnClickListener etebarListener) {
        this.etebarListener = etebarListener;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
}
