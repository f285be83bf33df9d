package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.parse.ParseUser;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.backend.StandInBackend;

/** Common ground of the oldmisc job tests: the stand-in backend and a logged-in driver of its seed. */
public abstract class OldMiscTest {
    protected StandInBackend backend;

    @Before
    public void startBackend() {
        backend = StandInBackend.startForTests();
    }

    /**
     * A ButterKnife click disables all clicks (a static flag) until a runnable it posts has run: a test that ends
     * before that would leave every later ButterKnife click of this JVM dead.
     */
    @After
    public void runPendingMainThreadWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded driver with this phone in, as VerCodeActivity does with the token verify_user returns. */
    protected ParseUser login(String phone) throws Exception {
        return ParseUser.become(backend.sessionFor(phone));
    }

    /** Lets the main looper run until the condition holds (background calls answer on it), at most 10 s. */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected List<Map<String, Object>> rows(String className) {
        return backend.rows(className);
    }

    /** Answers the system's fine-location dialog the activity last opened, as the system hands the answer back. */
    protected void answerLocationPermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (grant) shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, answer));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
