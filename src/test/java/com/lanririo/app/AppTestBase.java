package com.lanririo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanririo.app.events.payload.SignUpCallbackEvent;
import com.lanririo.app.interfaces.runapi.GetToken;
import com.lanririo.app.util.ApiConstants;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.splash.SplashActivity;
import com.lanririo.app.views.activities.start.StartActivity;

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
import static org.robolectric.Shadows.shadowOf;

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
        // EventBus keeps its default bus in this static field. Clearing it makes the next
        // getDefault() build a new bus with no subscribers left from the last test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = AppHost.backend();
        // The reset comes before the API is pointed at the backend, so every test starts from the
        // same seeded users, carts and orders.
        backend.reset();
        pointApiAt(backend.baseUrl());
        // Robolectric builds a new Application for each test, so prefs and the database read
        // through it start empty.
        app = RuntimeEnvironment.getApplication();
    }

    /** Points the app's API at another base URL (rebuilt on next use), as a lost or wrong server would. */
    protected static void pointApiAt(String url) throws Exception {
        // The URL is set before the cached client is dropped, so the client rebuilt on next use
        // reads the new URL.
        ApiConstants.baseUrl = url;
        // LanririoApp keeps its API client in a static field. Nulling it drops a client built
        // against the old URL.
        Field api = LanririoApp.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
    }

    /**
     * Taps while the backend stand-in is held, so that no reply can come yet, pauses the app, lets the replies come
     * while it is paused, and resumes it.
     */
    protected void tapThenPauseWhileRepliesCome(ActivityController<? extends Activity> screen, Runnable tap) throws Exception {
        Field shop = BackendServer.class.getDeclaredField("shop");
        shop.setAccessible(true);
        // The tap and the pause both happen while this monitor is held, so no reply can reach the
        // screen before it is paused.
        synchronized (shop.get(backend)) {
            tap.run();
            // Runs the work the tap posted to the main thread, so its requests are already sent
            // when the screen pauses.
            shadowOf(Looper.getMainLooper()).idle();
            screen.pause();
        }
        // Replies flow once the block ends. Settling while paused makes them land on the paused
        // screen before it resumes.
        AppHost.settle(1000);
        screen.resume();
    }

    /** Stores a token through the app's own sign-in call, as a user who signed in before. */
    protected void signIn(String mobile, String password) {
        // Uses the app's own sign-in call, so the token is stored the same way a real sign-in
        // stores it.
        new GetToken(mobile, password, "password", new SignUpCallbackEvent()).run(app);
        // The call answers asynchronously, so this waits up to 20 seconds for the token to appear
        // in prefs.
        assertTrue("sign-in", AppHost.await(() -> AppPrefs.getToken(app) != null, 20000));
    }

    /** Launches the app from its launcher and follows it until it opens the given screen. */
    protected <T extends Activity> ActivityController<T> startAppUntil(Class<T> target) throws Exception {
        // Starts from the splash screen, as the launcher would.
        ActivityController<? extends Activity> screen = AppHost.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        while (!target.isInstance(screen.get())) {
            // Each hop waits up to 30 seconds for the next started activity. Null means none was
            // started.
            screen = AppHost.next(screen, 30000);
            assertNotNull("no screen after the last one", screen);
        }
        // The loop ends only once the current activity is a T, and the cast relies on that.
        @SuppressWarnings("unchecked") ActivityController<T> result = (ActivityController<T>) screen;
        return result;
    }

    /** A new user starts the app and enters as a guest; answers the main screen. */
    @SuppressWarnings("unchecked")
    protected ActivityController<MainActivity> startAsGuest() throws Exception {
        ActivityController<? extends Activity> screen = startAppUntil(StartActivity.class);
        screen.get().findViewById(R.id.enter_as_guest).performClick();
        while (!(screen.get() instanceof MainActivity)) {
            screen = AppHost.next(screen, 30000);
            assertNotNull(screen);
        }
        return (ActivityController<MainActivity>) screen;
    }

    /** The screen on top of the main screen's fragment holder. */
    protected static Fragment top(FragmentActivity main) {
        // This is the fragment shown in the holder, which need not be the last one added to the
        // manager.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_fragment_holder);
    }

    /** On the sign-up wall on top: login, then the mobile and password. */
    protected static void logInOnTheWall(FragmentActivity main, String mobile, String password) {
        click(top(main).getView().findViewById(R.id.login_button));
        // Read again after the click, because the login screen replaces the wall on top.
        View login = top(main).getView();
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.login_button));
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Lets the work the click posted run before the next step looks at the screen.
        AppHost.settle(300);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An empty list in the app's theme, as a parent for rows made by an adapter. */
    protected static RecyclerView list(Context context) {
        // Rows inflated into this list resolve the app theme's attributes through this wrapper.
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(context, R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(context));
        return list;
    }

    protected static View row(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        // A holder exists only for a laid-out position, so the list scrolls there and settles
        // before the holder is asked for.
        AppHost.settle(100);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }
}
