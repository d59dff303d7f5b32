// The start command (see README): on Robolectric, the Android host here, it starts the backend stand-in, points the
// app at it and launches the manifest's launcher activity, for a signed-in user (-Dmobile, -Dpassword) or a fresh
// install. It follows the screens the app opens until the startup sync ends on the next screen, then saves a PNG
// of that screen (-Dpng, default target/screens/<screen>.png) and prints the screens it passed.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanririo.app.events.payload.SignUpCallbackEvent;
import com.lanririo.app.interfaces.runapi.GetToken;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.splash.SplashActivity;
import com.lanririo.app.views.activities.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + AppHost.backend().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        String mobile = System.getProperty("mobile");
        if (mobile != null) {
            // The user signed in on this install before: the app's own token call stores the token.
            new GetToken(mobile, System.getProperty("password"), "password", new SignUpCallbackEvent()).run(app);
            if (!AppHost.await(() -> AppPrefs.getToken(app) != null, 20000))
                throw new AssertionError("The backend refused the sign-in of " + mobile);
            System.out.println("Signed in as " + mobile);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        ActivityController<? extends Activity> screen = AppHost.launch(SplashActivity.class, launcher);
        List<String> passed = new ArrayList<>();
        passed.add(screen.get().getClass().getSimpleName());
        while (!(screen.get() instanceof MainActivity || screen.get() instanceof StartActivity)) {
            screen = AppHost.next(screen, 60000);
            if (screen == null) throw new AssertionError("No next screen after " + passed);
            passed.add(screen.get().getClass().getSimpleName());
        }
        AppHost.settle(3000);
        String name = passed.get(passed.size() - 1);
        File png = AppHost.screenshot(screen.get(), new File(System.getProperty("png", "target/screens/" + name + ".png")));
        System.out.println("Screens passed: " + String.join(" -> ", passed));
        System.out.println("Screenshot: " + png);
    }
}
