package com.microsoft.clarity.q3;

// Binding of layout/item_ads, hand-written like the data binding compiler's output.

public abstract class s3 extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgItemAds;

    protected s3(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgItemAds) {
        super(component, root, localFieldCount);
        this.imgItemAds = imgItemAds;
    }
}
