/*
 * Drives the store locator under Robolectric. nearbyStores grants both location permissions, opens
 * the locator from the options screen and pushes a simulated GPS fix. It then waits until the map
 * holds eight child views. Each test builds on that helper: it taps map rows and the call,
 * directions and favourite views, then starts a fresh OptionsActivity to check what the favourite
 * choice carried back to the options.
 */
package my.magnum.magnum4d.activity.options;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The store locator of the account options: nearby stores from the location, a favourite store, call and directions. */
@RunWith(RobolectricTestRunner.class)
public class StoresActivityTest {
    /**
     * JUnit applies this rule around each test, so every test gets its own StubServer instance.
     */
    @Rule
    public final StubServer server = new StubServer();

    /** The store locator from the options, located in Kuala Lumpur: its map shows the nearby stores. */
    private static StoresActivity nearbyStores(OptionsActivity options) {
        // Both permissions are granted before the locator is opened, so it starts already holding
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((View) options.mStoresView.getParent()).performClick();
        // Robolectric only records the intent the options screen started; StartApp.start turns it
        // into a running StoresActivity.
        StoresActivity stores = (StoresActivity) StartApp.start(shadowOf(options).getNextStartedActivity());
        // The fix is at latitude 3.1390, longitude 101.6869. The shadow of the application's
        // LocationManager hands it on as the current position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(3.1390);
        here.setLongitude(101.6869);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(here);
        ViewGroup map = stores.findViewById(R.id.map);
        // Returns only once the map holds eight children, the count the tests index into with
        // getChildAt.
        TestSupport.await(() -> map.getChildCount() == 8);
        return stores;
    }

    @Test
    public void locationGivesTheNearbyStoresAndTheFavouriteStoreComesToTheOptions() {
        OptionsActivity options = OptionsActivityTest.openOptions();
        // Before any favourite is chosen, the options keep the call view hidden.
        assertEquals(View.GONE, options.mCallView.getVisibility());
        StoresActivity stores = nearbyStores(options);
        ViewGroup map = stores.findViewById(R.id.map);
        TextView nearest = (TextView) map.getChildAt(0);
        // Child 0 is the nearest store; its text puts the name and the address on two lines.
        assertEquals("Brickfields Lottery Outlet\n88 Jalan Tun Sambanthan, 50470 Kuala Lumpur", nearest.getText().toString());

        nearest.performClick();
        // Selecting a row fills storeTitleView with the store name alone, without the address
        // line.
        assertEquals("Brickfields Lottery Outlet", stores.storeTitleView.getText().toString());
        // Calling goes through an AlertDialog first. The dial intent appears only after its
        // positive button, so the test waits up to two seconds for it.
        stores.callStoreView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = StartApp.awaitStarted(2_000);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call; the
        // number travels as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:03-22710003", call.getDataString());
        stores.storeDirectionsView.performClick();
        // Directions are a geo: URI at 0,0 with the store's own coordinates as the query, to six
        // decimals: 3.130200,101.686000, not the simulated position.
        assertEquals("geo:0,0?q=3.130200,101.686000", shadowOf(stores).getNextStartedActivity().getDataString());
        stores.favoriteImageView.performClick();

        // A new options screen shows the saved favourite. Its label fills in later, so the test
        // waits for the text instead of asserting at once.
        OptionsActivity again = (OptionsActivity) StartApp.start(new Intent(stores, OptionsActivity.class));
        TestSupport.await(() -> again.mStoresView.getText().toString().equals("Favourite store: Brickfields Lottery Outlet"));
        // With a favourite set, the call view shows, and the options' own directions button sends
        // the same geo URI the locator did.
        assertEquals(View.VISIBLE, again.mCallView.getVisibility());
        again.mDirectionsView.performClick();
        assertEquals("geo:0,0?q=3.130200,101.686000", shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFavouriteStoreIsOneMarkingAnotherReplacesItAndUnmarkingLeavesNone() {
        // Favouring row 0 and then row 1 must leave only the second store as the favourite.
        StoresActivity stores = nearbyStores(OptionsActivityTest.openOptions());
        ViewGroup map = stores.findViewById(R.id.map);
        map.getChildAt(0).performClick();
        stores.favoriteImageView.performClick();
        // The map is awaited at eight children again before row 1 is tapped, so the tap reaches a
        // placed row.
        TestSupport.await(() -> map.getChildCount() == 8);
        map.getChildAt(1).performClick();
        // The second store's name is read from the title rather than written out, so the check
        // holds whatever order the nearby stores come in.
        String second = stores.storeTitleView.getText().toString();
        stores.favoriteImageView.performClick();
        OptionsActivity options = (OptionsActivity) StartApp.start(new Intent(stores, OptionsActivity.class));
        TestSupport.await(() -> options.mStoresView.getText().toString().equals("Favourite store: " + second));

        // Tapping the favourite view again on the same selected store unmarks it.
        stores.favoriteImageView.performClick();
        OptionsActivity none = (OptionsActivity) StartApp.start(new Intent(stores, OptionsActivity.class));
        // With no favourite, the label falls back to the favorite_store_message string and the
        // call view is gone again.
        TestSupport.await(() -> none.mStoresView.getText().toString().equals(none.getString(R.string.favorite_store_message)));
        assertEquals(View.GONE, none.mCallView.getVisibility());
    }
}
