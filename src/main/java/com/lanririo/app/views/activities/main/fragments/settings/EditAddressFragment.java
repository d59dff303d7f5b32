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
import com.lanririo.app.events.AddressesChangedEvent;
import com.lanririo.app.events.LocationDisabledEvent;
import com.lanririo.app.events.LocationHolder;
import com.lanririo.app.events.RequestLocationPermissionEvent;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.DeliveryTypes;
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
 * Screen for adding an address (mode typeNone) or editing the one passed in (mode typeStandard).
 * Sent coordinates come from map.a().a, the same position ab() puts the marker on.
 */
public class EditAddressFragment extends FragmentWithHeader implements LocationListener, GoogleMap.a, OnMapReadyCallback {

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
    private MapView mapView;
    private GoogleMap map;
    private View rootView;
    /**
     * Created on the first ab() call and only moved after that, so the map never gets a second
     * address marker.
     */
    private Marker marker = null;
    private MarkerOptions markerOptions = new MarkerOptions();
    private int mode;
    /**
     * Non-null only in typeStandard mode; every read of it below relies on that.
     */
    private Address editedAddress;

    public static EditAddressFragment newInstance() {
        EditAddressFragment fragment = new EditAddressFragment();
        return fragment;
    }

    /**
     * Upserts by id. An entry with the same id is overwritten in place through copyAddress,
     * otherwise the address is appended. The id must be non-null, or equals throws a
     * NullPointerException.
     */
    private void saveAddress(Address address) {
        //save changes
        User user = AppPrefs.getUser(i());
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
        // The user is stored before the event is posted, so subscribers that reload from AppPrefs
        // see the change.
        AppPrefs.saveUser(i(), user);
        EventBus.a().c(new AddressesChangedEvent());
    }

    /**
     * Checks address, full name and phone in that order and toasts only for the first empty one.
     * Whitespace-only text counts as empty.
     */
    private boolean validateInputs() {
        boolean flag = false;
        if (address.getText().toString().trim().length() == 0)
            ToastHelper.showToast(i(), "لطفا قسمت آدرس را پر کنید", Toast.LENGTH_LONG);
        else if (fullName.getText().toString().trim().length() == 0)
            ToastHelper.showToast(i(), "لطفا نام و نام خانوادگی دریافت کننده را وارد کنید", Toast.LENGTH_LONG);
        else if (phoneNumber.getText().toString().trim().length() == 0)
            ToastHelper.showToast(i(), "لطفا شماره تلفن دریافت کننده را وارد کنید", Toast.LENGTH_LONG);
        else {
            flag = true;
        }
        return flag;
    }

    /**
     * Both values stay null unless coarse-location permission is granted, a last location exists
     * and LocationChecker reports GPS enabled. lastLocation only decides this; the values come
     * from map.a().a.
     */
    private UserLocation buildUserLocation() {
        UserLocation userLocation = new UserLocation(null, null);
        if (ContextCompat.checkSelfPermission(i(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The cast requires the host to be MainActivity and throws ClassCastException
            // otherwise.
            Location lastLocation = LocationServices.b.a(((MainActivity) i()).getGoogleApiClient());
            if (lastLocation != null && LocationChecker.isGpsEnabled(i())) {
                userLocation.setLatitude(String.valueOf(map.a().a.a));
                userLocation.setLongitude(String.valueOf(map.a().a.b));
            }
        }
        return userLocation;
    }

    /**
     * In edit mode with a stored latitude, the stored address position replaces the device
     * location passed in.
     */
    private LatLng toLatLng(Location location) {
        LatLng temp = new LatLng(location.getLatitude(), location.getLongitude());
        if (mode == DeliveryTypes.typeStandard && editedAddress.getLatitude() != null)
            temp = new LatLng(editedAddress.getLatitude(), editedAddress.getLongitude());
        return temp;
    }

    private void moveToDefaultLocation() {
        LatLng tehran = new LatLng(35.711568, 51.407);
        // Wide zoom 11 here, against zoom 16 when centring on an actual location.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(tehran).zoom(11).build();
        map.a(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // ab() is called after every camera move here, so the marker follows the new position.
        ab();
    }

    private void moveToCurrentLocation() {
        // Without permission it requests it and shows the default view. Add mode stops there, but
        // edit mode goes on so a stored position can still be shown.
        if (ContextCompat.checkSelfPermission(i(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            EventBus.a().c(new RequestLocationPermissionEvent());
            moveToDefaultLocation();
            if (mode == DeliveryTypes.typeNone) return;
        }
        Location lastLocation = LocationServices.b.a(((MainActivity) i()).getGoogleApiClient());
        if (lastLocation != null) {
            LatLng latLng = toLatLng(lastLocation);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
            map.a(CameraUpdateFactory.newCameraPosition(cameraPosition));
            ab();
        } else if (mode == DeliveryTypes.typeStandard && editedAddress.getLatitude() != null) {
            LatLng latLng = new LatLng(editedAddress.getLatitude(), editedAddress.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
            map.a(CameraUpdateFactory.newCameraPosition(cameraPosition));
            ab();
        }
    }

    /**
     * Exactly one of add/update is made visible, depending on mode.
     */
    private void populateFields() {
        if (mode == DeliveryTypes.typeNone) {
            add.setVisibility(View.VISIBLE);
        } else {
            update.setVisibility(View.VISIBLE);
            address.setText(editedAddress.getAddress());
            fullName.setText(editedAddress.getFullName());
            phoneNumber.setText(editedAddress.getTel());
        }
    }

    private void readArguments() {
        // With no MODE_ADDRESS key, the screen defaults to add mode (typeNone).
        mode = g().getInt("MODE_ADDRESS", DeliveryTypes.typeNone);
        if (mode == DeliveryTypes.typeStandard) {
            editedAddress = (Address) g().getSerializable("OBJ_ADDRESS");
        } else {
            // Cleared explicitly so add mode never works on a previous address.
            editedAddress = null;
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode must be known before the view setup and map callbacks that read it.
        readArguments();
        try {
            rootView = inflater.inflate(R.layout.fragment_edit_address, container, false);

            MapsInitializer.initialize(i());
            mapView = (MapView) rootView.findViewById(R.id.map);
            mapView.a(savedInstanceState);
            // map stays null until onMapReady runs, and every use of map assumes it has.
            mapView.getMapAsync(this);
        } catch (InflateException e) {
            Log.e("TAG", "Inflate exception");
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Adds a new marker on each update and does not remove earlier ones.
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(location.getLatitude(), location.getLongitude()));
        options.a("جای شما");
        map.addMarker(options);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        populateFields();
        FontManager.applyRegularFont(i(), address, phoneNumber, fullName);
        templateHeaderTitle.setText(a(R.string.address));

        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        templateDelete.setVisibility(View.VISIBLE);
        // Delete is hidden in add mode; onClickDelete reads editedAddress, which is null there.
        if (mode == DeliveryTypes.typeNone) {
            templateDelete.setVisibility(View.INVISIBLE);
        }

        // This only notifies. The screen stays usable, and buildUserLocation then leaves the
        // coordinates null.
        if (!LocationChecker.isGpsEnabled(i())) {
            EventBus.a().c(new LocationDisabledEvent());
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Assigned first because moveToCurrentLocation moves this map's camera.
        this.map = map;
        this.map.a(this);
        moveToCurrentLocation();
    }

    // Keeps the address marker on the current camera target.
    @Override
    public void ab() {
        if (marker == null) {
            markerOptions.position(map.a().a);
            markerOptions.a("آدرس شما");
            marker = map.addMarker(markerOptions);
            marker.a();
        } else {
            marker.setPosition(map.a().a);
        }
    }

    @Override
    public void e() {
        super.e();
        unbinder.unbind();
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        mapView.b(outState);
    }

    @OnClick({R.id.add})
    public void addAddress() {
        if (validateInputs()) {
            UserLocation userLocation = buildUserLocation();
            Log.d("TAG", "userLocation " + userLocation.serialize());
            // Null coordinates are sent as empty strings.
            LanririoApp.getApi().addAddress(AppPrefs.getAuthorizationHeader(i()),
                    new Address(address.getText().toString().trim(), phoneNumber.getText().toString().trim(), fullName.getText().toString().trim(),
                            userLocation.getLatitude() == null ? "" : userLocation.getLatitude(),
                            userLocation.getLongitude() == null ? "" : userLocation.getLongitude()))
                    .enqueue(new Callback<Address>() {
                        @Override
                        public void onResponse(Call<Address> call, Response<Address> response) {
                            if (response.isSuccessful()) {
                                // Stores the server's returned Address rather than the local one,
                                // so the saved entry has the id from the response.
                                saveAddress(response.body());
                                ToastHelper.showToast(i(), "آدرس جدید با موفقیت اضافه شد.", Toast.LENGTH_LONG);
                                i().e().c();
                            }
                        }

                        // Nothing happens on failure, so the screen stays open with its input.
                        @Override
                        public void onFailure(Call<Address> call, Throwable t) {

                        }
                    });
        }
    }

    @OnClick({R.id.template_header_delete})
    public void onClickDelete() {
        ((MainActivity) i()).openFragment(new LoadingFragment());
        // Only edit mode reaches here. LoadingFragment is opened first, and every outcome below
        // makes the same i().e().c() call at least once.
        LanririoApp.getApi().deleteAddress(AppPrefs.getAuthorizationHeader(i()), editedAddress.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "address " + response.message());
                if (response.isSuccessful()) {
                    // The local copy is removed only after the server reports success.
                    AppPrefs.removeAddress(i(), editedAddress.getId());
                    EventBus.a().c(new AddressesChangedEvent());
                    // closes the loading screen and then this screen
                    i().e().c();
                    i().e().c();
                    ToastHelper.showToast(i(), "با موفقیت حذف شد", Toast.LENGTH_LONG);
                } else {
                    i().e().c();
                    ToastHelper.showToast(i(), "متاسفانه مشکلی پیش آمده", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastHelper.showToast(i(), "متاسفانه مشکلی پیش آمده", Toast.LENGTH_SHORT);
                i().e().c();
            }
        });
    }

    @Subscribe
    public void onEvent(LocationHolder event) {
        moveToCurrentLocation();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.d();
    }

    @Override
    public void r() {
        super.r();
        mapView.a();
        EventBus.a().a(this);
    }

    @Override
    public void s() {
        super.s();
        mapView.b();
        EventBus.a().b(this);
    }

    @Override
    public void t() {
        super.t();
        mapView.c();
    }

    @OnClick({R.id.update})
    public void updateAddress() {
        // editedAddress is changed before the request is sent. If the request fails, this object
        // keeps the new values but AppPrefs keeps the old ones.
        editedAddress.setAddress(address.getText().toString().trim());
        editedAddress.setFullName(fullName.getText().toString().trim());
        editedAddress.setTel(phoneNumber.getText().toString().trim());
        // Coordinates always come from map.a().a here, whatever the permission or GPS state.
        editedAddress.setLatitude(String.valueOf(map.a().a.a));
        editedAddress.setLongitude(String.valueOf(map.a().a.b));
        LanririoApp.getApi().editAddress(AppPrefs.getAuthorizationHeader(i()), editedAddress).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The id is unchanged, so saveAddress replaces the stored entry instead of
                    // adding a duplicate.
                    saveAddress(editedAddress);
                    ToastHelper.showToast(i(), "تغییرات با موفقیت اعمال شد.", Toast.LENGTH_LONG);
                    i().e().c();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
