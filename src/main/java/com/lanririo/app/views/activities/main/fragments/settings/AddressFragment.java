/*
 * Shows the signed-in user's saved addresses, either as a plain list or, when the
 * MODE_SELECT_ADDRESS argument is true, as a picker with a confirm button. The mode is read before
 * inflating and chooses the layout, header and adapter behavior. Adding an address opens the edit
 * screen, going first through the sign-up wall when there is no token. After sign-up the user info
 * is fetched, and its completion event reloads the list and opens the edit screen. Event
 * subscriptions are active only between onResume and onPause.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.R;
import com.lanririo.app.events.SelectAddressEvent;
import com.lanririo.app.events.AddressesUpdatedEvent;
import com.lanririo.app.events.UserInfoRequestFinishedEvent;
import com.lanririo.app.events.signup.AddressSignUpEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AddressEditModes;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.interfaces.runapi.GetUserInfoAfterLogin;
import com.lanririo.app.models.Address;
import com.lanririo.app.models.User;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.AddressAdapter;
import com.lanririo.app.views.activities.main.fragments.SignUpWallFragment;
import com.lanririo.app.views.custom.CustomButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressFragment extends FragmentWithHeader {

    /**
     * Shared with the adapter and refilled in place, so the adapter always sees the current
     * contents.
     */
    private List<Address> addresses = new ArrayList<>();
    private AddressAdapter addressAdapter;
    /**
     * Fixed once in onCreateView; every later step reads it to pick layout, header text and hints.
     */
    private boolean selectMode = false;
    private Unbinder unbinder;

    @BindView(R.id.address_items)
    RecyclerView addressItems;

    @BindView(R.id.address_header)
    FrameLayout addressHeader;

    @BindView(R.id.confirm)
    CustomButton confirm;

    public static AddressFragment newInstance() {
        return new AddressFragment();
    }

    private void loadAddresses() {
        // With no stored user, the list and any hint are left unchanged.
        User user = AppPrefs.getUser(getActivity());
        if (user != null) {
            addresses.clear();
            for (Address address : user.getAddresses()) {
                addresses.add(address);
            }
            Log.d("TAG", "list data " + addresses.size());
            addressAdapter.notifyDataSetChanged();

            // In select mode the hint depends on the count: zero asks the user to add an address,
            // otherwise to pick one.
            if (selectMode) {
                if (addresses.size() == 0) {
                    ToastHelper.showToast(getActivity(), getString(R.string.add_one_address), Toast.LENGTH_LONG);
                } else {
                    ToastHelper.showToast(getActivity(), getString(R.string.select_one_address), Toast.LENGTH_LONG);
                }
            }
        }
    }

    private void readSelectMode() {
        // Without arguments the fragment stays in plain list mode.
        if (getArguments() != null) {
            selectMode = getArguments().getBoolean("MODE_SELECT_ADDRESS", false);
        }
    }

    private void setupList() {

        if (selectMode) {
            templateHeaderTitle.setText(getString(R.string.select_address));
            // The button is enabled only by the SelectAddressEvent handler.
            confirm.setEnabled(false);
        } else {
            // Plain mode hides the header block and the confirm button, leaving just the list.
            addressHeader.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
        }

        // The adapter gets the same list object and the mode, so it can behave as a picker when
        // selecting.
        addressAdapter = new AddressAdapter(addresses, selectMode);
        addressItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        addressItems.setAdapter(addressAdapter);
    }

    // Not logged in: go through the sign-up wall first
    private void handleAddAddress() {
        // A null token means the user is not signed in; the AddressSignUpEvent passed to the wall
        // is the one handled below.
        if (AppPrefs.getToken(getActivity()) == null) {
            ((MainActivity) getActivity()).openFragment(SignUpWallFragment.newInstance(new AddressSignUpEvent(), AnalyticsEvents.address_fragment));
        } else {
            openEditAddress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView;
        // Must run before inflating, since the mode decides which layout, and so which views, get
        // bound.
        readSelectMode();

        if (selectMode) {
            fragmentView = inflater.inflate(R.layout.fragment_address_select, container, false);
        } else {
            fragmentView = inflater.inflate(R.layout.fragment_address, container, false);
        }

        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        // setupList must come first because loadAddresses notifies addressAdapter.
        setupList();
        loadAddresses();
    }

    @OnClick(R.id.add_address)
    public void addAddress() {
        handleAddAddress();
    }

    public void openEditAddress() {

        EditAddressFragment editAddressFragment = EditAddressFragment.newInstance();
        Bundle bundle = new Bundle();
        // The edit screen is opened in mode MODE_ADD under MODE_ADDRESS.
        bundle.putInt("MODE_ADDRESS", AddressEditModes.MODE_ADD);
        editAddressFragment.setArguments(bundle);
        ((MainActivity) getActivity()).openFragment(editAddressFragment);
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Confirming pops this screen off the back stack; the choice itself is not passed on from
        // here.
        getActivity().getSupportFragmentManager().popBackStack();
        AnalyticsEvents.logSelectAddress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Subscribe
    public void onEvent(AddressSignUpEvent event) {
        // After sign-up the user info is fetched, and the resulting UserInfoRequestFinishedEvent reloads
        // the list and opens the edit screen.
        new GetUserInfoAfterLogin().run(getActivity());
    }

    @Subscribe
    public void onEvent(SelectAddressEvent event) {
        // Any selected address enables confirm; it is never disabled again while this view exists.
        Log.d("TAG", "SelectAddressEvent " + event.getAddress().getAddress());
        confirm.setEnabled(true);
    }


    @Subscribe
    public void onEvent(AddressesUpdatedEvent event) {
        // Arriving after an address edit, the keyboard is hidden before the list is reloaded from
        // the stored user.
        hideKeyboard();
        loadAddresses();
    }

    @Subscribe
    public void onEvent(UserInfoRequestFinishedEvent event) {
        // Reloads first so the list shows the fetched user's addresses, then continues the pending
        // add.
        loadAddresses();
        openEditAddress();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed; events posted while paused are missed by this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }
}
