package com.microsoft.clarity.q3;

// Binding of layout/fragment_my_load_board, hand-written like the data binding compiler's output.

public abstract class g2 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvMyLoadBoardTitle;
    public final android.widget.Button btnMyLoadBoardTracking;
    public final androidx.recyclerview.widget.RecyclerView recyclerMyLoads;
    public final android.widget.TextView tvMyLoadsEmpty;

    protected g2(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvMyLoadBoardTitle, android.widget.Button btnMyLoadBoardTracking, androidx.recyclerview.widget.RecyclerView recyclerMyLoads, android.widget.TextView tvMyLoadsEmpty) {
        super(component, root, localFieldCount);
        this.tvMyLoadBoardTitle = tvMyLoadBoardTitle;
        this.btnMyLoadBoardTracking = btnMyLoadBoardTracking;
        this.recyclerMyLoads = recyclerMyLoads;
        this.tvMyLoadsEmpty = tvMyLoadsEmpty;
    }
}
