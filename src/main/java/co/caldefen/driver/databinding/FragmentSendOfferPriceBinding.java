/*
 * Keeps the offer screen's views as public final fields: the title, the current price text, the
 * price input and the send and request buttons. Each was found by id in the subclass and is null
 * if the inflated root lacks it; the binding itself puts no data into them.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_send_offer_price.

public abstract class FragmentSendOfferPriceBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvOfferTitle;
    public final android.widget.TextView tvOfferCurrentPrice;
    public final android.widget.EditText etOfferPrice;
    public final android.widget.Button btnOfferSend;
    public final android.widget.Button btnOfferRequest;

    protected FragmentSendOfferPriceBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvOfferTitle, android.widget.TextView tvOfferCurrentPrice, android.widget.EditText etOfferPrice, android.widget.Button btnOfferSend, android.widget.Button btnOfferRequest) {
        super(component, root, localFieldCount);
        this.tvOfferTitle = tvOfferTitle;
        this.tvOfferCurrentPrice = tvOfferCurrentPrice;
        this.etOfferPrice = etOfferPrice;
        this.btnOfferSend = btnOfferSend;
        this.btnOfferRequest = btnOfferRequest;
    }
}
