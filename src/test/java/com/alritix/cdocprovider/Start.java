/*
 * Drives the app from WelcomeActivity with no input. It first resets the backend through StandIn,
 * then keeps advancing the main looper and picks up any activity the current screen started. Each
 * such activity is built from its intent, allowed to settle, and saved as a 1080×1920 PNG of its
 * window. The run ends once no new activity appears for 30 seconds at first, and for 15 seconds
 * after each later screen.
 */
package com.alritix.cdocprovider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alritix.cdocprovider.login.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: launches WelcomeActivity against the stand-in backend and lets it
 * run on its own, starting each activity it asks for, as the system would, and writing a PNG of
 * each screen it reaches to target/screens/. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        StandIn.reset();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        int shots = 0;
        shoot(screen, ++shots);
        long quietUntil = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < quietUntil) {
            // idleFor advances the looper's clock by 100 ms and runs whatever falls due; the short
            // real sleep gives background requests time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
            // Takes one intent started since the last call and removes it, so each started
            // activity is built once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = (Activity) Robolectric.buildActivity(activityClass(next), next).setup().get();
                settle();
                shoot(screen, ++shots);
                // Each new screen opens a fresh, shorter quiet window, so the loop ends only after
                // the app stops moving on.
                quietUntil = System.currentTimeMillis() + 15000;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component, because its class name is what gets
            // loaded and built as the next screen.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the new screen's first requests answer before it is drawn. */
    private static void settle() {
        // 20 rounds of 100 ms looper time plus a 50 ms sleep give about 2 seconds of looper time
        // and 1 second of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException ignored) {
        }
    }

    private static void shoot(Activity activity, int n) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out at exactly the bitmap's size, so the screen fills the 1080×1920
        // image whatever size it last had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // Gives names such as 03_MainActivity.png, where the two-digit count keeps the files in
        // the order the screens were reached.
        File file = new File(dir, String.format("%02d_%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
