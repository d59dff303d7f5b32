/*
 * Robolectric tests of the purchase path from cart to placed order. They cover cart rows and
 * totals, the sign-up wall after a refused token, discount codes, the address, day-hour and
 * payment steps, card-to-card and online payment, cash on delivery, and a lost server. Most tests
 * sign in, seed the server cart through the app's own AppApi, launch into MainActivity, and keep
 * both the controller and the activity in fields for the helpers. Here top() returns the last
 * fragment in the support manager's list rather than the holder's fragment, so whatever fragment
 * was added last counts as the top. Results are checked on the views, in AppPrefs and greenDAO,
 * and in the backend's cart and order records.
 */
package com.lanririo.app;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanririo.app.api.AppApi;
import com.lanririo.app.interfaces.PaymentMethods;
import com.lanririo.app.models.settings.DeliveryDay;
import com.lanririo.app.models.settings.DeliveryDetails;
import com.lanririo.app.models.settings.DeliveryHour;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AppUtils;
import com.lanririo.app.util.PaymentMethodMapper;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.DeliveryHourAdapter;
import com.lanririo.app.views.activities.main.fragments.CartFragment;
import com.lanririo.app.views.activities.main.fragments.FinalizeOrderFragment;
import com.lanririo.app.views.activities.main.fragments.LoadingFragment;
import com.lanririo.app.views.activities.main.fragments.SelectDayHourFragment;
import com.lanririo.app.views.activities.main.fragments.SelectPaymentMethodFragment;
import com.lanririo.app.views.activities.main.fragments.SignUpWallFragment;
import com.lanririo.app.views.activities.main.fragments.SubmitPaymentInfoFragment;
import com.lanririo.app.views.activities.main.fragments.settings.AddressFragment;
import com.lanririo.app.views.activities.main.fragments.settings.OrdersFragment;
import com.lanririo.app.views.activities.start.fragments.LoginFragment;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTestBase {

    /**
     * Toast text expected once an online payment comes back as paid; it is used to check that the
     * toast appears exactly once.
     */
    private static final String PAID = "خرید شما با موفقیت ثبت شد";

    /**
     * Both fields are set by startWithCart or by the cash-on-delivery test; returnToApp uses the
     * controller, and the other helpers use the activity.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    /**
     * Checks the cart's rows and totals as counts change, then that finalizing sends the final
     * cart to the server.
     */
    @Test
    public void cartShowsItemsChangesCountsAndChecksOut() throws Exception {
        // Adds recipes 101 and 103 to the server cart before launch, so the cart screen fills from
        // the server.
        startWithCart(101L, 103L);
        CartFragment cart = openCart();
        View view = cart.getView();
        RecyclerView rows = view.findViewById(R.id.cart_items);
        // Two rows appear: recipe 101 with count 2 and recipe 103 with count 1.
        assertEquals(2, rows.getChildCount());
        assertEquals("قورمه سبزی", text(rows.getChildAt(0), R.id.recipe_title));
        assertEquals("2", text(rows.getChildAt(0), R.id.count));
        // Worked totals: 101 at 185000 twice plus 103 at 95000 gives 465000, and 25000 for
        // delivery makes 490000 payable.
        assertEquals("جمع خرید: 465000 تومان", text(view, R.id.total_cost));
        assertEquals("مبلغ قابل پرداخت: 490000 تومان", text(view, R.id.payable_cost));

        // One more of the second recipe passes the free-delivery limit.
        click(rows.getChildAt(1).findViewById(R.id.increase_count));
        // One more of 103 makes 465000 + 95000 = 560000, which reaches the free-delivery limit, so
        // the payable amount equals the total and the free label shows.
        assertEquals("2", text(rows.getChildAt(1), R.id.count));
        assertEquals("مبلغ قابل پرداخت: 560000 تومان", text(view, R.id.payable_cost));
        assertEquals(View.VISIBLE, view.findViewById(R.id.delivery_cost_free).getVisibility());

        // Below the minimum count the row goes after a confirmation, and the server hears of it.
        click(rows.getChildAt(0).findViewById(R.id.decrease_count));
        // Decreasing 101 below its minimum asks for confirmation; the positive button removes the
        // row, and the test waits until the server cart drops it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertTrue(AppHost.await(() -> !backend.cart(MOBILE).containsKey(101L), 10000));
        assertEquals(1, rows.getChildCount());
        // Only recipe 103 remains: 2 × 95000 = 190000.
        assertEquals("جمع خرید: 190000 تومان", text(view, R.id.total_cost));

        click(view.findViewById(R.id.finalize_cart));
        assertTrue(AppHost.await(() -> top() instanceof FinalizeOrderFragment, 10000));
        // The server holds the cart as sent at finalize, and no loading fragment is left behind.
        assertEquals(Collections.singletonMap(103L, 2), backend.cart(MOBILE));
        assertFalse(stackHas(LoadingFragment.class));
    }

    /**
     * When the stored token is refused, the app opens the sign-up wall instead of the order; after
     * logging in, checkout continues by itself.
     */
    @Test
    public void rejectedTokenOpensTheSignUpWallAndCheckoutGoesOnAfterSignIn() throws Exception {
        startWithCart(103L);
        // reset makes the server forget its tokens while AppPrefs still holds one.
        backend.reset(); // the server forgets the token, as when it expires
        CartFragment cart = openCart();
        click(cart.getView().findViewById(R.id.finalize_cart));
        // The refused token brings up the wall and closes the loading screen.
        assertTrue(AppHost.await(() -> top() instanceof SignUpWallFragment, 10000));
        assertFalse(stackHas(LoadingFragment.class));

        click(top().getView().findViewById(R.id.login_button));
        // The wall's login button opens a LoginFragment on top.
        LoginFragment login = (LoginFragment) top();
        ((TextView) login.getView().findViewById(R.id.mobile)).setText(MOBILE);
        ((TextView) login.getView().findViewById(R.id.password)).setText(PASSWORD);
        click(login.getView().findViewById(R.id.login_button));
        // Once sign-in succeeds, the order screen appears without any further tap.
        assertTrue(AppHost.await(() -> top() instanceof FinalizeOrderFragment, 20000));
        // After the retried finalize, the server cart holds recipe 103 once.
        assertEquals(Collections.singletonMap(103L, 1), backend.cart(MOBILE));
        // There is exactly one order screen, so the retry did not add a second one.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FinalizeOrderFragment).count());
        assertFalse(stackHas(LoadingFragment.class));
        // Neither the wall nor the loading screen is left in the manager.
        assertFalse(stackHas(SignUpWallFragment.class));
    }

    /**
     * Covers discount codes, the three checkout steps, and the card-to-card form through to the
     * placed order and its recorded amount.
     */
    @Test
    public void finalizedOrderIsPaidCardToCard() throws Exception {
        startWithCart(103L);
        FinalizeOrderFragment order = checkout();
        View view = order.getView();

        // A rejected code and an empty one show no success message; an accepted one lowers the price.
        TextView code = view.findViewById(R.id.discount_code);
        // Reveals the discount field.
        click(view.findViewById(R.id.add_discount_code));
        code.setText("NOROUZ");
        click(view.findViewById(R.id.confirm_discount));
        // Each attempt waits until the order screen is on top again, meaning the loading screen
        // has closed.
        assertTrue(AppHost.await(() -> top() == order, 10000));
        assertEquals("مهلت استفاده از این کد تمام شده است", ShadowToast.getTextOfLatestToast());
        code.setText("");
        click(view.findViewById(R.id.confirm_discount));
        assertTrue(AppHost.await(() -> top() == order, 10000));
        code.setText("."); // a code that cannot be sent fails before reaching the server
        click(view.findViewById(R.id.confirm_discount));
        assertTrue(AppHost.await(() -> top() == order, 10000));
        // None of the three failed attempts showed the success toast.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.discount_code_successfully_applied)));
        code.setText("welcome10");
        click(view.findViewById(R.id.confirm_discount));
        assertTrue(AppHost.await(() -> top() == order, 10000));
        assertEquals(app.getString(R.string.discount_code_successfully_applied), ShadowToast.getTextOfLatestToast());
        // Worked number: 95000 less 9500 (10%) is 85500, and 25000 for delivery brings it to
        // 110500; without the code the payable amount is 120000.
        assertEquals("مبلغ قابل پرداخت: 110500 تومان", text(view, R.id.payable_cost));
        click(view.findViewById(R.id.remove_discount));
        assertTrue(AppHost.await(() -> AppPrefs.getDiscountResponse(app) == null, 10000));
        assertEquals("مبلغ قابل پرداخت: 120000 تومان", text(view, R.id.payable_cost));
        // The upper-case form of the code is accepted too; the wait covers both the stored
        // discount and the screen.
        code.setText("WELCOME10");
        click(view.findViewById(R.id.confirm_discount));
        assertTrue(AppHost.await(() -> AppPrefs.getDiscountResponse(app) != null && top() == order, 10000));

        ((TextView) view.findViewById(R.id.customer_notes)).setText("زنگ نزنید");
        // Notes typed before the steps must end up in the stored delivery details.
        chooseAddressSlotAndPayment(order, R.id.payment_cart_be_cart);
        // The confirm button's label follows the chosen payment method.
        assertEquals("اطلاعات کارت به کارت", text(view, R.id.confirm));
        assertEquals("زنگ نزنید", AppPrefs.getDeliveryDetails(app).getCustomerNotes());

        click(view.findViewById(R.id.confirm));
        // Confirming with card to card opens the payment-info form.
        assertTrue(AppHost.await(() -> top() instanceof SubmitPaymentInfoFragment, 10000));
        View form = top().getView();
        // The instructions quote the discounted amount of 110500.
        assertEquals("لطفا 110500 تومان به کارت زیر به نام فروشگاه لنریرو واریز کنید", text(form, R.id.card_to_card_name));
        ((TextView) form.findViewById(R.id.customer_card)).setText("1234");
        click(form.findViewById(R.id.submit_payment_info));
        // A 4-digit card number is refused with a toast.
        assertEquals("لطفا شماره کارت ۱۶ یا ۱۹ رقمی خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.customer_card)).setText("6037991122334455");
        ((TextView) form.findViewById(R.id.reference_code)).setText("123456");
        click(form.findViewById(R.id.submit_payment_info));
        // After a valid card number and reference code, the date is the next field required.
        assertEquals("لطفا تاریخ کارت به کارت را وارد کنید", ShadowToast.getTextOfLatestToast());
        // The date and time pickers are found by tag in the platform fragment manager, not the
        // support one.
        click(form.findViewById(R.id.pay_date));
        ((DatePickerDialog) main.getFragmentManager().findFragmentByTag("Date Picker Dialog")).pick(1403, 0, 15);
        click(form.findViewById(R.id.pay_time));
        ((TimePickerDialog) main.getFragmentManager().findFragmentByTag("Time Picker Dialog")).pick(14, 5);
        assertEquals("چهارشنبه 15 فروردین 1403", text(form, R.id.pay_date));
        click(form.findViewById(R.id.submit_payment_info));

        // Submitting the form returns to the cart with an order-placed toast.
        assertTrue(AppHost.await(() -> top() instanceof CartFragment, 10000));
        assertEquals("سفارش شما ثبت شد", ShadowToast.getTextOfLatestToast());
        JsonObject placed = backend.orders(MOBILE).get(0).getAsJsonObject();
        // The order is recorded with status 2 and the discounted amount. The app stores its number
        // as the last order, empties the greenDAO cart and shows the number on the cart screen.
        assertEquals(2, placed.get("LastStatusId").getAsInt());
        assertEquals(110500, placed.get("FinalAmount").getAsInt());
        assertEquals(placed.get("OrderNo").getAsString(), AppPrefs.getLastOrderNumber(app));
        assertEquals(0, LanririoApp.getInstance().getDaoSession().getCartItemDao().count());
        assertEquals(View.VISIBLE, top().getView().findViewById(R.id.last_order_number).getVisibility());
    }

    /**
     * Only one delivery hour can be ticked across all days, and the last pick is the one stored.
     * An hour already at its quota is refused at submit.
     */
    @Test
    public void deliverySlotIsOneHourOfOneDayAndAFullHourIsRefused() throws Exception {
        startWithCart(103L);
        // Two orders placed meanwhile fill the second day's hour that is shown first (its quota is 2).
        DeliveryDay second = AppPrefs.getAppSettings(app).getDeliveryDays().get(1);
        // Index 1 in the settings list is the hour shown in row 0 on screen, so the list order and
        // the display order differ.
        DeliveryHour full = second.getCustomerDeliveryHours().get(1);
        DeliveryDetails elsewhere = new DeliveryDetails();
        elsewhere.setCustomerAddressId(1);
        elsewhere.setCustomerDeliveryDate(second.getDeliveryDate());
        elsewhere.setCustomerDeliveryHourId(full.getId());
        elsewhere.setPaymentTypeId(2);
        for (int i = 0; i < 2; i++) {
            // Two direct API calls use up the hour's quota before the app ever shows it.
            assertTrue(LanririoApp.getApi().submitDeliveryDetails(AppPrefs.getAuthorizationHeader(app), elsewhere).execute().isSuccessful());
        }
        FinalizeOrderFragment order = checkout();
        View confirm = order.getView().findViewById(R.id.confirm);
        // The first confirm asks for an address.
        pickAddress(confirm);
        // The next confirm opens the day-hour screen.
        click(confirm);
        RecyclerView days = top(SelectDayHourFragment.class).getView().findViewById(R.id.days_list);
        RecyclerView firstHours = days.getChildAt(0).findViewById(R.id.hours_list);
        // Picks the first day's second hour, to be replaced by the next pick.
        click(firstHours.getChildAt(1));
        RecyclerView secondHours = days.getChildAt(1).findViewById(R.id.hours_list);
        assertEquals(full.getDeliveryHour(), text(secondHours.getChildAt(0), R.id.which_hour));
        click(secondHours.getChildAt(0));
        // Picking on another day clears the first day's tick; the last pick is the slot.
        assertEquals(View.INVISIBLE, firstHours.getChildAt(1).findViewById(R.id.template_hour_tick).getVisibility());
        assertEquals(View.VISIBLE, secondHours.getChildAt(0).findViewById(R.id.template_hour_tick).getVisibility());
        DeliveryDetails details = AppPrefs.getDeliveryDetails(app);
        assertEquals(full.getId(), details.getCustomerDeliveryHourId());
        // The stored date keeps only the first ten characters of the server date and sets the time
        // to 00:00:00.
        assertEquals(second.getDeliveryDate().substring(0, 10) + " 00:00:00", details.getCustomerDeliveryDate());
        assertEquals(second.getDeliveryDateShamsi(), details.getDeliveryDateShamsi());
        // Rebinding the day rows (as scrolling does) keeps each day's hours in the order shown.
        days.getAdapter().notifyDataSetChanged();
        // After rebinding, the second day's first hour row still shows the full hour.
        AppHost.settle(300);
        assertEquals(full.getDeliveryHour(), text(((RecyclerView) days.getChildAt(1).findViewById(R.id.hours_list)).getChildAt(0), R.id.which_hour));
        // Confirming returns to the order screen, which shows the chosen day and hour.
        click(top().getView().findViewById(R.id.confirm));
        assertEquals(String.format(app.getString(R.string.template_delivery_date_shamsi), second.getDeliveryDateShamsi(), full.getDeliveryHour()),
                text(order.getView(), R.id.selected_day_hour));

        // Confirming with card to card is refused: the order screen stays on top, and the server
        // still holds only the two orders placed above.
        pickPayment(confirm, R.id.payment_cart_be_cart);
        click(confirm);
        AppHost.settle(1000);
        assertTrue(top() == order);
        assertEquals(2, backend.orders(MOBILE).size());
    }

    /**
     * An online payment opens the pay page in another app. Returning unpaid keeps the order open;
     * returning after paying completes it exactly once.
     */
    @Test
    public void onlinePaymentOpensThePayPageAndItsReturnMarksThePurchaseDoneOnce() throws Exception {
        startWithCart(103L);
        FinalizeOrderFragment order = checkout();
        chooseAddressSlotAndPayment(order, R.id.payment_online);
        assertEquals("پرداخت آنلاین", text(order.getView(), R.id.confirm));
        click(order.getView().findViewById(R.id.confirm));
        Intent[] page = new Intent[1];
        // Confirming starts an ACTION_VIEW intent; the wait keeps the first non-null intent in
        // page[0].
        assertTrue(AppHost.await(() -> (page[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        // The current order number is set while the payment is pending.
        String orderNo = AppPrefs.getCurrentOrderNumber(app);
        assertNotNull(orderNo);

        // Back without paying: the order screen closes and the order stays open.
        returnToApp();
        // Returning without paying leaves the cart on top, the order still current and no paid
        // toast.
        assertTrue(top() instanceof CartFragment);
        assertEquals(orderNo, AppPrefs.getCurrentOrderNumber(app));
        assertFalse(ShadowToast.showedToast(PAID));

        // Paid on the payment page, then back: the purchase is done, and only once.
        try (InputStream in = new URL(page[0].getDataString()).openStream()) {
            // Reading the pay URL acts as the user paying on that page.
            in.readAllBytes();
        }
        // The return after paying shows the paid toast and removes the cart screen.
        returnToApp();
        assertTrue(ShadowToast.showedToast(PAID));
        assertFalse(stackHas(CartFragment.class));
        // The current order is cleared and becomes the last order, and the header's item count is
        // hidden.
        assertNull(AppPrefs.getCurrentOrderNumber(app));
        assertEquals(orderNo, AppPrefs.getLastOrderNumber(app));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.template_header_cart_items_count).getVisibility());
        // Resets the toasts so that a third return can prove no repeat.
        ShadowToast.reset();
        returnToApp();
        assertFalse(ShadowToast.showedToast(PAID));
    }

    /**
     * An order paid on delivery is placed with status 3 and then listed on the orders tab, with
     * its items shown.
     */
    @Test
    public void cashOnDeliveryOrderIsListedAmongTheOrders() throws Exception {
        signIn(MOBILE, PASSWORD);
        AppApi api = LanririoApp.getApi();
        String auth = AppPrefs.getAuthorizationHeader(app);
        // Seeds the server cart with recipe 103.
        assertTrue(api.addRecipeToCart(auth, 103L).execute().isSuccessful());
        // Choices kept from an earlier visit of the order screen; cash on delivery has no row on the payment screen.
        DeliveryDay day = api.getAppSettings(auth).execute().body().getDeliveryDays().get(0);
        // Delivery details for the first day and its first hour with payment id 4, saved before
        // launch so the order screen opens already filled.
        DeliveryDetails details = new DeliveryDetails();
        details.setCustomerAddressId(1);
        details.setCustomerDeliveryDate(day.getDeliveryDate());
        details.setDeliveryDateShamsi(day.getDeliveryDateShamsi());
        details.setCustomerDeliveryHourId(day.getCustomerDeliveryHours().get(0).getId());
        details.setPaymentTypeId(4);
        AppPrefs.saveDeliveryDetails(app, details);
        screen = startAppUntil(MainActivity.class);
        main = screen.get();

        View view = checkout().getView();
        // Payment id 4 shows its label on the order screen, and the confirm button becomes a plain
        // submit.
        assertEquals("پرداخت در محل", text(view, R.id.selected_payment_method));
        assertEquals("ثبت خرید", text(view, R.id.confirm));
        click(view.findViewById(R.id.confirm));
        assertTrue(AppHost.await(() -> top() instanceof CartFragment, 10000));
        assertEquals("سفارش شما ثبت شد", ShadowToast.getTextOfLatestToast());
        // This method records status 3, unlike the 2 of card to card.
        assertEquals(3, backend.orders(MOBILE).get(0).getAsJsonObject().get("LastStatusId").getAsInt());

        // Back closes the cart, and then the header opens settings.
        main.onBackPressed();
        click(main.findViewById(R.id.template_header_personal_info));
        Fragment settings = top();
        ((TabLayout) settings.getView().findViewById(R.id.settings_tabs)).getTabAt(0).select();
        AppHost.await(() -> settings.getChildFragmentManager().getFragments().get(0) instanceof OrdersFragment, 5000);
        RecyclerView orders = settings.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.order_items);
        // The test waits for exactly one order row.
        assertTrue(AppHost.await(() -> orders.getChildCount() == 1, 10000));
        View row = orders.getChildAt(0);
        // The order's date is today's Persian long date.
        assertEquals(new PersianCalendar().getPersianLongDate(), text(row, R.id.order_date));
        // One recipe 103 with no code gives 95000 after discount.
        assertEquals("مبلغ پس از تخفیف: 95000 تومان", text(row, R.id.amount_after_discount));
        assertEquals("پرداخت در محل", text(row, R.id.payment_type));
        // Tapping the row expands its item list.
        click(row.findViewById(R.id.order_template_container));
        assertEquals(View.VISIBLE, row.findViewById(R.id.extra_container).getVisibility());
        View item = ((RecyclerView) row.findViewById(R.id.items)).getChildAt(0);
        assertEquals("کشک بادمجان", text(item, R.id.name));
        assertEquals("1 عدد، 95000 تومان", text(item, R.id.price));
    }

    /**
     * When the server cannot be reached, at finalize or at the order's confirm, a loading screen
     * must not be left over.
     */
    @Test
    public void lostServerAtCheckoutAndAtTheOrderLeavesNoLoadingScreen() throws Exception {
        startWithCart(103L);
        View cart = openCart().getView();
        // Port 1 on loopback refuses connections, so the next request fails.
        pointApiAt("http://127.0.0.1:1/");
        click(cart.findViewById(R.id.finalize_cart));
        // The failure shows a toast and returns to the cart.
        assertTrue(AppHost.await(() -> top() instanceof CartFragment, 10000));
        assertEquals("به نظر مشکلی پیش اومده", ShadowToast.getTextOfLatestToast());

        // Points back at the backend so finalize can succeed.
        pointApiAt(backend.baseUrl());
        click(cart.findViewById(R.id.finalize_cart));
        assertTrue(AppHost.await(() -> top() instanceof FinalizeOrderFragment, 10000));
        FinalizeOrderFragment order = top(FinalizeOrderFragment.class);
        chooseAddressSlotAndPayment(order, R.id.payment_online);
        // Loses the server again just before confirming online payment; the order screen returns
        // with no loading screen.
        pointApiAt("http://127.0.0.1:1/");
        click(order.getView().findViewById(R.id.confirm));
        assertTrue(AppHost.await(() -> top() == order, 10000));
        assertFalse(stackHas(LoadingFragment.class));
    }

    /**
     * An hour row's tick follows the hour it is bound to, not the view holder, so rebinding a
     * reused row shows the right tick.
     */
    @Test
    public void reusedHourRowShowsTheTickOfItsOwnHour() {
        // Builds two hours, with ids 1 and 2.
        List<DeliveryHour> list = new java.util.ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            DeliveryHour hour = new DeliveryHour();
            hour.setId(id);
            hour.setDeliveryHour(id + ":00");
            list.add(hour);
        }
        DeliveryHourAdapter hours = new DeliveryHourAdapter(list);
        // A listener that does nothing, set before any row is clicked.
        hours.setOnCompleteListener(id -> { });
        // list gives the new rows a themed parent.
        RecyclerView parent = list(app);
        RecyclerView.ViewHolder row = hours.onCreateViewHolder(parent, 0);
        hours.onBindViewHolder(row, 0);
        // Selects hour 1 through its row.
        row.itemView.findViewById(R.id.hour_container).performClick();
        View tick = row.itemView.findViewById(R.id.template_hour_tick);
        assertEquals(View.VISIBLE, tick.getVisibility());
        // Rebinding the same holder to hour 2 hides the tick.
        hours.onBindViewHolder(row, 1);
        assertEquals(View.INVISIBLE, tick.getVisibility());
        RecyclerView.ViewHolder other = hours.onCreateViewHolder(parent, 0);
        // A fresh holder bound to hour 1 shows the tick, so the selection is remembered by hour.
        hours.onBindViewHolder(other, 0);
        assertEquals(View.VISIBLE, other.itemView.findViewById(R.id.template_hour_tick).getVisibility());
    }

    /**
     * Checks the method and label for each payment id, and the pay-date format.
     */
    @Test
    public void paymentMethodsAndPayDateFormat() {
        // Ids 1, 2, 4, 6 and 3 are checked in order; both 6 and 3 give KIFE_POOL, and 3 gives an
        // empty label.
        PaymentMethods[] methods = {PaymentMethods.ONLINE, PaymentMethods.CART_BE_CART, PaymentMethods.HOZOORI, PaymentMethods.KIFE_POOL, PaymentMethods.KIFE_POOL};
        String[] labels = {"پرداخت آنلاین", "کارت به کارت", "پرداخت در محل", "کیف پول", ""};
        int[] ids = {1, 2, 4, 6, 3};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(methods[i], PaymentMethodMapper.paymentMethodFor(ids[i]));
            assertEquals(labels[i], PaymentMethodMapper.paymentMethodLabel(app, ids[i]));
        }
        PersianCalendar day = new PersianCalendar();
        day.setPersianDate(1403, 0, 15);
        // formatPayDate writes the Persian pick as a Gregorian date, year first and
        // slash-separated.
        assertEquals("2024/04/03", AppUtils.formatPayDate(app, day));
    }

    // ---------------------------------------------------------------- helpers

    private void startWithCart(Long... recipeIds) throws Exception {
        // Each id is added once to the server cart through AppApi before the app launches.
        signIn(MOBILE, PASSWORD);
        AppApi api = LanririoApp.getApi();
        for (Long id : recipeIds) {
            assertTrue(api.addRecipeToCart(AppPrefs.getAuthorizationHeader(app), id).execute().isSuccessful());
        }
        screen = startAppUntil(MainActivity.class);
        main = screen.get();
    }

    private CartFragment openCart() {
        // Opens the cart through the header's cart button.
        click(main.findViewById(R.id.template_header_cart));
        return (CartFragment) top();
    }

    /**
     * Finalizing calls the server, so the test waits for the order screen.
     */
    private FinalizeOrderFragment checkout() {
        click(openCart().getView().findViewById(R.id.finalize_cart));
        assertTrue(AppHost.await(() -> top() instanceof FinalizeOrderFragment, 10000));
        return (FinalizeOrderFragment) top();
    }

    /** Walks the order's steps as its confirm button asks for them: address, day and hour, payment method. */
    private void chooseAddressSlotAndPayment(FinalizeOrderFragment order, int paymentRow) {
        // Every step starts from the same confirm button, which opens whichever choice is still
        // missing.
        View confirm = order.getView().findViewById(R.id.confirm);
        pickAddress(confirm);
        // With an address chosen, confirm opens the day-hour screen.
        click(confirm);
        RecyclerView days = top(SelectDayHourFragment.class).getView().findViewById(R.id.days_list);
        // Takes the first day's first hour.
        click(((RecyclerView) days.getChildAt(0).findViewById(R.id.hours_list)).getChildAt(0));
        click(top().getView().findViewById(R.id.confirm));
        pickPayment(confirm, paymentRow);
        // After the payment step, the order screen is back on top.
        assertTrue(top() == order);
    }

    /**
     * Confirm opens the address list; the first row is picked and then confirmed.
     */
    private void pickAddress(View confirm) {
        click(confirm);
        View addresses = top(AddressFragment.class).getView();
        click(((RecyclerView) addresses.findViewById(R.id.address_items)).getChildAt(0));
        click(addresses.findViewById(R.id.confirm));
    }

    /**
     * Confirm opens the payment screen; the given row id is tapped and then confirmed.
     */
    private void pickPayment(View confirm, int paymentRow) {
        click(confirm);
        click(top(SelectPaymentMethodFragment.class).getView().findViewById(paymentRow));
        click(top().getView().findViewById(R.id.confirm));
    }

    private void returnToApp() {
        // A full pause, stop, restart and resume cycle, as when the user comes back from the pay
        // page; two seconds are allowed for the return handling.
        screen.pause().stop().restart().resume();
        AppHost.settle(2000);
    }

    /**
     * The last fragment in the support manager, unlike AppTestBase.top, which reads main's holder.
     */
    private Fragment top() {
        List<Fragment> list = main.getSupportFragmentManager().getFragments();
        return list.get(list.size() - 1);
    }

    /**
     * The cast throws if the top is some other fragment, which fails the test at that point.
     */
    private <T extends Fragment> T top(Class<T> type) {
        return type.cast(top());
    }

    /**
     * Checks every fragment in the manager, whether it is on top or not.
     */
    private boolean stackHas(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return true;
        return false;
    }
}
