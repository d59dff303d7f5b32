/*
 * Lets the user add a delivery address, or edit or delete the one passed in, by typing the
 * address, recipient name and phone and panning a map whose centre carries a marker.
 * readArguments() runs first in onCreateView and sets mode and editedAddress, which
 * populateFields(), the header setup and the map callbacks all branch on. The map field is set
 * only in onMapReady(), so buildUserLocation(), onCameraIdle() and updateAddress() need the map to
 * be ready. Requests go through LanririoApp.getApi(). A successful add or edit is merged into the
 * stored user by saveAddress(), which posts AddressesUpdatedEvent, and then the back stack is
 * popped.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.AddressesUpdatedEvent;
import com.lanririo.app.events.SetUpLocationEvent;
import com.lanririo.app.events.LocationFoundEvent;
import com.lanririo.app.events.AskLocationPermissionEvent;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AddressEditModes;
import com.lanririo.app.util.FontManager;
import com.lanririo.app.util.LocationChecker;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.models.Address;
import com.lanririo.app.models.User;
import com.lanririo.app.models.UserLocation;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.fragments.LoadingFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding an address (mode MODE_ADD) or editing the one passed in (mode MODE_EDIT).
 * Sent coordinates come from map.getCameraPosition().target, the same position onCameraIdle() puts the marker on.
 */
public class EditAddressFragment extends FragmentWithHeader implements LocationListener, GoogleMap.OnCameraIdleListener, OnMapReadyCallback {

    /**
     * Set by ButterKnife.bind() in onCreateView and released in onDestroyView().
     */
    private Unbinder unbinder;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.full_name)
    EditText fullName;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.add)
    CustomButton add;
    @BindView(R.id.update)
    CustomButton update;
    /**
     * Every fragment lifecycle callback below (onCreate, onResume, onPause, onLowMemory,
     * onSaveInstanceState, onDestroy) is forwarded to this view, as MapView requires.
     */
    private MapView mapView;
    /**
     * Null until onMapReady(); any earlier read of it throws.
     */
    private GoogleMap map;
    private View rootView;
    /**
     * Created on the first onCameraIdle() call and only moved after that, so the map never gets a second
     * address marker.
     */
    private Marker marker = null;
    /**
     * Used only to build the first marker in onCameraIdle(); later moves go through
     * marker.setPosition().
     */
    private MarkerOptions markerOptions = new MarkerOptions();
    /**
     * One of AddressEditModes.MODE_ADD or MODE_EDIT, read from the arguments before the view is
     * built.
     */
    private int mode;
    /**
     * Non-null only in MODE_EDIT mode; every read of it below relies on that.
     */
    private Address editedAddress;

    public static EditAddressFragment newInstance() {
        return new EditAddressFragment();
    }

    /**
     * Matches by id against the stored user's addresses: a match has its fields overwritten
     * through copyAddress(), and no match means the address is appended. For example, with stored
     * ids 3 and 7, an address with id 7 updates the second entry and one with id 9 is added as a
     * third. address.getId() must be non-null because equals() is called on it.
     */
    private void saveAddress(Address address) {
        //save changes
        User user = AppPrefs.getUser(getActivity());
        boolean found = false;
        for (Address a : user.getAddresses()) {
            if (address.getId().equals(a.getId())) {
                a.copyAddress(address);
                found = true;
                break;
            }
        }
        if (!found) {
            user.getAddresses().add(address);
        }
        AppPrefs.saveUser(getActivity(), user);
        EventBus.getDefault().post(new AddressesUpdatedEvent());
    }

    /**
     * Checks address, then full name, then phone, and shows a long toast only for the first empty
     * one. trim() makes whitespace-only input count as empty.
     */
    private boolean validateInputs() {
        boolean valid = false;
        if (address.getText().toString().trim().length() == 0)
            ToastHelper.showToast(getActivity(), "لطفا قسمت آدرس را پر کنید", Toast.LENGTH_LONG);
        else if (fullName.getText().toString().trim().length() == 0)
            ToastHelper.showToast(getActivity(), "لطفا نام و نام خانوادگی دریافت کننده را وارد کنید", Toast.LENGTH_LONG);
        else if (phoneNumber.getText().toString().trim().length() == 0)
            ToastHelper.showToast(getActivity(), "لطفا شماره تلفن دریافت کننده را وارد کنید", Toast.LENGTH_LONG);
        else {
            valid = true;
        }
        return valid;
    }

    /**
     * Both values stay null unless coarse-location permission is granted, a last location exists
     * and LocationChecker reports GPS enabled. lastLocation only decides this; the values come
     * from map.getCameraPosition().target.
     */
    private UserLocation buildUserLocation() {
        // Starts as (null, null); addAddress() sends each null as an empty string.
        UserLocation userLocation = new UserLocation(null, null);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(((MainActivity) getActivity()).getGoogleApiClient());
            if (lastLocation != null && LocationChecker.isGpsEnabled(getActivity())) {
                userLocation.setLatitude(String.valueOf(map.getCameraPosition().target.latitude));
                userLocation.setLongitude(String.valueOf(map.getCameraPosition().target.longitude));
            }
        }
        return userLocation;
    }

    /**
     * In edit mode with a stored latitude, the stored position replaces the device location, so
     * editing reopens the map on the saved point.
     */
    private LatLng toLatLng(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (mode == AddressEditModes.MODE_EDIT && editedAddress.getLatitude() != null)
            latLng = new LatLng(editedAddress.getLatitude(), editedAddress.getLongitude());
        return latLng;
    }

    /**
     * Fixed fallback target at zoom 11, used when there is no location permission.
     */
    private void moveToDefaultLocation() {
        LatLng tehran = new LatLng(35.711568, 51.407);
        CameraPosition cameraPosition = new CameraPosition.Builder().target(tehran).zoom(11).build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // onCameraIdle() is called after every camera move here, so the marker follows the new position.
        onCameraIdle();
    }

    /**
     * Traced cases: with a last location the camera goes to toLatLng() at zoom 16. Without one,
     * edit mode with stored coordinates goes to those. Otherwise, with permission granted but no
     * last location, the camera is not moved here.
     */
    private void moveToCurrentLocation() {
        // Without permission it requests it and shows the default view. Add mode stops there, but
        // edit mode goes on, without the last location, so a stored position can still be shown.
        boolean granted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            EventBus.getDefault().post(new AskLocationPermissionEvent());
            moveToDefaultLocation();
            if (mode == AddressEditModes.MODE_ADD) return;
        }
        Location lastLocation = granted ? LocationServices.FusedLocationApi.getLastLocation(((MainActivity) getActivity()).getGoogleApiClient()) : null;
        if (lastLocation != null) {
            LatLng latLng = toLatLng(lastLocation);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            onCameraIdle();
        } else if (mode == AddressEditModes.MODE_EDIT && editedAddress.getLatitude() != null) {
            LatLng latLng = new LatLng(editedAddress.getLatitude(), editedAddress.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            onCameraIdle();
        }
    }

    /**
     * Shows only the button that matches the mode; in edit mode the three fields are pre-filled
     * from editedAddress.
     */
    private void populateFields() {
        if (mode == AddressEditModes.MODE_ADD) {
            add.setVisibility(View.VISIBLE);
        } else {
            update.setVisibility(View.VISIBLE);
            address.setText(editedAddress.getAddress());
            fullName.setText(editedAddress.getFullName());
            phoneNumber.setText(editedAddress.getTel());
        }
    }

    private void readArguments() {
        // With no MODE_ADDRESS key, the screen defaults to add mode (MODE_ADD).
        mode = getArguments().getInt("MODE_ADDRESS", AddressEditModes.MODE_ADD);
        if (mode == AddressEditModes.MODE_EDIT) {
            // Edit mode needs the Address under "OBJ_ADDRESS"; later code dereferences
            // editedAddress without a null check.
            editedAddress = (Address) getArguments().getSerializable("OBJ_ADDRESS");
        } else {
            editedAddress = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before inflation so mode and editedAddress are set before onViewCreated() and
        // onMapReady() use them.
        readArguments();
        try {
            rootView = inflater.inflate(R.layout.fragment_edit_address, container, false);

            // Initialises the Maps classes before the MapView is used; getMapAsync(this) later
            // delivers the map to onMapReady().
            MapsInitializer.initialize(getActivity());
            mapView = rootView.findViewById(R.id.map);
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        } catch (InflateException e) {
            Log.e("TAG", "Inflate exception");
        }
        // Binds the EditText and button fields so populateFields() in onViewCreated() can use
        // them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Adds a separate marker at each reported location; it is not the address marker kept in the
     * marker field.
     */
    @Override
    public void onLocationChanged(Location location) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(location.getLatitude(), location.getLongitude()));
        options.title("جای شما");
        map.addMarker(options);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateFields();
        FontManager.applyRegularFont(getActivity(), address, phoneNumber, fullName);
        // The header views are not declared in this class; this screen sets its title and hides
        // the cart icon and count.
        templateHeaderTitle.setText(getString(R.string.address));

        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        // The delete icon is shown and then hidden again in add mode, so onClickDelete() can be
        // clicked only in edit mode.
        templateDelete.setVisibility(View.VISIBLE);
        if (mode == AddressEditModes.MODE_ADD) {
            templateDelete.setVisibility(View.INVISIBLE);
        }

        // When GPS is off, SetUpLocationEvent is posted so other code can handle location setup.
        if (!LocationChecker.isGpsEnabled(getActivity())) {
            EventBus.getDefault().post(new SetUpLocationEvent());
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is stored before moveToCurrentLocation(), which reads it through onCameraIdle().
        // The idle listener then keeps the marker on the centre after the user drags the map.
        this.map = map;
        this.map.setOnCameraIdleListener(this);
        moveToCurrentLocation();
    }

    // Keeps the address marker on the current camera target.
    @Override
    public void onCameraIdle() {
        if (marker == null) {
            markerOptions.position(map.getCameraPosition().target);
            markerOptions.title("آدرس شما");
            marker = map.addMarker(markerOptions);
            marker.showInfoWindow();
        } else {
            marker.setPosition(map.getCameraPosition().target);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the map's own state into the same bundle that onCreateView later hands back to
        // mapView.onCreate().
        mapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.add})
    public void addAddress() {
        if (validateInputs()) {
            // Without permission, a last location or GPS, both coordinates are sent as "" and the
            // address is created with no position. Arguments are passed as address, phone, full
            // name, latitude, longitude.
            UserLocation userLocation = buildUserLocation();
            Log.d("TAG", "userLocation " + userLocation.serialize());
            LanririoApp.getApi().addAddress(AppPrefs.getAuthorizationHeader(getActivity()),
                    new Address(address.getText().toString().trim(), phoneNumber.getText().toString().trim(), fullName.getText().toString().trim(),
                            userLocation.getLatitude() == null ? "" : userLocation.getLatitude(),
                            userLocation.getLongitude() == null ? "" : userLocation.getLongitude()))
                    .enqueue(new Callback<Address>() {
                        @Override
                        public void onResponse(Call<Address> call, Response<Address> response) {
                            if (response.isSuccessful()) {
                                // Saves the server's returned Address, so the stored entry carries
                                // the id the server assigned.
                                saveAddress(response.body());
                                ToastHelper.showToast(getActivity(), "آدرس جدید با موفقیت اضافه شد.", Toast.LENGTH_LONG);
                                getActivity().getSupportFragmentManager().popBackStack();
                            } else {
                                ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_LONG);
                            }
                        }

                        // On failure the screen stays open with its input.
                        @Override
                        public void onFailure(Call<Address> call, Throwable t) {
                            ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_LONG);
                        }
                    });
        }
    }

    @OnClick({R.id.template_header_delete})
    public void onClickDelete() {
        ((MainActivity) getActivity()).openFragment(new LoadingFragment());
        // Only edit mode reaches here. LoadingFragment is opened first, and every outcome below
        // makes the same getActivity().getSupportFragmentManager().popBackStack() call at least once.
        LanririoApp.getApi().deleteAddress(AppPrefs.getAuthorizationHeader(getActivity()), editedAddress.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "address " + response.message());
                // On success the address is removed locally by id and AddressesUpdatedEvent is
                // posted before the screens are popped, so listeners can refresh.
                if (response.isSuccessful()) {
                    AppPrefs.removeAddress(getActivity(), editedAddress.getId());
                    EventBus.getDefault().post(new AddressesUpdatedEvent());
                    // closes the loading screen and then this screen
                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().getSupportFragmentManager().popBackStack();
                    ToastHelper.showToast(getActivity(), "با موفقیت حذف شد", Toast.LENGTH_LONG);
                } else {
                    // A single pop removes only the loading screen, leaving this screen open for
                    // another try.
                    getActivity().getSupportFragmentManager().popBackStack();
                    ToastHelper.showToast(getActivity(), "متاسفانه مشکلی پیش آمده", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastHelper.showToast(getActivity(), "متاسفانه مشکلی پیش آمده", Toast.LENGTH_SHORT);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Subscribe
    public void onEvent(LocationFoundEvent event) {
        moveToCurrentLocation();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Registration here is paired with unregister() in onPause(), so events are not delivered
        // to a paused fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @OnClick({R.id.update})
    public void updateAddress() {
        // Input is written into editedAddress before the request, so the object stays changed even
        // if the call fails. Only a successful response stores it through saveAddress().
        if (!validateInputs()) return;
        editedAddress.setAddress(address.getText().toString().trim());
        editedAddress.setFullName(fullName.getText().toString().trim());
        editedAddress.setTel(phoneNumber.getText().toString().trim());
        // Coordinates always come from map.getCameraPosition().target here, whatever the permission or GPS state.
        editedAddress.setLatitude(String.valueOf(map.getCameraPosition().target.latitude));
        editedAddress.setLongitude(String.valueOf(map.getCameraPosition().target.longitude));
        LanririoApp.getApi().editAddress(AppPrefs.getAuthorizationHeader(getActivity()), editedAddress).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // editedAddress keeps its original id, so saveAddress() finds the stored entry
                    // and updates it in place rather than appending.
                    saveAddress(editedAddress);
                    ToastHelper.showToast(getActivity(), "تغییرات با موفقیت اعمال شد.", Toast.LENGTH_LONG);
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_LONG);
            }
        });
    }
}
