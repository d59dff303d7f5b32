/*
 * Presents two payment option rows under the shared header, each paired with a tick icon, plus a
 * confirm button. A click on either row passes that row's tick to selectPaymentTick, which keeps
 * selectedTick as the single shared record of the current choice. The method id comes from the
 * tick's view id, and the label from PaymentMethodMapper. onViewCreated resets the choice and
 * disables confirm each time the view is built. The views are bound in onCreateView and released
 * in onDestroyView.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.lanririo.app.R;
import com.lanririo.app.events.PaymentMethodSelectedEvent;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.PaymentMethodMapper;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.IconTextView;

import java.util.Iterator;

/**
 * Lets the user pick one payment method; each pick shows only its tick and posts a PaymentMethodSelectedEvent with
 * the method id and label.
 */
public class SelectPaymentMethodFragment extends FragmentWithHeader {
    @BindView(R.id.payment_cart_be_cart)
    LinearLayout paymentCartBeCart;
    @BindView(R.id.payment_online)
    LinearLayout paymentOnline;
    @BindView(R.id.payment_cart_be_cart_tick)
    IconTextView paymentCartBeCartTick;
    @BindView(R.id.payment_online_tick)
    IconTextView paymentOnlineTick;
    @BindView(R.id.confirm)
    CustomButton confirm;

    private Unbinder unbinder;
    /**
     * Null until the first pick in this view; its null state is what enables confirm the first
     * time.
     */
    private IconTextView selectedTick = null;

    public static SelectPaymentMethodFragment newInstance() {
        return new SelectPaymentMethodFragment();
    }

    /**
     * Example: first pick online, selectedTick is null so confirm is enabled, and (1, label) is
     * posted; then pick the cart row, the online tick is hidden, and (2, label) is posted. Picking
     * the same row twice re-shows the same tick and posts the event again.
     */
    private void selectPaymentTick(IconTextView tick) {
        if (selectedTick != null) {
            selectedTick.setVisibility(View.INVISIBLE);
        } else {
            confirm.setEnabled(true);
        }
        tick.setVisibility(View.VISIBLE);
        selectedTick = tick;

        int selectedMethodId = getPaymentMethodId(tick);
        // The label is looked up from the mapped id, not read from the row's text.
        String selectedMethodLabel = PaymentMethodMapper.paymentMethodLabel(getActivity(), selectedMethodId);

        EventBus.getDefault().post(new PaymentMethodSelectedEvent(selectedMethodId, selectedMethodLabel));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_payment_method, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.payment_cart_be_cart)
    public void setPaymentCartBeCart(LinearLayout view) {
        selectPaymentTick(paymentCartBeCartTick);
    }

    @OnClick(R.id.payment_online)
    public void setPaymentOnline(LinearLayout view) {
        selectPaymentTick(paymentOnlineTick);
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        AnalyticsEvents.logSelectPaymentMethod();
        // Nothing is posted on confirm, because the chosen method was already sent when it was
        // picked.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        templateHeaderTitle.setText(getString(R.string.select_payment_method));
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        confirm.setEnabled(false);
        // Reset for each new view, so a recreated view starts with no tick and its first pick
        // enables confirm again.
        selectedTick = null;

        AppSettings appSettings = AppPrefs.getAppSettings(getActivity());
        // Only logs the configured payment methods; both options are shown no matter what this
        // list contains. Each element is read as an Integer, so any other type throws here.
        Iterator<Integer> iterator = appSettings.getPaymentMethods().iterator();
        while (iterator.hasNext()) {
            Log.d("TAG", "appSettings method " + iterator.next().intValue());
        }

        ToastHelper.showToast(getActivity(), getString(R.string.select_payment_method_toast), Toast.LENGTH_LONG);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // Maps the tick view of a payment option to its payment method id
    private int getPaymentMethodId(IconTextView view) {
        int selectedMethodId;
        // Example: paymentOnlineTick carries id payment_online_tick and gives 1,
        // paymentCartBeCartTick gives 2, and any other view falls to -1.
        switch (view.getId()) {
            case R.id.payment_cart_be_cart_tick: {
                selectedMethodId = 2;
                break;
            }
            case R.id.payment_online_tick: {
                selectedMethodId = 1;
                break;
            }
            default: {
                selectedMethodId = -1;
                break;
            }
        }
        return selectedMethodId;
    }
}
