/*
 * Checks the location screen against Robolectric's location and connectivity managers, with
 * Geocoder answered by the shadow below. Before each test the fine location permission is granted,
 * and each test then sets the providers, last known position, address and network it needs. The
 * first test follows a known position to the coordinates and address on screen, and checks that
 * the screen stops listening when it closes. The second checks each of three failure messages: no
 * position, location off, and no network.
 */
package callerid.number.locator;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import callerid.number.locator.Activity.LocationInfoActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationInfoTest.GeocoderWithAddress.class)
public class LocationInfoTest extends AppTest {
    /** The geocoding service: answers every position with the address a test gives. */
    @Implements(Geocoder.class)
    public static class GeocoderWithAddress {
        /**
         * Static, so the test can set the answer that the shadow instance created for the
         * activity's Geocoder returns; it starts empty and nothing shown resets it.
         */
        static List<Address> addresses = Collections.emptyList();
        /**
         * The thread of the latest lookup, so a test can check that geocoding ran off the main
         * thread.
         */
        static Thread askedOn;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedOn = Thread.currentThread();
            return addresses;
        }
    }

    /**
     * The same application object that the activity under test sees, so permissions and system
     * services set here reach it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationManager locationManager;

    @Before
    public void grantLocation() {
        // Runs before each test, so every case has the permission and differs only in providers,
        // position and network.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
    }

    /**
     * Both providers are switched together; a test never has just one of them on.
     */
    private void providers(boolean enabled) {
        shadowOf(locationManager).setProviderEnabled(NETWORK_PROVIDER, enabled);
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, enabled);
    }

    @Test
    public void showsThePhonesCoordinatesAndAddressAndStopsListeningWhenClosed() throws Exception {
        providers(true);
        Location position = new Location(GPS_PROVIDER);
        position.setLatitude(18.5204);
        position.setLongitude(73.8567);
        // A last known GPS fix lets the screen show a position without waiting for an update.
        shadowOf(locationManager).setLastKnownLocation(GPS_PROVIDER, position);
        Address address = new Address(Locale.getDefault());
        address.setLocality("Pune");
        address.setAdminArea("Maharashtra");
        address.setCountryName("India");
        GeocoderWithAddress.addresses = Collections.singletonList(address);

        // A controller is kept instead of using start() so the activity can be destroyed later and
        // its listeners checked.
        ActivityController<LocationInfoActivity> controller = Robolectric.buildActivity(LocationInfoActivity.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        // The city is filled only once the geocoder's answer comes back from another thread, so
        // the looper is run until it appears, for up to ten seconds.
        idleUntil(() -> !text(screen, R.id.txtCurrentCity).isEmpty());
        // The lookup must not have run on the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), GeocoderWithAddress.askedOn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.location_linear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txtInternet).getVisibility());
        // The coordinates are shown exactly as set, e.g. 18.5204 and not a rounded value.
        assertEquals("18.5204", text(screen, R.id.txtLatitude));
        assertEquals("73.8567", text(screen, R.id.txtLongtiude));
        assertEquals("Pune", text(screen, R.id.txtCurrentCity));
        assertEquals("Maharashtra", text(screen, R.id.txtCurrentState));
        assertEquals("India", text(screen, R.id.txtCurrentCountry));
        // The screen has registered for location updates while it is open, and must have none left
        // once it is destroyed.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        controller.destroy();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noNetworkNoPositionAndLocationOffEachTellTheUser() {
        providers(true);
        // No last known position is set in this case, so the result block stays hidden and
        // txtInternet shows the location message instead.
        View screen = start(LocationInfoActivity.class, null).getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.location_linear).getVisibility());
        assertEquals(app.getString(R.string.location), text(screen, R.id.txtInternet));

        // With both providers off the screen shows a dialog, and its positive button must open the
        // system location settings.
        providers(false);
        start(LocationInfoActivity.class, null);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        // A null active network means no connection at all, which brings the no_internet message.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen = start(LocationInfoActivity.class, null).getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.location_linear).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtInternet).getVisibility());
        assertEquals(app.getString(R.string.no_internet), text(screen, R.id.txtInternet));
    }
}
