/*
 * Loads the signed-in user's orders and lists them in a RecyclerView, with a progress bar while
 * the request runs and a message when there are none. onViewCreated sets the layout manager and,
 * if a token is stored, calls loadOrders. loadOrders sends the token as a header through the app's
 * API and hands a successful body to showOrders. Replies touch the views only while the resumed
 * flag is set; otherwise pendingReply is set to reload so the request can be made again.
 * ButterKnife binds the three view fields in onCreateView and unbinds them in onDestroyView.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.models.Order;
import com.lanririo.app.models.TokenResponse;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.main.adapters.OrderAdapter;
import com.lanririo.app.views.custom.CustomTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersFragment extends BaseFragment {

    @BindView(R.id.order_items)
    RecyclerView orderItems;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.empty_orders_message)
    CustomTextView emptyOrdersMessage;
    private OrderAdapter ordersAdapter;
    private Unbinder unbinder;

    public static OrdersFragment newInstance() {
        return new OrdersFragment();
    }

    private void showOrders(List<Order> orders) {

        // An empty list shows the message. INVISIBLE rather than GONE keeps the message's space in
        // the layout when it is hidden.
        if (orders.size() == 0) {
            emptyOrdersMessage.setVisibility(View.VISIBLE);
        } else {
            emptyOrdersMessage.setVisibility(View.INVISIBLE);
        }

        // A new adapter is built on every call, so each reply replaces the whole list rather than
        // adding to it.
        ordersAdapter = new OrderAdapter(orders);
        orderItems.setAdapter(ordersAdapter);
    }

    /**
     * Handed to pendingReply when a reply came while paused and was dropped, so that
     * the orders are asked for again on resume.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            loadOrders();
        }
    };

    private void loadOrders() {

        // Without a stored token no request is made and the progress bar is left as it was.
        TokenResponse token = AppPrefs.getToken(getActivity());
        if (token != null) {
            progressBar.setVisibility(View.VISIBLE);
            // The header value joins type and token with one space; for example, type "Bearer" and
            // token "abc" give "Bearer abc".
            String tokenHeader = token.getTokenType() + " " + token.getAccessToken();

            // enqueue returns at once, and one of the two callbacks below runs when the request
            // ends.
            LanririoApp.getApi().getUserOrders(tokenHeader).enqueue(new Callback<List<Order>>() {
                @Override
                public void onResponse(Call<List<Order>> call, Response<List<Order>> response) {
                    // The reply can arrive after onPause() has run, so the views are only touched while
                    // the flag is set.
                    if (resumed) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // A reply that is not successful only hides the progress bar, and the list
                        // and empty message keep their previous state.
                        if (response.isSuccessful()) {
                            showOrders(response.body());
                        }
                    } else {
                        pendingReply = reload;
                    }

                }

                @Override
                public void onFailure(Call<List<Order>> call, Throwable t) {
                    try {
                        if (resumed) {

                            // A failed request hides the progress bar and leaves the list as it
                            // was, with no error shown to the user.
                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            pendingReply = reload;
                        }
                    } catch (NullPointerException exception) {
                        exception.printStackTrace();
                    }

                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        // The Unbinder is kept so that onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set here, before showOrders supplies any adapter.
        orderItems.setLayoutManager(new LinearLayoutManager(getActivity()));

        TokenResponse tokenResponse = AppPrefs.getToken(getActivity());
        // A guest sees the empty-orders message at once and no request is sent.
        if (tokenResponse == null) {
            emptyOrdersMessage.setVisibility(View.VISIBLE);
        } else {
            loadOrders();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls orderItems, progressBar and emptyOrdersMessage, and a second call would
        // throw IllegalStateException.
        unbinder.unbind();
    }
}
