package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.profile.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J24: the profile tab shows my name, points, profile completion and verification state. */
@RunWith(RobolectricTestRunner.class)
public class J24ProfileTest {
    @Test
    public void showsNamePointsCompletionAndStatus() {
        StandInBackend backend = NewUi.backend();
        NewUi.login(backend, "09121111111");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ProfileFragment fragment = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        NewUi.waitUntil(() -> "علی رضایی".contentEquals(text(root, R.id.tv_profile_name)));

        assertEquals("320 امتیاز", text(root, R.id.tv_profile_score));
        assertEquals("نسخه: 11.7.0", text(root, R.id.tv_profile_version));
        assertTrue(text(root, R.id.tv_profile_percent).startsWith("% "));
        assertEquals(View.GONE, root.findViewById(R.id.lyt_profile_unverified).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
