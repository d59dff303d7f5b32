package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.interfaces.actions.ActivitiesCommonActions;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.custom.CustomTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Cart bar that WeekRecipesFragment slides in at the bottom of the main screen while the cart has
 * items. It shows the item count and the cost, and a tap opens the cart.
 */
public class PopUpFragment extends BaseFragment {

    /**
     * Set in onViewCreated. Events arrive only between onResume and onPause, which is after this
     * is set.
     */
    private CustomTextView cartSummary;

    public static PopUpFragment newInstance() {
        return new PopUpFragment();
    }

    // Counts quantities like the header badge, so two rows with counts 2 and 3 show 5; the cost is
    // the stored recipes' total without delivery.
    private void showCartSummary() {
        // Every row is read again on each call, so the bar follows the database, not the event.
        List<CartItem> cartItems = LanririoApp.getInstance().getDaoSession().getCartItemDao().loadAll();
        int count = 0;
        int cost = 0;
        for (CartItem cartItem : cartItems) {
            count += cartItem.getCount();
            // A row whose recipe is null still adds to the count but adds nothing to the cost.
            if (cartItem.getRecipe() != null) cost += cartItem.getRecipe().getPrice() * cartItem.getCount();
        }
        // The template takes the count as an integer and then the cost as a string, in that order.
        cartSummary.setText(String.format(getString(R.string.template_over_picture_count), count, String.valueOf(cost)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pop_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cartSummary = view.findViewById(R.id.pop_up_cart_summary);
        // The whole bar is the tap target. The cast requires the host activity to implement
        // ActivitiesCommonActions.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivitiesCommonActions) getActivity()).openFragment(new CartFragment());
            }
        });
        // Filled once here. Later it changes only on events, so a change made while paused shows
        // after the next event or a new view.
        showCartSummary();
    }

    /**
     * WeekRecipesFragment removes this bar when the cart becomes empty, so only a non-empty cart
     * is shown here.
     */
    @Subscribe
    public void onEvent(CartChangedEvent event) {
        if (LanririoApp.getInstance().getDaoSession().getCartItemDao().count() != 0) {
            showCartSummary();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
