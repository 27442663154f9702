/*
 * Shows stores near the user as pins on a Google map. Tapping a pin opens a bottom sheet with the
 * store's details, call and directions actions, and a favorite toggle. A GoogleApiClient connects
 * in onStart and disconnects in onStop, and it drives fused location updates that reload the store
 * list whenever the user moves more than 500 metres from the last loaded point. Store results and
 * the map arrive asynchronously and in either order, so both paths call addStoreMarkers, which
 * does nothing until the map exists. Each store's favorite state is checked in the background, and
 * a generation counter discards marker callbacks that belong to an older redraw.
 */
package my.magnum.magnum4d.activity.options;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.stores.Store;
import my.magnum.magnum4d.core.model.stores.StoresResponse;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helpers.FavoriteCallback;
import my.magnum.magnum4d.util.helpers.LocationSettingsChecker;
import my.magnum.magnum4d.util.helper.PermissionHelper;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.location.LocationUpdateListener;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;
import my.magnum.magnum4d.util.helper.CustomTypefaceSpan;

/*
Displays nearby stores on a map.
Also tracks ( if given permissions ) the user's current location and offers directions or a call to the selected store.
 */

public class StoresActivity extends BaseActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMyLocationButtonClickListener,
        OnMapReadyCallback,
        DialogActionListener,
        PermissionHelper.PermissionCallback{

    @Bind(R.id.bottom_sheet) ConstraintLayout bottomSheetView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.game_logo) ImageView gameLogo;
    @Bind(R.id.store_title) TextView storeTitleView;
    @Bind(R.id.exit_image_view) ImageView exitImageView;
    @Bind(R.id.favorite_image_view) ImageView favoriteImageView;
    @Bind(R.id.address_text_view) TextView addressTextView;
    @Bind(R.id.call_store) TextView callStoreView;
    @Bind(R.id.store_directions) TextView storeDirectionsView;

    private GoogleMap map;
    private SupportMapFragment mapFragment;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private Location lastLocation;
    /**
     * This is true while the sheet is shown. showSheet and hideSheet keep it in step with the
     * animated translation.
     */
    private boolean sheetExpanded;
    private Store selectedStore;
    /**
     * Distance in pixels that the sheet is moved down when hidden. It is computed once, after the
     * first layout, as one and a half times the sheet's height.
     */
    private int bottomSheetOffset;
    /**
     * Marker for selectedStore, whose icon toggleFavorite changes. It is rebound whenever the
     * markers are redrawn.
     */
    private Marker selectedMarker;
    private ArrayList<Store> stores = new ArrayList<>();
    /**
     * The pending store request is kept so that onPause can cancel it.
     */
    private Call<StoresResponse> storesCall;
    private LocationUpdateListener locationListener;
    /**
     * Set after the first camera move to the user, so later location updates leave the camera
     * where it is.
     */
    private boolean cameraMoved = false;
    /**
     * Incremented on each marker redraw. Favorite callbacks compare against it to tell whether
     * their redraw is still the latest one.
     */
    private int markerGeneration = 0;

    // Loads the stores around the given latitude and longitude.
    private void loadStores(double latitude, double longitude) {
        // A reload replaces every marker, so an open sheet that describes the old selection is
        // closed first.
        if (sheetExpanded) {
            hideSheet();
        }
        storesCall = ApiClientProvider.getInstance(this).getStores(latitude, longitude, new CallbackResponseInterface<StoresResponse>() {
            @Override
            public void onSuccess(Response<StoresResponse> response) {
                // A response with no body or no store list leaves the current list and markers
                // unchanged.
                if (response.body() != null && response.body().getStores() != null) {
                    stores.clear();
                    stores = response.body().getStores();
                    addStoreMarkers(stores);
                }
            }

            @Override
            public void onFailure(Response<StoresResponse> response) {
                // The error is tagged OK_FAILURE, which onDialogAction handles by dismissing the
                // dialog.
                ErrorHandler.handleError(StoresActivity.this, response,StoresActivity.this, DialogActionType.OK_FAILURE);
            }
        });
    }

    // Adds map markers to our google map object.
    private void addStoreMarkers(ArrayList<Store> stores) {
        // Stores can arrive before onMapReady, which draws them then.
        if (map == null) {
            return;
        }
        // Clearing the map removes every marker, including the selected one, which is why the
        // callbacks below rebind selectedMarker.
        map.clear();
        // Example: a redraw takes generation 3. If another redraw starts before its favorite
        // checks return, the counter becomes 4, and every generation-3 callback then returns
        // without adding a marker, so the cleared map never shows pins from both passes.
        final int generation = ++markerGeneration;
        for (final Store store : stores) {
            if(store != null){
                // Favorite lookups are asynchronous, so each marker appears only when its own
                // check returns, and markers may appear in any order.
                AsyncExecutor.checkFavorite(store.getRetailerId(), new FavoriteCallback() {
                    @Override
                    public void callback(Object response) {
                        if (generation != markerGeneration) {
                            return;
                        }
                        // The result is cast straight to Boolean. It sets the store's flag and
                        // decides which pin icon is used.
                        if ((Boolean)response) {
                            store.setFavorite(true);
                            Marker marker = map.addMarker(new MarkerOptions().snippet(store.getAddress()).position(new LatLng(store.getLat(), store.getLng())).icon(BitmapDescriptorFactory.fromBitmap(ViewStyler.drawableToBitmap(StoresActivity.this, R.drawable.ic_map_pin_favorite))).title(store.getDescription()));
                            marker.setTag(store);
                            // This is a reference comparison. It matches only when this exact
                            // Store object is the selected one, as when toggleFavorite redraws
                            // from the same list.
                            if (selectedStore == store) {
                                selectedMarker = marker;
                            }
                        } else {
                            store.setFavorite(false);
                            Marker marker = map.addMarker(new MarkerOptions().snippet(store.getAddress()).position(new LatLng(store.getLat(), store.getLng())).icon(BitmapDescriptorFactory.fromBitmap(ViewStyler.drawableToBitmap(StoresActivity.this, R.drawable.ic_map_pin))).title(store.getDescription()));
                            marker.setTag(store);
                            if (selectedStore == store) {
                                selectedMarker = marker;
                            }
                        }
                    }
                });
            }
        }
    }

    // Sets up our initial map setting including the bottom sheet.
    private void initMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later, in onMapReady; until then map stays null.
        mapFragment.getMapAsync(this);
        Drawable callIcon = AppCompatResources.getDrawable(this, R.drawable.ic_call);
        callStoreView.setCompoundDrawablesWithIntrinsicBounds(callIcon, null, null, null);
        Drawable directionsIcon = AppCompatResources.getDrawable(this, R.drawable.ic_directions);
        storeDirectionsView.setCompoundDrawablesWithIntrinsicBounds(directionsIcon, null, null, null);

        // The sheet's height is zero before layout, so the offset is computed on the first global
        // layout pass.
        bottomSheetView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            // The listener removes itself on its first call, so the offset is
                            // calculated and applied only once. The older method name is used on
                            // API levels up to Jelly Bean.
                            bottomSheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            bottomSheetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        int height = bottomSheetView.getHeight();
                        // Example: a 200 px sheet gives an offset of 300 px, which pushes it down
                        // so it starts hidden. showSheet later moves it up by the same 300 px,
                        // back to a translation of 0.
                        bottomSheetOffset = height + (height / 2);
                        bottomSheetView.setTranslationY(bottomSheetOffset);
                    }
                });
    }

    // Toggles the selected store's favorite state.
    private void toggleFavorite() {
        // The toggle needs both a selected store and its current marker; until a pin is tapped it
        // does nothing.
        if (selectedStore != null && selectedMarker != null) {
            if (selectedStore.isFavorite()) {
                selectedStore.setFavorite(false);
                // Removing a favorite updates the flag, the stored favorites, the pin icon and the
                // sheet button in place, without redrawing the map.
                AsyncExecutor.removeFavorite(selectedStore.getRetailerId());
                selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(ViewStyler.drawableToBitmap(this, R.drawable.ic_map_pin)));
                favoriteImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite_plus));
            } else {
                selectedStore.setFavorite(true);
                selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(ViewStyler.drawableToBitmap(this, R.drawable.ic_map_pin_favorite)));
                favoriteImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite));
                AsyncExecutor.addFavorite(selectedStore);
                // Adding a favorite also redraws every marker from the current list. The selected
                // store's new marker is rebound to selectedMarker in its callback.
                addStoreMarkers(stores);
            }
        }
    }

    // Hides the bottom store sheet.
    private void hideSheet() {
        // translationYBy moves the sheet relative to its current position, so it drops by exactly
        // bottomSheetOffset over 300 ms.
        bottomSheetView.animate().translationYBy(bottomSheetOffset).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        sheetExpanded = false;
    }

    // Shows the bottom sheet view.
    private void showSheet() {
        // The guard keeps a tap on a second pin from moving an already open sheet further up; only
        // the sheet's content changes.
        if (!sheetExpanded) {
            bottomSheetView.animate().translationYBy(-bottomSheetOffset).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
        sheetExpanded = true;
    }

    // Builds our GoogleApiClient ready for use by our app.
    private void buildApiClient() {
        // This activity receives the connection callbacks. onConnected starts location updates
        // once the client connects in onStart.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    // Handles the action chosen in a dialog.
    @Override
    public void onDialogAction(DialogActionType actionType) {
        // OK_FAILURE and CANCEL both dismiss the dialog; any other action type is ignored.
        switch (actionType) {
            case OK_FAILURE:
            case CANCEL:
                DialogManager.getInstance().dismiss();
                break;
            case NETWORK_SETTINGS:
                StringUtils.openNetworkSettings(this);
                break;
            case LOCATION_SETTINGS:
                StringUtils.openLocationSettings(this);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so that the slide pair replaces the default exit animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    // Return the layout resource id for this activity.
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_stores;
    }

    // Return the title text for this activities toolbar.
    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.stores_activity);
    }

    // Enables the my-location layer once location permission is granted.
    @SuppressLint("MissingPermission")
    @Override
    public void onPermissionGranted() {
        // The method returns early when neither fine nor coarse location has been granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // When device location is off, the dialog is shown, but the my-location layer is still
        // enabled below.
        if (!LocationSettingsChecker.isLocationEnabled(this)) {
            DialogManager.getInstance().showLocationDisabledDialog(this, this);
        }
        map.setMyLocationEnabled(true);
    }

    @Override
    public void onPermissionDenied() {}

    protected void createLocationRequest() {
        // Asks for high-accuracy fixes about every 10 seconds, and accepts them as often as every
        // 5 seconds.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle bundle) {
        requestLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map, location request and client are built here, but the client connects only later,
        // in onStart.
        initMap();
        createLocationRequest();
        buildApiClient();
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            // Callbacks are unregistered before disconnecting so that the destroyed activity
            // receives no further connection events.
            apiClient.unregisterConnectionCallbacks(this);
            apiClient.unregisterConnectionFailedListener(this);
            removeLocationUpdates();
            apiClient.disconnect();
            apiClient = null;
        }
        if (map != null) {
            // The my-location layer is turned off only while a location permission is held.
            if (PermissionHelper.hasPermissions(this, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                map.setMyLocationEnabled(false);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // distanceTo returns metres. Example: the first fix loads stores. A fix 300 m away is
        // ignored and lastLocation stays put, so a later fix 600 m from that first point triggers
        // the next load.
        if (lastLocation == null || lastLocation.distanceTo(location) > 500) {
            lastLocation = location;
            loadStores(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        // Move the camera to the user on the first update.
        if (!cameraMoved && map != null) {
            // The camera moves to lastLocation, the point stores were loaded for. If the map was
            // not ready at the first fix, the move happens on a later update.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 14.0f));
            cameraMoved = true;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(this);
        map.setOnMyLocationButtonClickListener(this);
        // Draws any stores that arrived before the map existed.
        addStoreMarkers(stores);
        // Permission is requested only now because onPermissionGranted uses map to enable the
        // my-location layer.
        PermissionHelper.requestPermissions(this, this, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any exception from the tag cast, the font loading or the view updates is printed, and
        // the tap is otherwise ignored.
        try {
            selectedStore = (Store)marker.getTag();
            selectedMarker = marker;
            if (selectedStore != null) {
                if (selectedStore.isFavorite()) {
                    favoriteImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite));
                } else {
                    favoriteImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite_plus));
                }
                storeTitleView.setText(selectedStore.getDescription());
                Spanny span = new Spanny(selectedStore.getAddress(), new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf")));
                addressTextView.setText(span);
                callStoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // selectedStore is read when the button is pressed, not when the pin was
                        // tapped.
                        StringUtils.callPhone(StoresActivity.this, StoresActivity.this, selectedStore.getAhPhone());
                    }
                });
                storeDirectionsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StringUtils.openDirections(StoresActivity.this, selectedStore.getLat(), selectedStore.getLng());
                    }
                });
                showSheet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false keeps the map's default marker handling, which centres the camera on the
        // marker and shows its info window using the title and snippet.
        return false;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // When location is off, the dialog is shown and returning true consumes the click.
        // Returning false lets the map move the camera to the user.
        if (!LocationSettingsChecker.isLocationEnabled(this)) {
            DialogManager.getInstance().showLocationDisabledDialog(this, this);
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (storesCall != null) {
            // Cancelling the request stops a late response from redrawing the markers while the
            // activity is paused.
            storesCall.cancel();
        }
        // Updates stop here. They restart in onResume if the client is still connected, or in
        // onConnected after onStart reconnects.
        removeLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        PermissionHelper.handlePermissionResult(requestCode, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getScreenTracker().trackScreen(this, "STORE_LOCATOR");
        // Only a connected client can accept requests; otherwise onConnected starts the updates
        // once the connection completes.
        if (apiClient.isConnected()) {
            requestLocationUpdates();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (apiClient != null) {
            // This disconnect pairs with the connect in onStart.
            apiClient.disconnect();
        }
    }

    @OnClick({R.id.exit_image_view, R.id.favorite_image_view, R.id.bottom_sheet})
    public void onViewClicked(View view) {
        // The bottom sheet is also bound to this method but has no case here, so clicks on it do
        // nothing.
        switch (view.getId()) {
            case R.id.exit_image_view:
                hideSheet();
                break;
            case R.id.favorite_image_view:
                toggleFavorite();
                break;
        }
    }

    protected void requestLocationUpdates() {
        // Without either location permission, no updates are requested. The request is tried again
        // on the next onConnected or onResume.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The listener is created once and reused so that removeLocationUpdates can unregister the
        // same instance.
        if (locationListener == null) {
            locationListener = new LocationUpdateListener(this);
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationListener);
    }

    protected void removeLocationUpdates() {
        // Removal needs a connected client and a listener that was registered earlier; otherwise
        // there is nothing to remove.
        if (apiClient.isConnected()) {
            if (locationListener != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener);
            }
        }
    }
}
