/*
 * Applies the comment list screen's two bound variables to its views with the same pending-bit
 * scheme as the fuel screen: 0x1 for the screen and 0x2 for the view model. Setting either
 * variable marks its bit and requests a rebind, and a property change on the registered view model
 * marks 0x2 again. executeBindings then wires the back button to finish the screen and shows the
 * progress bar only while the view model reports loading.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_comment_list.
public class ActivityCommentListBindingImpl extends ActivityCommentListBinding {
    public long mDirtyFlags = -1;

    public ActivityCommentListBindingImpl(View root) {
        // Three child lookups. Unlike the fuel screen, the root itself is not kept as a field.
        super(null, root, 1,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.comment_list_rcy_comment_list),
                root.findViewById(R.id.progress_comment_list));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x5 includes the screen bit but not 0x2, so this call alone does not resync the progress
     * bar.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.activity == variableId) { set_mActivity((co.caldefen.driver.ui.commentlist.CommentListActivity) variable); return true; }
        if (BR.viewModel == variableId) { set_mViewModel((co.caldefen.driver.ui.commentlist.CommentListViewModel) variable); return true; }
        return false;
    }
    private void set_mActivity(co.caldefen.driver.ui.commentlist.CommentListActivity value) {
        this.mActivity = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override public void setActivity(co.caldefen.driver.ui.commentlist.CommentListActivity value) { set_mActivity(value); }
    private void set_mViewModel(co.caldefen.driver.ui.commentlist.CommentListViewModel value) {
        // Moves the single observable slot onto the new view model. A null or non-Observable value
        // leaves the slot empty, and loading changes then show up only on the next explicit
        // setViewModel.
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.mViewModel = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(co.caldefen.driver.ui.commentlist.CommentListViewModel value) { set_mViewModel(value); }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x2L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.commentlist.CommentListActivity mActivity_ = this.mActivity;
        final co.caldefen.driver.ui.commentlist.CommentListViewModel mViewModel_ = this.mViewModel;
        if ((dirty & 0x1L) != 0) imgBack.setOnClickListener(mActivity_ == null ? null : v -> mActivity_.finish());
        // Uses GONE rather than INVISIBLE, so the hidden bar takes no space. A null view model
        // leaves the bar's visibility as it was.
        if ((dirty & 0x2L) != 0 && mViewModel_ != null) progressCommentList.setVisibility(mViewModel_.isLoading() ? View.VISIBLE : View.GONE);
    }
}
