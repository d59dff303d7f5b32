package com.lanririo.app;

import android.content.Intent;
import com.lanririo.app.views.activities.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void freshInstallOpensStart() throws Exception {
        backend.BackendServer server = new backend.BackendServer();
        com.lanririo.app.util.ApiConstants.baseUrl = server.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        System.out.println("NEXT " + next.getComponent());
        server.stop();
    }
}
