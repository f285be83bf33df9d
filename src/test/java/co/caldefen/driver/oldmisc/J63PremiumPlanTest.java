/*
 * Drives the premium plan list screen through its real views. openPlan waits for the three plans
 * to load, lays the list out at a fixed size so rows exist, taps a row with a synthetic touch and
 * returns the sheet that the tap adds under the tag "payment". Each test logs in first, then
 * checks one path from that sheet against the backend's rows and the local preferences. The paths
 * are buying with points, buying online through the gateway, applying a discount code, and showing
 * the card-to-card dialog, including after the activity is recreated.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.InAppWebviewActivity;
import co.caldefen.driver.activity.PaymentListActivity;
import co.caldefen.driver.adapter.PremiumPlanAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J63: the plans list opens a plan's sheet; points buy it, online payment goes to the gateway with the server's token. */
@RunWith(RobolectricTestRunner.class)
public class J63PremiumPlanTest extends OldMiscTest {

    /**
     * Returns the root view of the plan sheet for the row at position; callers get a view, and the
     * fragment manager still holds the fragment.
     */
    private View openPlan(PaymentListActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_payment);
        // The list fills asynchronously, so the wait holds until the adapter exists and has all
        // three plans; without it, getChildAt below would find no row.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // A list that is not in a real window has no size, so it is measured and laid out at 1080
        // by 1800 by hand to make it create and place its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        View row = list.getChildAt(position);
        // The touch lands 10 pixels inside the row's top-left corner, so it hits that row and not
        // a neighbour.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap that goes through the list's
        // own touch dispatch rather than calling the row's click directly.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Showing a dialog fragment is committed asynchronously; running pending transactions lets
        // findFragmentByTag see it now.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("payment");
        return sheet.requireView();
    }

    private PaymentListActivity open() {
        // setup runs the screen through create, start and resume, so its loading has already begun
        // when this returns.
        return Robolectric.buildActivity(PaymentListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PaymentListActivity.class)).setup().get();
    }

    @Test
    public void pointsBuyThePlan() throws Exception {
        login("09121111111");
        PaymentListActivity activity = open();
        View sheet = openPlan(activity, 0);
        assertEquals("monthly", ((TextView) sheet.findViewById(R.id.tv_name_of_plan)).getText().toString());
        sheet.findViewById(R.id.btn_premium_by_etebar).performClick();
        // The purchase is answered asynchronously, so the test waits for the success toast before
        // reading any state.
        idleUntil(() -> "حساب شما با موفقیت فعال شد".equals(ShadowToast.getTextOfLatestToast()));

        // The same driver shows 320 points on the points screen elsewhere in this suite, so 170
        // left means the monthly plan took 150.
        assertEquals(170L, ((Number) backend.user("09121111111").get("etebar")).longValue());
        // The purchase must also write the local copy of the status under premium_subscription in
        // the private "data" preferences.
        assertEquals("active", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("premium_subscription", ""));
        TextView days = activity.findViewById(R.id.tv_subscription);
        // The remaining days on screen update some time after the purchase, so they are waited for
        // rather than read once; a new monthly plan shows 30.
        idleUntil(() -> "30".equals(days.getText().toString()));
    }

    @Test
    public void aRowReusedForAPricedPlanShowsItsPrices() throws Exception {
        login("09121111111");
        // With both prices set to zero, binding row 0 gives the holder a plan that has no prices
        // to show.
        backend.rows("premium_plan").get(0).put("price", 0);           // monthly: free, no old price
        backend.rows("premium_plan").get(0).put("main_price", 0);
        RecyclerView list = open().findViewById(R.id.recycler_payment);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        PremiumPlanAdapter adapter = (PremiumPlanAdapter) list.getAdapter();
        // A holder made and bound by hand lets one holder be bound twice in a row, as the list
        // does when it reuses a row view on scroll.
        PremiumPlanAdapter.PlanHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);                                // quarterly
        // Both price views must be visible after the second bind, so nothing the first bind set
        // for the free plan may carry over to a priced one.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.new_price).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.old_price).getVisibility());
    }

    @Test
    public void tooFewPointsAreTold() throws Exception {
        login("09122222222");
        // With the subscription flag switched off, this driver's 90 points cannot pay for the
        // quarterly plan in row 1.
        backend.setSubscription("09122222222", false);
        View sheet = openPlan(open(), 1);
        sheet.findViewById(R.id.btn_premium_by_etebar).performClick();
        idleUntil(() -> "خطا، امتیاز شما کافی نیست".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt must leave the points unchanged.
        assertEquals(90L, ((Number) backend.user("09122222222").get("etebar")).longValue());
    }

    @Test
    public void onlinePaymentOpensTheGatewayWithTheToken() throws Exception {
        login("09121111111");
        PaymentListActivity activity = open();
        View sheet = openPlan(activity, 0);
        sheet.findViewById(R.id.btn_premium_by_cart).performClick();
        // A one-slot array lets the lambda keep the intent it found, since captured locals must be
        // effectively final; getNextStartedActivity removes each intent it returns.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        // The gateway opens in the in-app web screen, with the gateway page passed as its link
        // extra.
        assertEquals(InAppWebviewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("https://sep.shaparak.ir/Payment.aspx", next[0].getStringExtra("arg_content_link"));
        String token = next[0].getStringExtra("arg_payment_token");
        // The token handed to the gateway must be the one the server saved on the new payment row,
        // which stays pending until the payment is confirmed.
        assertEquals(token, backend.rows("payment").get(0).get("token"));
        assertTrue(backend.rows("payment").get(0).get("status").equals("pending"));
    }

    @Test
    public void discountCodeLowersThePriceAndAWrongOneIsTold() throws Exception {
        login("09121111111");
        View sheet = openPlan(open(), 0);
        TextView price = sheet.findViewById(R.id.tv_price_of_plan);
        EditText code = sheet.findViewById(R.id.et_discount_code);
        View apply = sheet.findViewById(R.id.btn_sand_discount);
        // The monthly plan's full price before any code is applied.
        assertEquals("150,000", price.getText().toString());

        // An unknown code is refused with the error toast and must leave the price as it was.
        code.setText("NOPE");
        apply.performClick();
        idleUntil(() -> "خطا لطفا دوباره تلاش کنید".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("150,000", price.getText().toString());

        // A valid code lowers the price by a fifth here: 150,000 times 0.8 gives 120,000, shown
        // with the same digit grouping.
        code.setText("OFF20");
        apply.performClick();
        idleUntil(() -> "با موفقیت اعمال شد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("120,000", price.getText().toString());
    }

    @Test
    public void cardToCardShowsThePlanAndTheConfiguredCard() throws Exception {
        login("09121111111");
        // The controller is kept so that the activity can be recreated later in the test.
        ActivityController<PaymentListActivity> screen = Robolectric.buildActivity(PaymentListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PaymentListActivity.class)).setup();
        PaymentListActivity activity = screen.get();
        View sheet = openPlan(activity, 1);
        sheet.findViewById(R.id.btn_premium_cart_to_cart).performClick();
        // The card-to-card dialog is a child of the plan sheet, so it is found through the sheet's
        // child fragment manager once its pending transaction has run.
        DialogFragment host = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("payment");
        host.getChildFragmentManager().executePendingTransactions();
        View dialog = host.getChildFragmentManager().getFragments().get(0).requireView();
        TextView card = dialog.findViewById(R.id.tv_cart_number);
        // The card number arrives from the server's configs after the dialog opens, so it is
        // waited for.
        idleUntil(() -> card.getText().toString().equals("6037991234567890"));
        assertEquals("quarterly", ((TextView) dialog.findViewById(R.id.tv_name_of_plan)).getText().toString());
        // Row 1 is the quarterly plan at 400,000; the dialog repeats the plan picked in the sheet.
        assertEquals("400,000", ((TextView) dialog.findViewById(R.id.tv_price_of_plan)).getText().toString());

        // Tapping the number puts it on the system clipboard as the first item of the primary
        // clip.
        card.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6037991234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The support button starts an intent whose data is a tel: URI for the configured number.
        dialog.findViewById(R.id.btn_call_support).performClick();
        assertEquals("tel:09120000000", shadowOf(activity).getNextStartedActivity().getDataString());

        screen.recreate();                                              // the phone turned: both dialogs come back
        // Both fragments are restored by the fragment manager, so their plan name and price must
        // survive the recreation rather than depend on the click that first opened them.
        DialogFragment back = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("payment");
        assertEquals("quarterly", ((TextView) back.requireView().findViewById(R.id.tv_name_of_plan)).getText().toString());
        View again = back.getChildFragmentManager().getFragments().get(0).requireView();
        assertEquals("400,000", ((TextView) again.findViewById(R.id.tv_price_of_plan)).getText().toString());
    }
}
