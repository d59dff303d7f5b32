/*
 * Robolectric tests drive the push messaging service, the push-token service, MainActivity's
 * location prompt and the first-open and sign-in requests. They check posted notifications, the
 * intents those notifications carry, logged analytics events and what the backend recorded under
 * the install id. push builds a MESSAGING_EVENT intent from key/value pairs and returns the
 * notification posted with id 123. tap sends a notification's content intent and steps from
 * SplashActivity through the screens until the wanted activity. fix first advances the main looper
 * a minute, then simulates a location and settles.
 */
package com.lanririo.app;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.lanririo.app.services.MyFirebaseInstanceIDService;
import com.lanririo.app.services.MyFirebaseMessagingService;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.fragments.CartFragment;
import com.lanririo.app.views.activities.main.fragments.RecipeDetailsFragment;
import com.lanririo.app.views.activities.splash.SplashActivity;
import com.lanririo.app.views.activities.start.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, the push token, the location report, analytics and the device details sent to the backend. */
public class PushLocationTest extends AppTestBase {

    /** Delivers a push as the messaging host does: a start of the declared service with the data as extras. */
    private Notification push(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments are read as key, value pairs, so an even count is required. For example,
        // "action", "open_cart" becomes one extra.
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        // Notifications are cancelled first, so a null result means this push posted nothing, not
        // that an earlier notification is left over.
        notifications().cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Every assertion in this class looks up notification id 123.
        return shadowOf(notifications()).getNotification(123);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification and follows the screens it opens until the given one. */
    private <T extends Activity> T tap(Notification n, Class<T> target) throws Exception {
        n.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The started intent is launched as a SplashActivity, and each next screen is awaited for
        // up to 30000 ms until one is an instance of the target.
        ActivityController<? extends Activity> screen = AppHost.launch(SplashActivity.class, started);
        while (!target.isInstance(screen.get())) screen = AppHost.next(screen, 30000);
        return target.cast(screen.get());
    }

    private Fragment shown(MainActivity main, Class<? extends Fragment> type) {
        // Fragments are found by the tag equal to their class's canonical name, so this returns
        // null until that fragment is added.
        return main.getSupportFragmentManager().findFragmentByTag(type.getCanonicalName());
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        // Names keep logging order, which the indexOf and lastIndexOf calls in the tests depend
        // on.
        for (Pair<String, Bundle> e : LanririoApp.analytics.getLoggedEvents()) names.add(e.first);
        return names;
    }

    private LocationManager locations() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A fix from the provider, a minute after the last one (so no update interval holds it back). */
    private void fix(String provider, double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // Both wall-clock time and elapsed realtime are set to now on the simulated location.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(location);
        // Settling for a second lets the app handle the location and make any upload before
        // assertions read the backend.
        AppHost.settle(1000);
    }

    @Test
    public void openRecipePushShowsANotificationWhoseTapOpensThatRecipe() throws Exception {
        signIn(MOBILE, PASSWORD);
        // The body extra becomes the notification title and the message extra its text, as the
        // next two assertions show.
        Notification n = push("action", "open_recipe", "recipe_id", "103", "body", "Tonight", "message", "Try it");

        assertEquals("Tonight", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try it", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        MainActivity main = tap(n, MainActivity.class);
        assertTrue(AppHost.await(() -> shown(main, RecipeDetailsFragment.class) != null
                && shown(main, RecipeDetailsFragment.class).getView() != null, 20000));
        // The expected title is read from stored recipe 103, not written literally, so it matches
        // whatever was loaded for that id.
        String title = LanririoApp.getInstance().getDaoSession().getRecipeDao().load(103L).getRecipeTitle();
        assertEquals(title, ((TextView) shown(main, RecipeDetailsFragment.class).getView().findViewById(R.id.recipe_title)).getText().toString());
        // lastIndexOf picks the most recent view_item event, which must carry item id 103 and a
        // connected-network flag.
        Pair<String, Bundle> viewed = LanririoApp.analytics.getLoggedEvents().get(events().lastIndexOf("view_item"));
        assertEquals(103L, viewed.second.getLong("item_id"));
        assertTrue(viewed.second.getBoolean("PARAM_NETWORK_CONNECTED"));
    }

    @Test
    public void eachPushActionOpensItsTargetAndOthersAreDropped() throws Exception {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Instagram is installed so open_instagram can target its package, and the other link
        // actions expect no package.
        shadowOf(app.getPackageManager()).installPackage(instagram);
        String[][] links = {{"open_link", null}, {"open_instagram", "com.instagram.android"},
                {"open_telegram", null}, {"open_cafebazaar", null}};
        for (String[] link : links) {
            // Each link push yields an ACTION_VIEW intent for the pushed url, read back from the
            // PendingIntent's saved intent.
            Intent target = shadowOf(push("action", link[0], "url", "https://t.example/" + link[0]).contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, target.getAction());
            assertEquals("https://t.example/" + link[0], target.getDataString());
            assertEquals(link[1], target.getPackage());
        }
        Intent open = shadowOf(push("action", "open_lanririo").contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // open_lanririo opens SplashActivity without extras, while open_shop and a push with no
        // action post no notification.
        assertNull(open.getExtras());
        assertNull(push("action", "open_shop"));
        assertNull(push("body", "no action"));

        signIn(MOBILE, PASSWORD);
        // open_cart is checked after signing in, and the tap ends on MainActivity showing
        // CartFragment.
        MainActivity main = tap(push("action", "open_cart"), MainActivity.class);
        assertTrue(AppHost.await(() -> shown(main, CartFragment.class) != null, 10000));
    }

    @Test
    public void pushWithAnImageIsShownAsABigPictureOnceDownloaded() throws Exception {
        // With a large_icon url, nothing is posted at once, and the notification appears only
        // after the image download ends.
        assertNull(push("action", "open_lanririo", "large_icon", backend.baseUrl() + "images/promo.png"));
        assertTrue(AppHost.await(() -> shadowOf(notifications()).getNotification(123) != null, 10000));
        Notification n = shadowOf(notifications()).getNotification(123);
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        // Width 64 is that of the image the backend serves at images/promo.png.
        assertEquals(64, picture.getWidth());
        assertNotNull(n.getLargeIcon());
        assertEquals(Notification.PRIORITY_MAX, n.priority);

        // A failed download still shows the push, without a picture.
        notifications().cancel(123);
        push("action", "open_lanririo", "large_icon", backend.baseUrl() + "missing/promo.png");
        assertTrue(AppHost.await(() -> shadowOf(notifications()).getNotification(123) != null, 10000));
        assertNull(shadowOf(notifications()).getNotification(123).extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void tokenRefreshUploadsTheTokenWithTheInstallsId() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String guid = AppPrefs.getOrCreateGuid(app);
        // The backend records the uploaded push token under the install id, so the check waits
        // until it is there.
        assertTrue(AppHost.await(() -> backend.fcmId(guid) != null, 10000));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.fcmId(guid));
    }

    @Test
    public void grantedLocationIsSentOnceAndUpdatesStop() throws Exception {
        signIn(MOBILE, PASSWORD);
        MainActivity main = startAppUntil(MainActivity.class).get();
        // Accepting the in-app dialog leads to a system permission request with code 1367.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(1367, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The test grants the permission and passes the result to the activity itself.
        main.onRequestPermissionsResult(1367, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.settle(500);

        fix(LocationManager.GPS_PROVIDER, 35.7, 51.4);
        String guid = AppPrefs.getOrCreateGuid(app);
        // The first GPS location reaches the backend as the strings "35.7" and "51.4".
        assertArrayEquals(new String[]{"35.7", "51.4"}, backend.location(guid));
        fix(LocationManager.GPS_PROVIDER, 36.3, 59.6);
        // A second location a minute later leaves the stored location unchanged, so the location
        // is sent once.
        assertArrayEquals(new String[]{"35.7", "51.4"}, backend.location(guid));
        List<String> names = events();
        // From the in-app prompt to the end of the event log, exactly these three events appear,
        // in this order.
        assertEquals(Arrays.asList("OPEN_LOCATION_PROMPT", "OPEN_ANDROID_LOCATION_PROMPT", "ACCEPT_LOCATION_PERMISSION"),
                names.subList(names.indexOf("OPEN_LOCATION_PROMPT"), names.size()));
    }

    @Test
    public void noLocationIsSentWithoutPermissionOrWhileGpsIsOff() throws Exception {
        signIn(MOBILE, PASSWORD);
        MainActivity main = startAppUntil(MainActivity.class).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        // Declining the dialog makes no permission request, and no location is sent.
        assertNull(shadowOf(main).getLastRequestedPermission());
        fix(LocationManager.GPS_PROVIDER, 35.7, 51.4);
        String guid = AppPrefs.getOrCreateGuid(app);
        assertNull(backend.location(guid));

        // Granted later, but GPS is off: the settings screen is offered and a network fix is not sent.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.onRequestPermissionsResult(1367, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.settle(500);
        // With the permission granted but GPS disabled, the location source settings screen is
        // started for a result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        fix(LocationManager.NETWORK_PROVIDER, 35.7, 51.4);
        // A network-provider location is not sent while GPS is off.
        assertNull(backend.location(guid));
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(LocationManager.NETWORK_PROVIDER, 35.8, 51.5);
        // Once GPS is enabled, a network-provider location is sent. So the GPS check applies when
        // a location arrives, whatever provider gave it.
        assertArrayEquals(new String[]{"35.8", "51.5"}, backend.location(guid));
    }

    @Test
    public void firstOpenAndTokenRequestsSendTheDeviceNamesFallback() throws Exception {
        // The tests reach no outside host, so the library's online lookup fails and it falls back to Build.
        ShadowBuild.setManufacturer("Lanr");
        ShadowBuild.setDevice("lanrdev");
        ShadowBuild.setModel("lr one");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        startAppUntil(StartActivity.class);
        // The first-open request has finished once isFirstOpen turns false.
        assertTrue(AppHost.await(() -> !AppPrefs.isFirstOpen(app), 10000));
        String guid = AppPrefs.getOrCreateGuid(app);
        JsonObject device = backend.device(guid);
        assertEquals("a1b2c3", device.get("HardwareId").getAsString());
        assertEquals("Lanr", device.get("DeviceManufacture").getAsString());
        // The first-open request sends the model as DeviceCodeName, the token request the codename.
        assertEquals("lr one", device.get("DeviceCodeName").getAsString());
        // DeviceName is the model "lr one" in title case.
        assertEquals("Lr One", device.get("DeviceName").getAsString());
        assertEquals(2, device.get("PlatformId").getAsInt());

        signIn(MOBILE, PASSWORD);
        device = backend.device(guid);
        // After sign-in, the token request has replaced DeviceCodeName with the Build device
        // "lanrdev" and added the mobile number.
        assertEquals("lanrdev", device.get("DeviceCodeName").getAsString());
        assertEquals("Lr One", device.get("DeviceName").getAsString());
        assertEquals(MOBILE, device.get("Mobile").getAsString());
    }
}
