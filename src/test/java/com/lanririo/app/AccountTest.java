/*
 * Robolectric tests that drive the account and settings screens of the main activity the way a
 * user would. Each test first signs in or enters as a guest through AppTestBase, then taps the
 * header's personal-info button, switches settings tabs, fills forms and presses buttons. Results
 * are checked in three places at once: the views, the values held by AppPrefs and the greenDAO
 * session, and the records the test backend keeps for MOBILE. Every test must assign the main
 * controller field before calling any private helper, because all of them find the activity
 * through it. Most taps go through click, which settles after each tap, but a few steps call
 * performClick directly so they can act before a reply arrives.
 */
package com.lanririo.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.fragments.ChangePasswordFragment;
import com.lanririo.app.views.activities.main.fragments.EditAccountFragment;
import com.lanririo.app.views.activities.main.fragments.FAQFragment;
import com.lanririo.app.views.activities.main.fragments.FinalizeOrderFragment;
import com.lanririo.app.views.activities.main.fragments.LoadingFragment;
import com.lanririo.app.views.activities.main.fragments.settings.AboutUsFragment;
import com.lanririo.app.views.activities.main.fragments.settings.AddressFragment;
import com.lanririo.app.views.activities.main.fragments.settings.CreditFragment;
import com.lanririo.app.views.activities.main.fragments.settings.EditAddressFragment;
import com.lanririo.app.views.activities.main.fragments.settings.FavoritesFragment;
import com.lanririo.app.views.activities.main.fragments.settings.OrdersFragment;
import com.lanririo.app.views.activities.main.fragments.settings.PersonalInfoFragment;
import com.lanririo.app.views.activities.main.fragments.settings.SettingsFragment;
import com.lanririo.app.views.activities.start.StartActivity;
import com.lanririo.app.views.dialogs.ConfirmDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Holds the main activity's controller; openSettings, top, drag and the other helpers all read
     * the activity from this field.
     */
    private ActivityController<MainActivity> main;

    /**
     * Logout is checked everywhere it should reach: the token and user in AppPrefs, the recipe
     * table in greenDAO, the next activity started, and main finishing.
     */
    @Test
    public void personalInfoShowsTheStoredUserAndLogoutGoesBackToTheStart() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class);
        Fragment info = openSettings();
        assertTrue(info instanceof PersonalInfoFragment);
        assertEquals("مریم کریمی", text(info, R.id.full_name));
        // The recipe table is non-empty before logout, so the zero asserted afterwards shows that
        // the table was actually emptied.
        assertTrue(LanririoApp.getInstance().getDaoSession().getRecipeDao().count() > 0);

        click(info, R.id.logout);
        assertNull(AppPrefs.getToken(app));
        assertNull(AppPrefs.getUser(app));
        assertEquals(0, LanririoApp.getInstance().getDaoSession().getRecipeDao().count());
        // getNextStartedActivity returns the intent that main started, which here must name the
        // start activity.
        assertEquals(StartActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }

    /**
     * A guest tapping edit account sees the sign-up wall; after logging in on it, the app carries
     * on to the account editor, and the personal-info page underneath shows the signed-in name.
     */
    @Test
    public void guestSignsInThroughTheWallAndGoesOnToEditAccount() throws Exception {
        main = startAsGuest();
        Fragment info = openSettings();
        assertEquals(app.getString(R.string.guest_user), text(info, R.id.full_name));

        // click settles after the tap, so the wall is already on top when logInOnTheWall looks for
        // its login button.
        click(info, R.id.edit_account_holder);
        logInOnTheWall(main.get(), MOBILE, PASSWORD);
        // Sign-in goes to the server, so the test waits up to ten seconds for the editor rather
        // than asserting it straight away.
        assertTrue(AppHost.await(() -> top() instanceof EditAccountFragment, 10000));
        assertEquals("مریم کریمی", text(info, R.id.full_name));
        // The email comes from the signed-in account, not from any guest data.
        assertEquals("maryam@example.com", text(top(), R.id.email));
    }

    /**
     * Validation runs before any request is sent. A valid form then updates both the server record
     * and the stored user, and the personal-info page refreshes its name.
     */
    @Test
    public void editAccountUpdatesTheServerAndTheStoredUser() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class);
        Fragment info = openSettings();
        click(info, R.id.edit_account_holder);
        Fragment edit = top();
        assertTrue(edit instanceof EditAccountFragment);
        type(edit, R.id.first_name, "سارا");
        type(edit, R.id.email, "not-an-email");
        click(edit, R.id.update_info);
        assertEquals(app.getString(R.string.form_validation_email), ShadowToast.getTextOfLatestToast());
        // The server still has the seeded first name, which shows that the form with the bad email
        // never reached it.
        assertEquals("مریم", backend.userInfo(MOBILE).get("FirstName").getAsString());

        type(edit, R.id.email, "sara@example.com");
        click(edit, R.id.update_info);
        // The test waits on the stored email because it changes only once the server answers;
        // after that, the remaining asserts need no wait.
        assertTrue(AppHost.await(() -> "sara@example.com".equals(AppPrefs.getUser(app).getEmail()), 10000));
        assertEquals("سارا", AppPrefs.getUser(app).getFirstName());
        assertEquals("سارا", backend.userInfo(MOBILE).get("FirstName").getAsString());
        assertEquals("sara@example.com", backend.userInfo(MOBILE).get("Email").getAsString());
        assertEquals("سارا کریمی", text(info, R.id.full_name));

        // The user backs out of the screen before the server answers: the update is still kept.
        click(info, R.id.edit_account_holder);
        edit = top();
        type(edit, R.id.first_name, "نگار");
        // Uses performClick rather than click, so nothing settles and the two pops below run while
        // the update request is still pending.
        edit.getView().findViewById(R.id.update_info).performClick();
        // These two immediate pops remove the editor and the entry beneath it before any reply is
        // handled.
        main.get().getSupportFragmentManager().popBackStackImmediate();
        main.get().getSupportFragmentManager().popBackStackImmediate();
        // The new name still reaches AppPrefs even though its screen is gone.
        assertTrue(AppHost.await(() -> "نگار".equals(AppPrefs.getUser(app).getFirstName()), 10000));
    }

    /**
     * The FAQ and orders replies are released while main is paused; both lists must still fill
     * once main resumes.
     */
    @Test
    public void faqAndOrdersAskedForJustBeforeAPauseAreLoadedOnResume() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class);
        Fragment info = openSettings();
        tapThenPauseWhileRepliesCome(main, () -> info.getView().findViewById(R.id.faq_holder).performClick());
        RecyclerView faqs = top().getView().findViewById(R.id.faq_list);
        // The backend serves two FAQ entries, so a count of 2 shows that the reply was applied
        // after resume.
        assertTrue(AppHost.await(() -> faqs.getAdapter().getItemCount() == 2, 10000));
        main.get().onBackPressed();
        // Back closes the FAQ screen, and the pause lets the settings screen return before its
        // tabs are used.
        AppHost.settle(300);

        Fragment settings = main.get().getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getCanonicalName());
        // Tab 0 is the orders page, and its reply is held and released the same way as the FAQ
        // reply.
        tapThenPauseWhileRepliesCome(main, () -> ((TabLayout) settings.getView().findViewById(R.id.settings_tabs)).getTabAt(0).select());
        RecyclerView orders = settingsPage().getView().findViewById(R.id.order_items);
        // Only checks that an adapter was attached after resume; the number of order rows is not
        // checked here.
        assertTrue(AppHost.await(() -> orders.getAdapter() != null, 10000));
    }

    /**
     * The server refuses a wrong old password and keeps the original. The right one pops back to
     * the editor, and the new password works for a fresh sign-in.
     */
    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneSignsIn() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class);
        click(openSettings(), R.id.edit_account_holder);
        click(top(), R.id.change_password);
        Fragment change = top();
        assertTrue(change instanceof ChangePasswordFragment);

        // With a wrong old password and a matching new pair, the form passes its local checks, and
        // the server is the one that refuses it.
        type(change, R.id.old_password, "wrong-one");
        type(change, R.id.new_password, "fresh789");
        type(change, R.id.confirm_password, "fresh789");
        click(change, R.id.confirm);
        String failed = "خطا در تغییر رمز عبور، لطفا مجددا امتحان نمایید";
        assertTrue(AppHost.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // checkPassword confirms that the server kept the original password after the refusal.
        assertTrue(backend.checkPassword(MOBILE, PASSWORD));
        // A refused change leaves the user on the change-password screen so they can try again.
        assertTrue(top() instanceof ChangePasswordFragment);

        // Only the old-password field is retyped; the new and confirm fields still hold fresh789.
        type(change, R.id.old_password, PASSWORD);
        click(change, R.id.confirm);
        // A successful change pops back to the account editor.
        assertTrue(AppHost.await(() -> top() instanceof EditAccountFragment, 10000));
        assertTrue(backend.checkPassword(MOBILE, "fresh789"));
        // Clearing prefs drops the token, so signIn must obtain a new one with the new password,
        // and it asserts this within 20 seconds.
        AppPrefs.clearAll(app);
        signIn(MOBILE, "fresh789");
    }

    /**
     * Covers the full address lifecycle against the server: add with a dragged map point, edit
     * starting from the stored point, then delete.
     */
    @Test
    public void addressesAreAddedEditedAndDeletedWithThePointPickedOnTheMap() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class);
        // The permission and the simulated fix at 35.75, 51.35 give the editor a current position,
        // which the drag below has to move away from.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.75);
        here.setLongitude(51.35);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AddressFragment list = (AddressFragment) openSettingsTab(2);
        // The seeded account starts with exactly one address.
        assertEquals(1, rows(list).getAdapter().getItemCount());

        click(list, R.id.add_address);
        Fragment add = top();
        assertTrue(add instanceof EditAddressFragment);
        MapView map = add.getView().findViewById(R.id.map);
        // Drags 40 px right and 30 px down from the map's centre.
        drag(map, 40, 30);
        LatLng picked = camera(map);
        // The camera target must differ from the simulated longitude 51.35 by more than 1e-4
        // degrees, so the saved point is the dragged one and not the fix.
        assertTrue(Math.abs(picked.longitude - 51.35) > 1e-4);
        type(add, R.id.address, "تهران، خیابان آزادی، پلاک ۵");
        type(add, R.id.full_name, "مریم کریمی");
        type(add, R.id.phone_number, "02166554433");
        click(add, R.id.add);
        assertTrue(AppHost.await(() -> rows(list).getAdapter().getItemCount() == 2, 10000));
        // The new address is second in the server's list, after the seeded one.
        JsonObject added = addresses().get(1).getAsJsonObject();
        assertEquals("تهران، خیابان آزادی، پلاک ۵", added.get("Address").getAsString());
        // The stored coordinates must match the camera target to within 1e-9.
        assertEquals(picked.latitude, added.get("Latitude").getAsDouble(), 1e-9);
        assertEquals(picked.longitude, added.get("Longitude").getAsDouble(), 1e-9);

        // Editing starts the map at the address's stored point; the new point is the one dragged to.
        rowClick(list, 0);
        Fragment edit = top();
        // Editing opens a new fragment instance rather than reusing the add screen.
        assertNotSame(add, edit);
        MapView editMap = edit.getView().findViewById(R.id.map);
        // 35.7219 is the seeded address's stored latitude, not the fix's 35.75, so the editor's
        // map starts at the address itself.
        assertEquals(35.7219, camera(editMap).latitude, 1e-9);
        // Drags 20 px left and 10 px down.
        drag(editMap, -20, 10);
        LatLng moved = camera(editMap);
        type(edit, R.id.address, "تهران، میدان ونک");
        click(edit, R.id.update);
        // Waits until the server holds the new text; the longitude is then compared with the moved
        // camera.
        assertTrue(AppHost.await(() -> "تهران، میدان ونک".equals(addresses().get(0).getAsJsonObject().get("Address").getAsString()), 10000));
        assertEquals(moved.longitude, addresses().get(0).getAsJsonObject().get("Longitude").getAsDouble(), 1e-9);
        // After an update, the top of the holder is the settings screen again.
        assertEquals(top(), main.get().getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getCanonicalName()));
        // The list row shows the new text without being reopened.
        assertTrue(rowText(list, 0).contains("میدان ونک"));

        // Row 1 is the address added above, and delete is the editor's header button.
        rowClick(list, 1);
        click(top(), R.id.template_header_delete);
        assertTrue(AppHost.await(() -> rows(list).getAdapter().getItemCount() == 1, 10000));
        // Exactly one address remains, both on the server and in the stored user.
        assertEquals(1, addresses().size());
        assertEquals(1, AppPrefs.getUser(app).getAddresses().size());
    }

    /**
     * Checks the two prompts on the add-address path: the permission dialog, and the system
     * location settings when GPS is off.
     */
    @Test
    public void addressScreenAsksMainForThePermissionAndForLocationSettings() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class);
        // A dialog is already open once main has started. Dismissing it means the next latest
        // dialog can only be the one from the address tap.
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        AddressFragment list = (AddressFragment) openSettingsTab(2);
        click(list, R.id.add_address);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Without the location permission, tapping add shows a different dialog, a ConfirmDialog.
        assertNotSame(first, prompt);
        assertTrue(prompt instanceof ConfirmDialog && prompt.isShowing());
        // The editor still opens behind the prompt; saving with an empty address shows a toast and
        // leaves the server with its single address.
        click(top(), R.id.add);
        assertEquals("لطفا قسمت آدرس را پر کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses().size());
        // Back closes the editor before the second attempt.
        main.get().onBackPressed();
        AppHost.settle(300);

        // With the permission granted but GPS turned off, the add tap must send the user to the
        // system location settings.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Clears earlier started intents, so the read below sees only the one from this tap.
        shadowOf(main.get()).clearNextStartedActivities();
        click(list, R.id.add_address);
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    /**
     * Walks each personal-info row and settings tab in turn and checks what it opens.
     */
    @Test
    public void creditFaqAboutFavouritesAndOrdersOpenFromSettings() throws Exception {
        signIn(MOBILE, PASSWORD);
        main = startAppUntil(MainActivity.class);
        Fragment info = openSettings();
        click(info, R.id.add_credit_holder);
        assertTrue(top() instanceof CreditFragment);
        // The balance shown comes from the signed-in account's data on the server.
        assertEquals("اعتبار شما: 2000000 تومان", text(top(), R.id.user_balance));
        click(top(), R.id.add_credit);
        // The add-credit button only shows a toast.
        assertEquals("به زودی", ShadowToast.getTextOfLatestToast());
        // Each screen is closed with back and a pause before the next row on the personal-info
        // page is tapped.
        main.get().onBackPressed();
        AppHost.settle(300);

        click(info, R.id.faq_holder);
        assertTrue(top() instanceof FAQFragment);
        RecyclerView faqs = top().getView().findViewById(R.id.faq_list);
        // The FAQ list loads asynchronously, so the test waits for an adapter holding two entries.
        assertTrue(AppHost.await(() -> faqs.getAdapter() != null && faqs.getAdapter().getItemCount() == 2, 10000));
        main.get().onBackPressed();
        AppHost.settle(300);

        click(info, R.id.about_us_holder);
        assertTrue(top() instanceof AboutUsFragment);
        // The about-us text must equal the one in the app settings stored in AppPrefs.
        assertEquals(AppPrefs.getAppSettings(app).getAboutUsText(), text(top(), R.id.about_us_text));
        main.get().onBackPressed();
        AppHost.settle(300);

        // openSettingsTab reuses the settings screen that is already open; tab 1 is favourites and
        // tab 0 is orders.
        assertTrue(openSettingsTab(1) instanceof FavoritesFragment);
        assertTrue(openSettingsTab(0) instanceof OrdersFragment);
    }

    /**
     * After a guest signs in from the cart, only the checkout flow continues. Personal info, still
     * resumed underneath, must not open its own follow-up.
     */
    @Test
    public void signInBegunInTheCartGoesOnToCheckoutOnly() throws Exception {
        main = startAsGuest();
        // Writes the guest's cart directly into greenDAO: recipe 103, count 1.
        LanririoApp.getInstance().getDaoSession().getCartItemDao().insert(new CartItem(103L, null, 1));
        // Opens credit and then the header's cart button, so personal info and credit remain under
        // the cart.
        click(openSettings(), R.id.add_credit_holder);
        click(top(), R.id.template_header_cart);
        // Finalizing as a guest brings up the sign-up wall.
        click(top(), R.id.finalize_cart);
        logInOnTheWall(main.get(), MOBILE, PASSWORD);
        assertTrue(AppHost.await(() -> top() instanceof FinalizeOrderFragment, 10000));
        // An extra second lets any late handlers run before the whole fragment list is checked.
        AppHost.settle(1000);
        // Personal info, still resumed under the credit and cart screens, keeps out of it: no account editor
        // opens, and the cart's own pop closes its loading screen.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Neither an account editor nor a loading screen may exist anywhere in the manager,
            // not just on top.
            assertFalse(f instanceof EditAccountFragment || f instanceof LoadingFragment);
        }
        assertTrue(top() instanceof FinalizeOrderFragment);
    }

    /**
     * When a guest taps add address, they are sent through sign-in, and the app then opens the
     * address editor.
     */
    @Test
    public void guestAddingAnAddressSignsInAndGoesOnToTheEditor() throws Exception {
        main = startAsGuest();
        AddressFragment list = (AddressFragment) openSettingsTab(2);
        // A guest has no addresses.
        assertEquals(0, rows(list).getAdapter().getItemCount());
        click(list, R.id.add_address);
        logInOnTheWall(main.get(), MOBILE, PASSWORD);
        assertTrue(AppHost.await(() -> top() instanceof EditAddressFragment, 10000));
        // After sign-in, the list underneath shows the account's one address.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        // The editor opens in add mode, with its add button visible.
        assertTrue(top().getView().findViewById(R.id.add).getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- helpers: a user's taps

    /** Taps the header's personal-info button; answers the settings page shown (personal info first). */
    private Fragment openSettings() {
        // Taps the header button on main itself, then settles so the settings screen is in place.
        main.get().findViewById(R.id.template_header_personal_info).performClick();
        AppHost.settle(300);
        return settingsPage();
    }

    /**
     * Opens settings when no fragment carries the settings tag yet, then looks it up again,
     * because the first lookup was null in that case.
     */
    private Fragment openSettingsTab(int position) {
        Fragment settings = main.get().getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getCanonicalName());
        if (settings == null) openSettings();
        settings = main.get().getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getCanonicalName());
        ((TabLayout) settings.getView().findViewById(R.id.settings_tabs)).getTabAt(position).select();
        // Settles after selecting the tab, so the page swap has happened before the child manager
        // is read.
        AppHost.settle(300);
        return settingsPage();
    }

    /**
     * The visible settings page is the child fragment in the settings fragment's own
     * fragment_holder, not in main's manager.
     */
    private Fragment settingsPage() {
        Fragment settings = main.get().getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getCanonicalName());
        return settings.getChildFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /**
     * The fragment in main's holder, through AppTestBase.top.
     */
    private Fragment top() {
        return top(main.get());
    }

    /**
     * Finds the view by id inside the fragment, then taps it with the settling click.
     */
    private void click(Fragment fragment, int id) {
        click(fragment.getView().findViewById(id));
    }

    private void type(Fragment fragment, int id, String text) {
        type(fragment.getView(), id, text);
    }

    private String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    /**
     * The RecyclerView of an AddressFragment that holds the address rows.
     */
    private RecyclerView rows(Fragment list) {
        return list.getView().findViewById(R.id.address_items);
    }

    /**
     * row scrolls to the position first, so a view holder exists for it before the tap.
     */
    private void rowClick(Fragment list, int position) {
        click(row(rows(list), position));
    }

    /**
     * Reads the address text from the bound row view.
     */
    private String rowText(Fragment list, int position) {
        return text(row(rows(list), position), R.id.address);
    }

    /**
     * Reads the server's address array for MOBILE afresh on every call, so values are never stale.
     */
    private JsonArray addresses() {
        return backend.userInfo(MOBILE).getAsJsonArray("Addresses");
    }

    /**
     * getMapAsync delivers the map to a callback. The one-element array lets the lambda store it,
     * and the wait allows up to a second; the result is the camera's centre.
     */
    private LatLng camera(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        AppHost.await(() -> map[0] != null, 1000);
        return map[0].getCameraPosition().target;
    }

    /** Drags the map by (dx, dy) pixels, as a finger would; the camera-idle callback follows. */
    private void drag(View map, float dx, float dy) {
        // All three events share the down time t, and their event times step forward by 50 ms.
        long t = SystemClock.uptimeMillis();
        // Starts at the view's centre; a 400 by 300 map starts at (200, 150), and a (40, 30) drag
        // ends at (240, 180).
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Settles so the camera-idle callback runs before the camera is read.
        AppHost.settle(100);
    }
}
