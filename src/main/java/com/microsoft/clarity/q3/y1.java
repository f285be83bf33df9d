package com.microsoft.clarity.q3;

// Binding of layout/fragment_load_detail_menu, hand-written like the data binding compiler's output.

public abstract class y1 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvMenuShare;
    public final android.widget.TextView tvMenuReport;
    public final android.widget.TextView tvMenuBookmark;

    protected y1(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvMenuShare, android.widget.TextView tvMenuReport, android.widget.TextView tvMenuBookmark) {
        super(component, root, localFieldCount);
        this.tvMenuShare = tvMenuShare;
        this.tvMenuReport = tvMenuReport;
        this.tvMenuBookmark = tvMenuBookmark;
    }
}
