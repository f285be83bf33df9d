/*
 * Keeps one final reference to an image view, assigned once after the base ViewDataBinding
 * constructor has received component, root and field count.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_ads.

public abstract class ItemAdsBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgItemAds;

    protected ItemAdsBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgItemAds) {
        super(component, root, localFieldCount);
        this.imgItemAds = imgItemAds;
    }
}
