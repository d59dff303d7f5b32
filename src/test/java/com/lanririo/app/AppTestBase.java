package com.lanririo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanririo.app.events.payload.PayloadBase;
import com.lanririo.app.interfaces.runapi.GetToken;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import backend.BackendServer;
import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each test gets a fresh install (Robolectric's new Application, prefs and database), a freshly seeded backend
 * stand-in, and an empty default EventBus (it is a static that would otherwise keep the last test's subscribers).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String MOBILE = "09121234567";
    protected static final String PASSWORD = "secret123";

    protected BackendServer backend;
    protected Application app;

    @Before
    public void freshInstall() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = AppHost.backend();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Stores a token through the app's own sign-in call, as a user who signed in before. */
    protected void signIn(String mobile, String password) {
        new GetToken(mobile, password, "password", new PayloadBase()).run(app);
        assertTrue("sign-in", AppHost.await(() -> AppPrefs.getToken(app) != null, 20000));
    }

    /** Launches the app from its launcher and follows it until it opens the given screen. */
    protected <T extends Activity> ActivityController<T> startAppUntil(Class<T> target) throws Exception {
        ActivityController<? extends Activity> screen = AppHost.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        while (!target.isInstance(screen.get())) {
            screen = AppHost.next(screen, 30000);
            assertNotNull("no screen after the last one", screen);
        }
        @SuppressWarnings("unchecked") ActivityController<T> result = (ActivityController<T>) screen;
        return result;
    }
}
