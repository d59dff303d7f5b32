/*
 * Runs the final checkout screen. It lists the cart rows loaded from the local database, shows the
 * totals and any applied discount, and leads the user through picking an address, a delivery slot
 * and a payment method before the order is placed. Each pick comes back from another screen as an
 * EventBus event. The handler merges it into the DeliveryDetails stored in AppPrefs and makes the
 * matching section visible. updateConfirmButton and confirm read the visibility of those three
 * sections to decide the next step. Submitting posts the delivery details and then branches on the
 * payment method to a payment link, the payment info screen or submitCodPayment. A loading
 * fragment is opened when an order or a discount code is sent and is popped from the back stack in
 * the callbacks.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.SelectAddressEvent;
import com.lanririo.app.events.DeliverySlotEvent;
import com.lanririo.app.events.DiscountResponseEvent;
import com.lanririo.app.events.OnlinePaymentReturnEvent;
import com.lanririo.app.events.PaymentMethodSelectedEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AppUtils;
import com.lanririo.app.util.BasketCostCalculator;
import com.lanririo.app.util.DiscountApplier;
import com.lanririo.app.util.PaymentMethodMapper;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.interfaces.runapi.ConfirmDiscount;
import com.lanririo.app.models.Address;
import com.lanririo.app.models.BasketCost;
import com.lanririo.app.models.DiscountResponse;
import com.lanririo.app.models.PaymentResponse;
import com.lanririo.app.models.PaymentResponseStatus;
import com.lanririo.app.models.User;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.querybody.PaymentLinkQuery;
import com.lanririo.app.models.settings.DeliveryDetails;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.FinalCartItemAdapter;
import com.lanririo.app.views.activities.main.fragments.settings.AddressFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;
import com.lanririo.app.views.custom.IconTextView;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no order state of its own apart from its views. Each handler rereads the saved
 * DeliveryDetails from AppPrefs, changes it and writes it back, so the stored copy is what every
 * step works from.
 */
public class FinalizeOrderFragment extends FragmentWithHeader {
    /**
     * These fields are bound by ButterKnife in onCreateView and released in onDestroyView, so they
     * are usable only between those two calls.
     */
    @BindView(R.id.cart_items)
    RecyclerView cartItems;
    @BindView(R.id.total_cost)
    CustomTextViewBold totalCost;
    @BindView(R.id.delivery_cost)
    CustomTextViewBold deliveryCost;
    @BindView(R.id.delivery_cost_free)
    CustomTextViewBold deliveryCostFree;
    @BindView(R.id.payable_cost)
    CustomTextViewBold payableCost;
    @BindView(R.id.address)
    CustomTextView address;
    @BindView(R.id.full_name)
    CustomTextView fullName;
    @BindView(R.id.phone_number)
    CustomTextView phoneNumber;
    @BindView(R.id.selected_address_section)
    LinearLayout selectedAddressSection;
    @BindView(R.id.selected_day_hour)
    CustomTextView selectedDayHour;
    @BindView(R.id.selected_payment_method)
    CustomTextView selectedPaymentMethod;
    @BindView(R.id.confirm)
    CustomButton confirm;
    @BindView(R.id.discount_amount)
    CustomTextViewBold discountAmount;
    @BindView(R.id.add_discount_code)
    SwitchCompat addDiscountCodeSwitch;
    @BindView(R.id.enter_discount_code_section)
    LinearLayout enterDiscountCodeSection;
    @BindView(R.id.remove_discount)
    CustomButton removeDiscount;
    @BindView(R.id.confirm_discount)
    CustomButton confirmDiscount;
    @BindView(R.id.discount_code)
    CustomEditText discountCode;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.address_tick)
    IconTextView addressTick;
    @BindView(R.id.discount_amount_holder)
    LinearLayout discountAmountHolder;
    @BindView(R.id.customer_notes)
    CustomEditText customerNotes;
    @BindView(R.id.day_hour_tick)
    IconTextView dayHourTick;
    @BindView(R.id.payment_method_tick)
    IconTextView paymentMethodTick;
    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView drops the view
     * references held by the bound fields.
     */
    private Unbinder unbinder;
    /**
     * Built once in setupCartItems from the cart rows loaded at that moment; nothing in this class
     * refreshes it afterwards.
     */
    private FinalCartItemAdapter cartItemsAdapter;

    /**
     * Takes no arguments, because everything this screen shows is read from AppPrefs and the
     * database when its view is created.
     */
    public static FinalizeOrderFragment newInstance() {
        return new FinalizeOrderFragment();
    }

    /**
     * Inflates the layout without attaching it to the container and binds the annotated fields and
     * click handlers before onViewCreated runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_finalize_order, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Header config
        templateHeaderTitle.setText(getString(R.string.finalize_cart));
        // Hides the header's cart shortcut and item count on this screen; INVISIBLE keeps their
        // space in the header layout.
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        // The order matters. Cart and cost views are filled first, then the saved choices restore
        // the step sections and the confirm label. Last, the discount switch is locked if a
        // discount is already stored.
        setupCartItems();
        restoreSavedDetails();
        updateDiscountSwitch();

        Log.d("TAG", "FinalCartItemViewAdapter " + AppPrefs.getDeliveryDetails(getActivity()).serialize());
    }

    /**
     * Get all items that exists in cart and build the list
     */
    private void setupCartItems() {
        // Loads every CartItem row synchronously; an empty cart gives an empty list and an empty
        // RecyclerView rather than an error.
        List<CartItem> cartItemList = LanririoApp.getInstance().getDaoSession().getCartItemDao().loadAll();

        cartItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the list moves with the surrounding ScrollView instead of
        // scrolling on its own.
        cartItems.setNestedScrollingEnabled(false);
        cartItemsAdapter = new FinalCartItemAdapter(cartItemList);
        cartItems.setAdapter(cartItemsAdapter);

        // This also fills the totals, because updateDiscountView calls updateCostViews first.
        updateDiscountView();
    }

    /**
     * Replays each saved choice only when its field is non-null, so a partly completed order
     * reopens with the finished steps marked and the others still hidden.
     */
    private void restoreSavedDetails() {
        DeliveryDetails savedDetails = AppPrefs.getDeliveryDetails(getActivity());

        // The saved id is looked up among the stored user's addresses. If none matches,
        // findAddressById returns null, showAddress does nothing and the address step stays open.
        if (savedDetails.getCustomerAddressId() != null) {
            Log.d("TAG", "FinalCartItemViewAdapter aaa");

            // Find out if the saved address exists
            Address savedAddress = findAddressById(savedDetails.getCustomerAddressId());
            // Show the address
            showAddress(savedAddress);
        }

        if (savedDetails.getCustomerDeliveryDate() != null) {
            Log.d("TAG", "FinalCartItemViewAdapter bbb");
            showDeliveryDetails(savedDetails);
        }

        if (savedDetails.getPaymentTypeId() != null) {
            Log.d("TAG", "FinalCartItemViewAdapter ccc");
            // getPaymentTypeId returns an Integer; the null check above guards its unboxing into
            // showPaymentMethod's int parameter.
            showPaymentMethod(savedDetails.getPaymentTypeId());
        }

        if (savedDetails.getCustomerNotes() != null) {
            // Setting the text fires onCustomerNotesChanged, which writes the same trimmed notes
            // straight back into the saved details.
            customerNotes.setText(savedDetails.getCustomerNotes());
        }

        // Update the confirm button text
        updateConfirmButton();
    }

    /**
     * Scans the stored user's addresses in a straight loop and compares ids with Integer.equals,
     * so boxed ids match by value. Returns null when no user is stored or no id matches.
     */
    private Address findAddressById(Integer addressId) {
        User user = AppPrefs.getUser(getActivity());

        if (user != null) {
            for (Address address : user.getAddresses()) {
                if (address.getId().equals(addressId)) {
                    return address;
                }
            }
        }

        return null;
    }

    /**
     * Check if user has an active discount or not, show different views accordingly
     */
    private void updateDiscountView() {
        // Reads the stored DiscountResponse on every call, so it reflects whatever DiscountApplier
        // or clearDiscountResponse last left there. That stored value chooses between the locked
        // applied state and the editable entry state.
        updateCostViews();
        DiscountResponse discountResponse = AppPrefs.getDiscountResponse(getActivity());
        if (discountResponse != null) {
            Log.d("TAG", "DiscountResponse aaa " + discountResponse.toString());
            confirmDiscount.setVisibility(View.INVISIBLE);
            removeDiscount.setVisibility(View.VISIBLE);
            discountCode.setText(discountResponse.getDiscountCode());
            discountCode.setEnabled(false);
            // setChecked(true) runs the bound checked-change handler whenever the state really
            // changes, and that handler toggles the code entry section by its current visibility.
            addDiscountCodeSwitch.setChecked(true);
            discountAmountHolder.setVisibility(View.VISIBLE);
            // The discount shown is the gap between the two amounts; for example, amount 120000
            // and amountAfterDiscount 100000 give 20000.
            int finalDiscountAmount =
                    discountResponse.getAmount() - discountResponse.getAmountAfterDiscount();
            discountAmount.setText(String.format(getString(R.string.template_discount_amount), finalDiscountAmount));
        } else {
            confirmDiscount.setVisibility(View.VISIBLE);
            removeDiscount.setVisibility(View.INVISIBLE);
            // With no stored discount the code field is emptied and made editable again; the
            // switch's checked state is left as it is.
            discountCode.setText("");
            discountCode.setEnabled(true);
            discountAmountHolder.setVisibility(View.GONE);
        }
    }

    /**
     * The switch cannot be toggled while a discount is stored. It is re-evaluated after
     * removeDiscount succeeds and after each discount response.
     */
    private void updateDiscountSwitch() {
        if (AppPrefs.getDiscountResponse(getActivity()) != null) {
            addDiscountCodeSwitch.setEnabled(false);
        } else {
            addDiscountCodeSwitch.setEnabled(true);
        }
    }


    private void updateCostViews() {
        // Get the cost information
        BasketCost basketCost = BasketCostCalculator.getBasketCost(getActivity());
        // The subtotal shows the recipes cost from a BasketCost recomputed through
        // BasketCostCalculator on every call.
        totalCost.setText(String.format(getString(R.string.template_total_cost), basketCost.getRecipesCost()));

        // The delivery label always shows the configured Tehran price from app settings, not the
        // basket's delivery cost; the basket value only decides whether that price is struck
        // through.
        deliveryCost.setText(String.format(getString(R.string.template_delivery_cost),
                AppPrefs.getAppSettings(getActivity()).getTehranDeliveryPrice()));
        // For example, a settings price of 15000 and a basket delivery cost of 0 show 15000 struck
        // through next to the free label. Any non-zero basket delivery cost hides the free label
        // and removes the strike.
        int deliveryCostAmount = basketCost.getDeliveryCost();
        if (deliveryCostAmount != 0) {
            deliveryCostFree.setVisibility(View.INVISIBLE);
            // Clears only the strike-through set when delivery was free.
            deliveryCost.setPaintFlags(deliveryCost.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            deliveryCostFree.setVisibility(View.VISIBLE);
            // OR sets only the strike-through bit and keeps the other paint flags; repeated calls
            // leave the bit set once.
            deliveryCost.setPaintFlags(deliveryCost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The payable total comes from the same BasketCost object, so it matches the subtotal and
        // delivery state shown in this call.
        payableCost.setText(String.format(getString(R.string.template_payable_cost), basketCost.getPayableCost()));
    }

    /**
     * @param address The address to show
     */
    private void showAddress(Address address) {
        //  Add the address
        if (address != null) {
            // A null address changes nothing, leaving the section GONE. Otherwise the section
            // becomes VISIBLE, which updateConfirmButton and confirm read as the address step
            // being done.
            selectedAddressSection.setVisibility(View.VISIBLE);
            // The tick colour is a colour string resource parsed at runtime; Color.parseColor
            // throws if that string is not a valid colour.
            addressTick.setTextColor(Color.parseColor(getString(R.string.color_green_header)));
            this.address.setText(String.format(getString(R.string.template_address), address.getAddress()));
            fullName.setText(String.format(getString(R.string.template_full_name), address.getFullName()));
            phoneNumber.setText(String.format(getString(R.string.template_phone_number), address.getTel()));
        }
    }

    /**
     * @param savedDetails The saved delivery details from app settings
     */
    private void showDeliveryDetails(DeliveryDetails savedDetails) {
        // Mark the delivery day and hour step as done
        dayHourTick.setTextColor(Color.parseColor(getString(R.string.color_green_header)));

        // Show the date and time
        selectedDayHour.setVisibility(View.VISIBLE);

        // This is the delivery hour picked by the user
        selectedDayHour.setText
                (String.format
                        (getString(R.string.template_delivery_date_shamsi),
                                savedDetails.getDeliveryDateShamsi(),
                                AppUtils.getDeliveryHour(getActivity(),
                                        savedDetails.getCustomerDeliveryHourId(),
                                        savedDetails.getCustomerDeliveryDate())));
    }

    /**
     * @param paymentTypeId The selected payment method id
     */
    private void showPaymentMethod(int paymentTypeId) {
        // Mark the payment method step as done
        paymentMethodTick.setTextColor(Color.parseColor(getString(R.string.color_green_header)));

        // Show the payment method
        selectedPaymentMethod.setVisibility(View.VISIBLE);
        // The label for the id comes from PaymentMethodMapper. This method does not save the id;
        // its callers store it in DeliveryDetails.
        selectedPaymentMethod.setText(PaymentMethodMapper.paymentMethodLabel(getActivity(), paymentTypeId));
    }

    /**
     * Update the confirm button text to show which step of the order is not completed yet
     */
    public void updateConfirmButton() {
        // Checks the steps in a fixed order: address, then delivery day and hour, then payment
        // method. The label names the first step whose section is still GONE. Only the show
        // methods in this class make these sections VISIBLE, and confirm follows the same order so
        // the label matches the action.
        if (selectedAddressSection.getVisibility() == View.GONE) { // Address
            confirm.setText("انتخاب آدرس");
        } else if (selectedDayHour.getVisibility() == View.GONE) { // Delivery Day + Hour
            confirm.setText("انتخاب روز و ساعت تحویل");
        } else if (selectedPaymentMethod.getVisibility() == View.GONE) { // Payment Method
            confirm.setText("انتخاب نوع پرداخت");
        } else {
            // Once all three steps are done, the label depends on the saved payment method.
            confirm.setText(getPaymentTypeLabel());
        }
    }

    /**
     * Based on user's selected payment method show the correct text
     *
     * @return a label for the selected payment method
     */
    private String getPaymentTypeLabel() {
        // This starting value is returned when none of the three cases matches.
        String paymentTypeLabel = "ERROR";

        DeliveryDetails deliveryDetails = AppPrefs.getDeliveryDetails(getActivity());

        // Rereads the payment type from AppPrefs rather than from the view, so the label reflects
        // the last saved choice.
        switch (PaymentMethodMapper.paymentMethodFor(deliveryDetails.getPaymentTypeId())) {
            case ONLINE:
                paymentTypeLabel = "پرداخت آنلاین";
                break;
            case CART_BE_CART:
                paymentTypeLabel = "اطلاعات کارت به کارت";
                break;
            case HOZOORI:
                paymentTypeLabel = "ثبت خرید";
                break;
        }

        return paymentTypeLabel;
    }

    /**
     * =============================================================================================
     * User interactions
     * =============================================================================================
     */
    @OnClick(R.id.address)
    public void addAddress() {
        // Opens AddressFragment in selection mode through the MODE_SELECT_ADDRESS flag; the chosen
        // address comes back as a SelectAddressEvent handled below.
        AddressFragment addressFragment = AddressFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("MODE_SELECT_ADDRESS", true);
        addressFragment.setArguments(bundle);
        ((MainActivity) getActivity()).openFragment(addressFragment);
    }

    /**
     * The chosen slot comes back as a DeliverySlotEvent, handled below.
     */
    @OnClick(R.id.selected_day_hour)
    public void addDayHour() {
        ((MainActivity) getActivity()).openFragment(SelectDayHourFragment.newInstance());
    }

    /**
     * The chosen method comes back as a PaymentMethodSelectedEvent, handled below.
     */
    @OnClick(R.id.selected_payment_method)
    public void addPaymentMethod() {
        ((MainActivity) getActivity()).openFragment(SelectPaymentMethodFragment.newInstance());
    }

    /**
     * Sends the user to the first unfinished step, in the same order as updateConfirmButton, and
     * submits the order only when all three sections are visible.
     */
    @OnClick(R.id.confirm)
    public void confirm() {
        if (selectedAddressSection.getVisibility() == View.GONE) {
            addAddress();
        } else if (selectedDayHour.getVisibility() == View.GONE) {
            addDayHour();
        } else if (selectedPaymentMethod.getVisibility() == View.GONE) {
            addPaymentMethod();
        } else {
            submitOrder();
        }
    }

    /**
     * =============================================================================================
     * Discount logic
     * =============================================================================================
     */
    @Override
    public void onDestroyView() {
        // After unbind the bound view fields no longer refer to the destroyed views.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * user applies the discount code
     */
    @OnClick(R.id.confirm_discount)
    public void applyDiscountCode() {
        ((MainActivity) getActivity()).openFragment(LoadingFragment.newInstance());
        // The result comes back asynchronously as a DiscountResponseEvent, handled in
        // onEvent, which also pops the loading fragment opened here.
        new ConfirmDiscount(discountCode.getText().toString().trim()).run(getActivity());
        // Closes the keyboard left open by the code field once the request has started; the code
        // was trimmed before sending, so surrounding spaces are not part of it.
        hideKeyboard();
    }

    /**
     * user removes the already applied discount code
     */
    @OnClick(R.id.remove_discount)
    public void removeDiscount() {
        // No loading fragment is opened here. On a successful response the stored discount is
        // cleared and the views and switch revert. A non-successful response or a failure leaves
        // the discount shown as applied.
        LanririoApp.getApi().deleteDiscount(AppPrefs.getAuthorizationHeader(getActivity()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // Clear the cache stored discount code
                            AppPrefs.clearDiscountResponse(getActivity());

                            // Since there is no code anymore, show the previous view
                            updateDiscountView();
                            // Re-enables the switch now that no discount is stored.
                            updateDiscountSwitch();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Toggle the discount code section
     */
    @OnCheckedChanged(R.id.add_discount_code)
    public void onDiscountSectionCheckedChanged() {
        // If it is visible
        if (enterDiscountCodeSection.getVisibility() == View.VISIBLE) {
            // Toggles by the section's current visibility, not by the switch's checked value; the
            // analytics event is logged only when the section opens.
            enterDiscountCodeSection.setVisibility(View.GONE);
        } else {
            enterDiscountCodeSection.setVisibility(View.VISIBLE);
            AnalyticsEvents.logOpenDiscountBox();
        }
    }

    /**
     * =============================================================================================
     * Api calls logic
     * =============================================================================================
     */
    private void submitOrder() {
        ((MainActivity) getActivity()).openFragment(LoadingFragment.newInstance());

        // Read once before the request; the callback branches on this same object's payment type
        // rather than on a later reread.
        final DeliveryDetails deliveryDetails = AppPrefs.getDeliveryDetails(getActivity());

        // Submit the delivery details, then continue based on the selected payment method
        Call<ResponseBody> submitOrder =
                LanririoApp.getApi().submitDeliveryDetails(
                        AppPrefs.getAuthorizationHeader(getActivity()),
                        deliveryDetails);
        Log.d("TAG", "abcd " + deliveryDetails.toString());
        // On success the body is taken as the order number text. A non-successful reply only pops
        // the loading entry with no message, while a network failure also shows the error text.
        submitOrder.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    AnalyticsEvents.logAddPaymentInfo();

                    // The body is read here into a string. readResponseBody returns null if
                    // reading fails, and then no order number is saved.
                    String orderNumber = readResponseBody(response.body());
                    Log.d("TAG", "submitDeliveryDetails ok " + orderNumber);
                    if (orderNumber != null) {
                        AppPrefs.saveCurrentOrderNumber(getActivity(), orderNumber);
                    }

                    // The next step depends on the payment method: ONLINE asks for a payment link,
                    // CART_BE_CART opens the payment info screen and HOZOORI calls
                    // submitCodPayment. In each case the loading entry from submitOrder stays on
                    // the back stack until that step pops it.
                    switch (PaymentMethodMapper.paymentMethodFor(deliveryDetails.getPaymentTypeId())) {
                        case ONLINE:
                            startOnlinePayment();
                            break;
                        case CART_BE_CART:
                            openPaymentInfo();
                            break;
                        case HOZOORI:
                            submitCodPayment();
                            break;
                    }
                } else {
                    // Pops the loading fragment opened at the start of submitOrder.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getActivity(), "fail: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Sends the payable cost recomputed at this moment, so it matches the totals this screen
     * shows.
     */
    private void submitCodPayment() {
        BasketCost basketCost = BasketCostCalculator.getBasketCost(getActivity());
        LanririoApp.getApi().sendPaymentCOD
                (AppPrefs.getAuthorizationHeader(getActivity()),
                        basketCost.getPayableCost())
                .enqueue(new Callback<PaymentResponseStatus>() {
                    @Override
                    public void onResponse(Call<PaymentResponseStatus> call, Response<PaymentResponseStatus> response) {
                        Log.d("TAG", "sendPaymentCOD " + response.message());

                        if (response.isSuccessful()) {
                            // A successful reply without an order number is handled like a
                            // failure: an error toast and a single pop, which leaves the user on
                            // this screen.
                            if (response.body().getOrderNo() == null) {
                                ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش آمده", Toast.LENGTH_LONG);
                                getActivity().getSupportFragmentManager().popBackStack();
                            } else {
                                Log.d("TAG", "sendPaymentCOD " + response.body().toString());
                                ToastHelper.showToast(getActivity(), "سفارش شما ثبت شد", Toast.LENGTH_LONG);
                                // Clears the cart and the saved checkout settings, using the
                                // returned order number, before leaving the screen.
                                AppUtils.resetCartAndSettings(getActivity(), response.body().getOrderNo());
                                // Pops twice: the first removes the loading entry and the second
                                // leaves this screen, since the order is complete.
                                getActivity().getSupportFragmentManager().popBackStack();

                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } else {
                            Log.d("TAG", "sendPaymentCOD " + response.message());
                            ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش آمده", Toast.LENGTH_LONG);
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponseStatus> call, Throwable t) {
                        Log.d("TAG", "sendPaymentCOD fail " + t.getMessage());
                        ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش آمده", Toast.LENGTH_LONG);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
    }

    /**
     * Pops the loading entry first and then opens SubmitPaymentInfoFragment on top of this screen.
     */
    private void openPaymentInfo() {
        // Return user to the previous fragment
        getActivity().getSupportFragmentManager().popBackStack();

        // Open the payment info fragment
        SubmitPaymentInfoFragment submitPaymentInfoFragment = new SubmitPaymentInfoFragment();
        ((MainActivity) getActivity()).openFragment(submitPaymentInfoFragment);
    }

    /**
     * Asks for a payment link for the current payable cost and opens the returned URL with an
     * ACTION_VIEW intent.
     */
    private void startOnlinePayment() {
        PaymentLinkQuery paymentLink =
                new PaymentLinkQuery(BasketCostCalculator.getBasketCost(getActivity()).getPayableCost());
        Call<PaymentResponse> getPaymentLink =
                LanririoApp.getApi().getPaymentLink(AppPrefs.getAuthorizationHeader(getActivity()), paymentLink);
        Log.d("TAG", "getPaymentLink " + getPaymentLink.request().url().url());
        Log.d("TAG", "getPaymentLink " + paymentLink.serialize());

        // The loading entry is popped on any response, successful or not; only a network failure
        // shows a toast.
        getPaymentLink.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Return user to the previous fragment
                getActivity().getSupportFragmentManager().popBackStack();

                if (response.isSuccessful()) {
                    PaymentResponse paymentResponse = response.body();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentResponse.getUrl()));
                    // The flag is saved before startActivity so it is already set when this
                    // fragment resumes after the payment page; onResume reads it and clears it.
                    AppPrefs.saveJustBackFromOnlinePayment(getActivity(), true);
                    startActivity(i);
                } else {
                    Log.d("TAG", "getPaymentLink " + response.message());
                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.d("TAG", "getPaymentLink fail " + t.getMessage());
                ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش آمده", Toast.LENGTH_LONG);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Returns the body as a string, or null if reading throws; OkHttp's string() consumes the
     * body, so it can be read only once.
     */
    private String readResponseBody(ResponseBody responseBody) {
        String str = null;
        try {
            str = responseBody.string();
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Runs on every text change, including the setText in restoreSavedDetails, and saves the
     * trimmed notes at once, so they survive leaving the screen without pressing confirm.
     */
    @OnTextChanged(R.id.customer_notes)
    public void onCustomerNotesChanged() {
        Log.d("TAG", "onCustomerNotesChanged " + customerNotes.getText().toString().trim());
        DeliveryDetails deliveryDetails = AppPrefs.getDeliveryDetails(getActivity());
        deliveryDetails.setCustomerNotes(customerNotes.getText().toString().trim());
        AppPrefs.saveDeliveryDetails(getActivity(), deliveryDetails);
    }

    /**
     * =============================================================================================
     * Event logic
     * =============================================================================================
     */
    @Subscribe
    public void onEvent(DiscountResponseEvent event) {
        // Hide loading view
        getActivity().getSupportFragmentManager().popBackStack();

        // Store the discount response in app
        DiscountApplier.applyDiscount(getActivity(), event.getDiscountResponse());

        // Update the views based on new discount code
        updateDiscountView();

        // Scroll the view to the end
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);

        // A validation message in the response is shown as an error; otherwise the success toast
        // is shown, unless the response is null (the code was not accepted).
        if (event.getDiscountResponse() != null &&
                event.getDiscountResponse().getValidationMessage() != null) {
            ToastHelper.showToast(getActivity(), event.getDiscountResponse().getValidationMessage(), Toast.LENGTH_LONG);
        } else if (event.getDiscountResponse() != null) {
            ToastHelper.showToast(getActivity(), getString(R.string.discount_code_successfully_applied), Toast.LENGTH_SHORT);
        }

        // Rerun after the response is stored, so the switch follows whatever DiscountApplier
        // stored: disabled if a discount is now saved, enabled if not.
        updateDiscountSwitch();
    }

    /**
     * User picks an address informs it by event
     *
     * @param event The address that user selected
     */
    @Subscribe
    public void onEvent(SelectAddressEvent event) {
        // event.getAddress() must be non-null, because its id is read next; the view is updated
        // before the id is saved.
        showAddress(event.getAddress());

        // Store a reference to the address ID
        DeliveryDetails deliveryDetails = AppPrefs.getDeliveryDetails(getActivity());
        deliveryDetails.setCustomerAddressId(event.getAddress().getId());
        AppPrefs.saveDeliveryDetails(getActivity(), deliveryDetails);

        updateConfirmButton();
    }

    /**
     * User picks a delivery time
     *
     * @param deliverySlotEvent The selected delivery date and time
     */
    @Subscribe
    public void onEvent(DeliverySlotEvent deliverySlotEvent) {
        // Store the data
        DeliveryDetails deliveryDetails = AppPrefs.getDeliveryDetails(getActivity());
        // Only the date passes through AppUtils.trimToDate; the hour id and Shamsi date are stored
        // as given. The saved object is then passed to showDeliveryDetails.
        deliveryDetails.setCustomerDeliveryDate(AppUtils.trimToDate(deliverySlotEvent.getDeliveryDate()));
        deliveryDetails.setCustomerDeliveryHourId(deliverySlotEvent.getDeliveryHourId());
        deliveryDetails.setDeliveryDateShamsi(deliverySlotEvent.getDeliveryDateShamsi());
        AppPrefs.saveDeliveryDetails(getActivity(), deliveryDetails);

        showDeliveryDetails(deliveryDetails);
        updateConfirmButton();
    }

    /**
     * User picks a payment method
     *
     * @param event the selected payment method
     */
    @Subscribe
    public void onEvent(PaymentMethodSelectedEvent event) {
        // Shows the method, then saves its id, then refreshes the label. getPaymentTypeLabel reads
        // the saved id, so the save must come before updateConfirmButton.
        showPaymentMethod(event.getPaymentMethodId());

        // Store the data
        DeliveryDetails deliveryDetails = AppPrefs.getDeliveryDetails(getActivity());
        deliveryDetails.setPaymentTypeId(event.getPaymentMethodId());
        AppPrefs.saveDeliveryDetails(getActivity(), deliveryDetails);

        updateConfirmButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // User is coming back from payment page
        if (AppPrefs.getJustBackFromOnlinePayment(getActivity())) {
            // Return user to the previous page
            getActivity().getSupportFragmentManager().popBackStack();

            // Remove the identifier variable from storage
            AppPrefs.clearJustBackFromOnlinePayment(getActivity());

            // Notify that the user is back from the online payment
            EventBus.getDefault().post(new OnlinePaymentReturnEvent());
        }
    }

    /**
     * Unregistering here keeps the registration balanced with onResume; EventBus rejects
     * registering the same subscriber twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
