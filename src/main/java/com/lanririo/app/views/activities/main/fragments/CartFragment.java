/*
 * Shows the local cart stored in the greenDAO database and starts checkout. refreshCartView picks
 * one of three screens: the items with their costs, an empty cart, or the last order number. It
 * runs when the view is created, on resume and on each CartChangedEvent. Checkout opens a sign-up
 * wall when no token is stored; otherwise it uploads the cart, applies the returned discount and
 * replaces a loading screen with the finalize-order screen. Events arrive only between onResume
 * and onPause, while the fragment is registered on the default EventBus.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.UserInfoRequestFinishedEvent;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.events.payload.CartSignUpEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.BasketCostCalculator;
import com.lanririo.app.util.DiscountApplier;
import com.lanririo.app.interfaces.CartFragmentState;
import com.lanririo.app.interfaces.OnUpdateCountListener;
import com.lanririo.app.interfaces.runapi.GetUserInfoAfterLogin;
import com.lanririo.app.models.BasketCost;
import com.lanririo.app.models.DiscountResponse;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.CartItemDao;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.models.querybody.SyncCartItemsQuery;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.CartAdapter;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends FragmentWithHeader {

    @BindView(R.id.cart_items)
    RecyclerView cartItems;

    @BindView(R.id.finalize_cart)
    CustomButton finalizeCart;

    @BindView(R.id.total_cost)
    CustomTextViewBold totalCost;

    @BindView(R.id.delivery_cost)
    CustomTextViewBold deliveryCost;

    @BindView(R.id.delivery_cost_free)
    CustomTextViewBold deliveryCostFree;

    @BindView(R.id.payable_cost)
    CustomTextViewBold payableCost;

    @BindView(R.id.non_empty_cart_section)
    ScrollView nonEmptyCartSection;

    @BindView(R.id.empty_cart_section)
    LinearLayout emptyCartSection;

    @BindView(R.id.last_order_number)
    CustomTextView lastOrderNumber;

    /**
     * Set in onCreateView and released in onDestroyView; after that the bound view fields are
     * null.
     */
    private Unbinder unbinder;
    private CartAdapter cartAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binding here also fills the header fields that onViewCreated uses, because the generated
        // binder calls its parent binder first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onInitialize() {
        Log.d("TAG","onBringToFront");
        AnalyticsEvents.logViewCartItems();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On this screen the header's cart icon and item count are hidden.
        templateHeaderTitle.setText(getString(R.string.cart_fragment));
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        // Draws the first state as soon as the views exist; onResume draws it again.
        refreshCartView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so view updates must not run after this point.
        unbinder.unbind();
    }

    @OnClick(R.id.finalize_cart)
    public void finalizeCart() {
        onFinalizeClicked();
    }

    /**
     * Sends a recipe's new count to the server with the stored authorization header; the result is
     * only logged, and the local cart is not changed by it.
     */
    private void changeRecipeCount(long id, int count) {

        Call<ResponseBody> request = LanririoApp.getApi().changeCountOfRecipe(AppPrefs.getAuthorizationHeader(getActivity()),
                id, count);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "changeCountOfRecipe " + response.code());
                Log.d("TAG", "changeCountOfRecipe " + response.message());

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "changeCountOfRecipe fail " + t.getMessage());
            }
        });
    }

    /**
     * Handles the event that was passed to the sign-up wall: it starts GetUserInfoAfterLogin, and
     * checkout continues in the UserInfoRequestFinishedEvent handler.
     */
    @Subscribe
    public void onEvent(CartSignUpEvent event) {

        new GetUserInfoAfterLogin().run(getActivity());

    }

    @Subscribe
    public void onEvent(CartChangedEvent event) {
        refreshCartView();
    }


    /**
     * Any UserInfoRequestFinishedEvent received while registered starts a cart sync and checkout.
     */
    @Subscribe
    public void onEvent(UserInfoRequestFinishedEvent event) {

        syncCartAndCheckout();

    }


    /**
     * Each state sets all four sections, so no section from the previous state is left showing.
     */
    private void updateViewState(CartFragmentState state) {
        switch (state) {
            case EMPTY_CART:

                emptyCartSection.setVisibility(View.VISIBLE);
                finalizeCart.setVisibility(View.GONE);
                nonEmptyCartSection.setVisibility(View.GONE);
                lastOrderNumber.setVisibility(View.GONE);

                break;

            case SHOW_ITEMS:

                emptyCartSection.setVisibility(View.GONE);
                finalizeCart.setVisibility(View.VISIBLE);
                nonEmptyCartSection.setVisibility(View.VISIBLE);
                lastOrderNumber.setVisibility(View.GONE);
                break;

            case SHOW_LAST_ORDER_NUMBER:
                emptyCartSection.setVisibility(View.GONE);
                finalizeCart.setVisibility(View.GONE);
                nonEmptyCartSection.setVisibility(View.GONE);
                lastOrderNumber.setVisibility(View.VISIBLE);
                // The saved last order number fills the string template.
                lastOrderNumber.setText(String.format(getString(R.string.template_last_order_number),
                        AppPrefs.getLastOrderNumber(getActivity())));
                break;


        }
    }

    private void showCost(List<CartItem> cartItems) {

        BasketCost basketCost = BasketCostCalculator.calculateCost(getActivity(), cartItems, false);

        totalCost.setText(String.format(getString(R.string.template_total_cost), basketCost.getRecipesCost()));

        deliveryCost.setText(String.format(getString(R.string.template_delivery_cost), AppPrefs
                .getAppSettings(getActivity()).getTehranDeliveryPrice()));

        // Free delivery is found by comparing costs: if the payable cost equals the recipes cost,
        // the delivery price is struck through and the free label is shown. Example: recipes 100
        // and payable 100 give the struck-through price; payable 120 hides the label and removes
        // the strike.
        if (basketCost.getPayableCost() != basketCost.getRecipesCost()) {
            deliveryCostFree.setVisibility(View.INVISIBLE);
            // Setting the paint flags to 0 removes a strike-through set by an earlier call.
            deliveryCost.setPaintFlags(0);
        }
        else {
            deliveryCostFree.setVisibility(View.VISIBLE);
            deliveryCost.setPaintFlags(deliveryCost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        payableCost.setText(String.format(getString(R.string.template_payable_cost), basketCost.getPayableCost()));
    }

    private boolean isCartEmpty() {
        DaoSession session = LanririoApp.getInstance().getDaoSession();
        CartItemDao cartItemDao = session.getCartItemDao();
        // Counts the rows instead of loading them.
        return cartItemDao.count() == 0;
    }

    private void refreshCartView() {
        if (isCartEmpty()) {
            // With an empty cart, a null saved order number leads to the plain empty screen;
            // otherwise the number is shown.
            if (AppPrefs.getLastOrderNumber(getActivity()) == null) {
                updateViewState(CartFragmentState.EMPTY_CART);
            }else {
                updateViewState(CartFragmentState.SHOW_LAST_ORDER_NUMBER);
            }
        } else {
            updateViewState(CartFragmentState.SHOW_ITEMS);
            loadCartItems();
        }
    }

    /**
     * Builds a new adapter over a fresh load of all cart rows on each call, and shows the costs
     * for that same list.
     */
    private void loadCartItems() {


        final DaoSession session = LanririoApp.getInstance().getDaoSession();

        final List<CartItem> cartItemsEntities = session.getCartItemDao().loadAll();

        cartItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off, so this list does not scroll on its own.
        cartItems.setNestedScrollingEnabled(false);
        cartAdapter = new CartAdapter(cartItemsEntities, new OnUpdateCountListener() {
            @Override
            public void onUpdate(Long id, int newCount) {
                // When a count reaches zero, the list is rebuilt from the database and the server
                // is told; any other count keeps the adapter and only recomputes the cost from a
                // fresh load.
                if (newCount == 0) {
                    loadCartItems();
                    changeRecipeCount(id, newCount);
                } else {
                    showCost(session.getCartItemDao().loadAll());
                }
            }
        });
        cartItems.setAdapter(cartAdapter);

        showCost(cartItemsEntities);
    }


    /**
     * Opens the loading screen first; every outcome below pops the back stack to remove it before
     * showing the next screen or a toast.
     */
    private void syncCartAndCheckout() {


        LoadingFragment loadingFragment = LoadingFragment.newInstance();
        ((MainActivity) getActivity()).openFragment(loadingFragment);


        DaoSession session = LanririoApp.getInstance().getDaoSession();
        // The whole local cart is sent in one request body.
        SyncCartItemsQuery body = new SyncCartItemsQuery(session.getCartItemDao().loadAll());
        Call<DiscountResponse> request = LanririoApp.getApi().syncCartItems(AppPrefs.getAuthorizationHeader(getActivity()), body);
        request.enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                Log.d("TAG", "ConfirmDiscount syncCartItems abcd " + response.message());
                Log.d("TAG", "ConfirmDiscount syncCartItems abcd " + response.code());

                if (response.isSuccessful()) {
                    // go to the next page

                    AnalyticsEvents.logBeginCheckout();
                    Log.d("TAG", "ConfirmDiscount syncCartItems " + response.body().toString());
                    // The discount from the response is applied before the finalize screen opens.
                    DiscountApplier.applyDiscount(getActivity(), response.body());
                    goToFinalizeOrder();


                } else if (response.code() == 401) {

                    // On 401, the loading screen is popped and the sign-up wall opens with a
                    // CartSignUpEvent, which this fragment handles by fetching user info and
                    // syncing again.
                    Log.d("TaG", "response.code() == 401");
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((MainActivity) getActivity()).openFragment(SignUpWallFragment.newInstance(new CartSignUpEvent(), AnalyticsEvents.cart_fragment));

                } else {
                    // Any other HTTP error removes the loading screen and shows a long error
                    // toast.
                    getActivity().getSupportFragmentManager().popBackStack();
                    ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable t) {
                Log.d("TAG", "syncCartItems fail 123 " + t.getMessage());
                // A network failure is handled the same way as an HTTP error.
                getActivity().getSupportFragmentManager().popBackStack();
                ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_LONG);
            }
        });


    }

    private void goToFinalizeOrder() {

        // Pops the loading screen so the finalize screen replaces it instead of stacking above it.
        getActivity().getSupportFragmentManager().popBackStack();
        FinalizeOrderFragment finalizeOrderFragment = FinalizeOrderFragment.newInstance();
        ((MainActivity) getActivity()).openFragment(finalizeOrderFragment);
    }

    private void onFinalizeClicked() {

        // With no stored token, the user sees the sign-up wall first; the CartSignUpEvent given to
        // it leads back here through user info and syncCartAndCheckout.
        if(AppPrefs.getToken(getActivity()) == null){
            ((MainActivity) getActivity()).openFragment(SignUpWallFragment.newInstance(new CartSignUpEvent(), AnalyticsEvents.cart_fragment));
        }else {
            syncCartAndCheckout();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limit event delivery to the resumed
        // fragment; refreshCartView then picks up changes made while paused.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        refreshCartView();
    }

    @Override
    public void onPause() {
        super.onPause();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    }


}
