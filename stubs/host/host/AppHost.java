// The Android host's part, for the start command and the tests: Robolectric stands in for the device. It starts the
// backend stand-in, points the app's base URL setting at it, runs the main looper while the app's network calls
// finish, starts the activities the app asks for (as the system would), and renders a screen to a PNG.
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanririo.app.util.ApiConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    private static BackendServer backend;

    /** The backend stand-in, started once per JVM, with ApiConstants.baseUrl pointed at it. */
    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = new BackendServer();
            ApiConstants.baseUrl = backend.start();
        }
        return backend;
    }

    /**
     * Runs the main looper, letting the clock move on in small steps and network threads work, until the condition
     * holds; false on timeout (real time).
     */
    public static boolean await(BooleanSupplier condition, long timeoutMillis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            main.idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            main.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the looper for a while of app time and real time, so that pending calls can finish. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end, millis + 1000);
    }

    /** Starts and resumes an activity as the system does. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Waits until the activity asks for another one, then stops the first (destroying it if it finished) and starts
     * the next; null if none was asked for in time.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> next(ActivityController<? extends Activity> current, long timeoutMillis) throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        if (!await(() -> (next[0] = shadowOf(current.get()).getNextStartedActivity()) != null, timeoutMillis)) return null;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        current.pause().stop();
        if (current.get().isFinishing()) current.destroy();
        return launch(type, next[0]);
    }

    /** Renders the activity's window to a PNG (needs Robolectric's native graphics). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
