package com.microsoft.clarity.q3;

// Binding of layout/item_top_drivers, hand-written like the data binding compiler's output.

public abstract class w4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvTopDriverRank;
    public final android.widget.ImageView imgItemTopDriverAvatar;
    public final android.widget.TextView tvTopDriverName;
    public final android.widget.TextView tvTopDriverScore;

    protected w4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvTopDriverRank, android.widget.ImageView imgItemTopDriverAvatar, android.widget.TextView tvTopDriverName, android.widget.TextView tvTopDriverScore) {
        super(component, root, localFieldCount);
        this.tvTopDriverRank = tvTopDriverRank;
        this.imgItemTopDriverAvatar = imgItemTopDriverAvatar;
        this.tvTopDriverName = tvTopDriverName;
        this.tvTopDriverScore = tvTopDriverScore;
    }
}
