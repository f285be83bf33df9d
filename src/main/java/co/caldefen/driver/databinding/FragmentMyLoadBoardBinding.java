/*
 * Gives direct final references to a title TextView, a Button, a RecyclerView and a second
 * TextView of one layout. The protected constructor stores the views that the subclass resolves by
 * id; no adapter or visibility is set here.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_my_load_board.

public abstract class FragmentMyLoadBoardBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvMyLoadBoardTitle;
    public final android.widget.Button btnMyLoadBoardTracking;
    public final androidx.recyclerview.widget.RecyclerView rvMyLoadBoard;
    public final android.widget.TextView tvMyLoadBoardEmpty;

    protected FragmentMyLoadBoardBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvMyLoadBoardTitle, android.widget.Button btnMyLoadBoardTracking, androidx.recyclerview.widget.RecyclerView rvMyLoadBoard, android.widget.TextView tvMyLoadBoardEmpty) {
        super(component, root, localFieldCount);
        this.tvMyLoadBoardTitle = tvMyLoadBoardTitle;
        this.btnMyLoadBoardTracking = btnMyLoadBoardTracking;
        this.rvMyLoadBoard = rvMyLoadBoard;
        this.tvMyLoadBoardEmpty = tvMyLoadBoardEmpty;
    }
}
