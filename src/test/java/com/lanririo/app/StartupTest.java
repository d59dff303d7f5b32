package com.lanririo.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanririo.app.api.AppApi;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.RecipeDao;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.models.settings.DeliveryDay;
import com.lanririo.app.models.settings.DeliveryDetails;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.splash.SplashActivity;
import com.lanririo.app.views.activities.start.StartActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTestBase {

    @Test
    public void signedInUserIsSyncedIntoTheDatabaseAndSeesMain() throws Exception {
        // The API calls below need the stored authorization header, so signing in must come first.
        signIn(MOBILE, PASSWORD);
        AppApi api = LanririoApp.getApi();
        String auth = AppPrefs.getAuthorizationHeader(app);
        // Changes made on another device: an archived recipe in the favourites, a recipe in the cart.
        assertTrue(api.addToFavorites(auth, 201L).execute().isSuccessful());
        assertTrue(api.addRecipeToCart(auth, 103L).execute().isSuccessful());

        startAppUntil(MainActivity.class);

        DaoSession session = LanririoApp.getInstance().getDaoSession();
        // Only this week's recipes are counted here; the archived favourite is stored under
        // another week value and is checked separately below.
        assertEquals(4, session.getRecipeDao().queryBuilder().where(RecipeDao.Properties.SelectedWeek.eq("ThisWeek")).count());
        assertEquals(1, session.getCartItemDao().count());
        assertEquals(Long.valueOf(103), session.getCartItemDao().loadAll().get(0).getRecipeId());
        // The count includes recipe 201 added above, so a favourite missing from the sync would
        // lower it.
        assertEquals(2, session.getFavoriteDao().count());
        // The favourite that is not among this week's recipes was fetched by its details.
        Recipe archived = session.getRecipeDao().load(201L);
        assertEquals("Archive", archived.getSelectedWeek());
        assertFalse(archived.getIngredients().isEmpty());
        assertEquals(MOBILE, AppPrefs.getUser(app).getMobile());
        assertNotNull(AppPrefs.getAppSettings(app));
    }

    @Test
    public void newUserIsSentToTheStartScreen() throws Exception {
        // Nothing signs in here, so startup should end on the start screen with no token stored.
        startAppUntil(StartActivity.class);
        assertNull(AppPrefs.getToken(app));
    }

    @Test
    public void forcedUpdateStopsTheQueueAndOffersTheStore() throws Exception {
        signIn(MOBILE, PASSWORD);
        // With these versions the test expects a forced update, which shows a dialog and ends the
        // startup queue.
        backend.setAppVersions(2, 2);
        ActivityController<SplashActivity> splash = AppHost.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null, 20000);
        // This extra run gives any later network calls time to finish, so the null user check
        // below shows the queue really stopped and did not merely lag.
        AppHost.settle(2000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The queue stopped after the settings: the user info was never asked for.
        assertNull(AppPrefs.getUser(app));
        dialog.findViewById(R.id.positive).performClick();
        Intent store = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("com.lanririo.app"));
        // Only the store page was started; no further screen follows a forced update.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void cartLinkWithAnOptionalUpdateGoesOnAfterTheStorePage() throws Exception {
        // With these versions the update is optional, so the flow continues after the store page.
        backend.setAppVersions(2, 1);
        // The guest's cart holds a recipe that the server no longer returns: it is asked for once.
        LanririoApp.getInstance().getDaoSession().getCartItemDao().insert(new CartItem(999L, 1L, 1));
        ActivityController<SplashActivity> splash = AppHost.launch(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("open_cart", true));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null, 20000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash.get()).getNextStartedActivity().getAction());
        // Back from the store page, the sync goes on and opens the main screen with the cart.
        splash.pause().stop().restart().resume();
        // The one-slot array lets the lambda hand the found intent out, as a captured local must
        // be effectively final.
        Intent[] next = new Intent[1];
        assertTrue(AppHost.await(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 20000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("open_cart", false));
        // The server's missing recipe is asked for but nothing is stored for it, yet the cart item
        // remains.
        assertNull(LanririoApp.getInstance().getDaoSession().getRecipeDao().load(999L));
        // The cart opens and lists that item.
        MainActivity main = AppHost.launch(MainActivity.class, next[0]).get();
        // This settle lets the cart's data load before the adapter is counted.
        AppHost.settle(500);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.cart_items)).getAdapter().getItemCount());
    }

    @Test
    public void storedOrderThatWasPaidIsMarkedDoneByTheStartupCheck() throws Exception {
        signIn(MOBILE, PASSWORD);
        AppApi api = LanririoApp.getApi();
        String auth = AppPrefs.getAuthorizationHeader(app);
        assertTrue(api.addRecipeToCart(auth, 103L).execute().isSuccessful());
        AppSettings settings = api.getAppSettings(auth).execute().body();
        // The delivery details use the first delivery day and its first hour from the live
        // settings, so they match what the backend accepts.
        DeliveryDay day = settings.getDeliveryDays().get(0);
        DeliveryDetails details = new DeliveryDetails();
        details.setCustomerAddressId(1);
        details.setCustomerDeliveryDate(day.getDeliveryDate());
        details.setDeliveryDateShamsi(day.getDeliveryDateShamsi());
        details.setCustomerDeliveryHourId(day.getCustomerDeliveryHours().get(0).getId());
        details.setPaymentTypeId(1);
        // The response body is read as the raw order number string and stored as the current
        // order, as a paying session would leave it.
        String orderNo = api.submitDeliveryDetails(auth, details).execute().body().string();
        AppPrefs.saveCurrentOrderNumber(app, orderNo);
        // The backend is told this order's status before startup, so the startup check finds it
        // changed.
        backend.setOrderStatus(orderNo, 7);

        startAppUntil(MainActivity.class);

        // After the check the order moves from current to last, and the cart is emptied.
        assertNull(AppPrefs.getCurrentOrderNumber(app));
        assertEquals(orderNo, AppPrefs.getLastOrderNumber(app));
        assertEquals(0, LanririoApp.getInstance().getDaoSession().getCartItemDao().count());
    }
}
