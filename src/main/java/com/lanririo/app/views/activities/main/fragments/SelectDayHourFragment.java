/*
 * Lists the configured delivery days under the shared header and lets the user pick a slot. Each
 * pick reported by the DayAdapter callback enables the confirm button and posts a
 * DeliverySlotEvent on the default EventBus. Listeners therefore get the slot as soon as it is
 * picked, not when the user confirms. Confirming logs an analytics event and pops this fragment
 * off the back stack once a slot is chosen. The views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.lanririo.app.R;
import com.lanririo.app.events.DeliverySlotEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.interfaces.OnSelectDayHour;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.adapters.DayAdapter;
import com.lanririo.app.views.custom.CustomButton;

public class SelectDayHourFragment extends FragmentWithHeader {
    @BindView(R.id.days_list)
    RecyclerView daysList;
    @BindView(R.id.confirm)
    CustomButton confirm;

    private DayAdapter adapter;

    private Unbinder unbinder;

    public static SelectDayHourFragment newInstance() {
        return new SelectDayHourFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_day_hour, container, false);
        // Binding here, before onViewCreated runs, is what makes daysList and confirm non-null
        // there; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        templateHeaderTitle.setText(getString(R.string.select_day_and_hour_to_deliver));
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);


        // Stays disabled until the adapter reports a pick, and confirmSelect checks this same flag
        // before leaving.
        confirm.setEnabled(false);

        AppSettings appSettings = AppPrefs.getAppSettings(getActivity());

        // Every onSelect posts a new event, so picking another day afterwards sends a second
        // DeliverySlotEvent rather than replacing the first.
        adapter = new DayAdapter(appSettings.getDeliveryDays(), new OnSelectDayHour() {
            @Override
            public void onSelect(int id, String deliveryDate, String deliveryDateShamsi) {
                confirm.setEnabled(true);
                EventBus.getDefault().post(new DeliverySlotEvent(id, deliveryDate, deliveryDateShamsi));
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The divider only borrows llm's vertical orientation; llm is never set on the list, which
        // gets its own default LinearLayoutManager below, also vertical.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), llm.getOrientation());
        daysList.addItemDecoration(dividerItemDecoration);

        daysList.setLayoutManager(new LinearLayoutManager(getActivity()));
        daysList.setAdapter(adapter);

        ToastHelper.showToast(getActivity(), getString(R.string.select_date), Toast.LENGTH_LONG);

    }

    @OnClick(R.id.confirm)
    public void confirmSelect() {
        // Logged before the enabled check, so it fires for any click that reaches this handler.
        AnalyticsEvents.logSelectDeliveryDate();

        if (confirm.isEnabled()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so nothing may use daysList or confirm once the
        // view is destroyed.
        unbinder.unbind();
    }

}
