/*
 * Opens CommentListActivity for owner own1 and checks the first two comment rows against that
 * owner's comments. They are compared as a set, since their order is not fixed here. Both tests
 * lay the list out inside the wait, because rows only get view holders after layout, and they stop
 * once position 1 has one. The second test starts offline through the shadow ConnectivityManager
 * and expects the offline dialog with an empty adapter. After the network is restored, the
 * dialog's retry must load the same two comments.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.commentlist.CommentListActivity;
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J19: the comments drivers left on a load owner, paged from get_load_comments_for_driver. */
@RunWith(RobolectricTestRunner.class)
public class J19CommentListTest {
    @Test
    public void listsTheOwnersComments() {
        StandInBackend backend = NewUi.backend();
        NewUi.login(backend, "09121111111");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommentListActivity.class)
                .putExtra("loadownerId", "own1");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.comment_list_rcy_comment_list);
        // Measuring and laying out on each poll gives rows that arrived since the last poll their
        // view holders; a holder at position 1 means at least two rows are showing.
        NewUi.waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            return list.findViewHolderForAdapterPosition(1) != null;
        });

        // The text helper from J27TopDriversTest reads the given TextView from the row at the
        // given adapter position.
        String first = J27TopDriversTest.text(list, 0, R.id.tv_item_comment_message);
        String second = J27TopDriversTest.text(list, 1, R.id.tv_item_comment_message);
        assertEquals(java.util.Set.of("صاحب بار خوش‌قول بود", "کرایه به موقع پرداخت شد"), java.util.Set.of(first, second));
        // The progress bar being gone shows it was hidden once the page of comments had come in.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.progress_comment_list).getVisibility());
    }

    @Test
    public void offlineTheDialogsRetryLoadsTheCommentsOnceOnline() {
        NewUi.login("09121111111");
        ConnectivityManager net = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the retry can run with a network again.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommentListActivity.class)
                .putExtra("loadownerId", "own1");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // The dialog is found by the empty tag it is added under; the wait ends once a
        // NetWorkOffLineDialogFragment is there.
        NewUi.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof NetWorkOffLineDialogFragment);
        RecyclerView list = activity.findViewById(R.id.comment_list_rcy_comment_list);
        assertEquals(0, list.getAdapter().getItemCount()); // nothing asked for while offline

        shadowOf(net).setActiveNetworkInfo(online);
        // The same tag lookup is repeated, since the fragment found inside the wait was not kept.
        NetWorkOffLineDialogFragment dialog = (NetWorkOffLineDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.requireView().findViewById(R.id.btn_network_offline_retry).performClick();
        NewUi.waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        assertEquals(java.util.Set.of("صاحب بار خوش‌قول بود", "کرایه به موقع پرداخت شد"), java.util.Set.of(
                J27TopDriversTest.text(list, 0, R.id.tv_item_comment_message), J27TopDriversTest.text(list, 1, R.id.tv_item_comment_message)));
    }
}
