/*
 * Starts the backend, finds the app's launcher activity through the package manager and builds it
 * under Robolectric. It then steps a fixed loop that advances the main looper and waits in real
 * time, so background calls can answer. On each step it takes at most one newly started activity:
 * an explicit one is built and becomes the one showing, and one without a component is only
 * printed. At the end it draws the showing activity's decor view into a bitmap and writes it as a
 * PNG.
 */
package co.caldefen.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.StandInBackend;

/**
 * The README's start command (not part of the test run: run it with -Dtest=StartApp): starts the stand-in backend,
 * launches the manifest's MAIN/LAUNCHER activity with the real Application under Robolectric, follows the screens it
 * opens while the first calls settle, prints which activity is showing and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInBackend.startForTests();
        Application app = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match and fails with an index error if the package declares no launcher
        // activity.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // An explicit class name lets launch load the activity class from the intent's component.
        main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity showing = launch(main);
        System.out.println("started: " + showing.getClass().getName());
        for (int step = 0; step < 100; step++) { // up to 20 s of the app's time, real calls included
            // Each step moves the looper clock 100 ms and then sleeps 100 ms of real time for
            // network threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Only one started intent is taken per step, so a second one started in the same step
            // is handled on the next step.
            Intent next = shadowOf(app).getNextStartedActivity();
            // A null component means an implicit intent, such as a view or share request. It has
            // no class to build here and is only reported.
            if (next != null && next.getComponent() == null) {
                System.out.println("sent outside the app: " + next);
            } else if (next != null) {
                // The previous activity is left as it is; only the newest one is drawn at the end.
                showing = launch(next);
                System.out.println("opened: " + showing.getClass().getName());
            }
        }
        System.out.println("showing: " + showing.getClass().getName());
        View root = showing.getWindow().getDecorView();
        // The qualifiers give a 360dp width at xhdpi's 2× density, so the bitmap is 720 pixels
        // wide. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // The path is relative to the working directory of the test run.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and becoming visible, so its
        // first calls are already under way.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }
}
