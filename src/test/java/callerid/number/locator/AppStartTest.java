/*
 * Robolectric tests of start-up and navigation. They cover the splash screen's choice between the
 * permission screen and home; the permission screen's paths for granted, denied with rationale,
 * and denied for good; and the home cards. The helpers start, click, nextStarted and idle come
 * from AppTest. nextStarted yields the next intent an activity started, or null when there is
 * none, as the null assertions rely on. Permissions granted on the shadow application hold for the
 * rest of the test in which they are granted.
 */
package callerid.number.locator;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import callerid.number.locator.Activity.AllSimActivity;
import callerid.number.locator.Activity.BankInfoActivity;
import callerid.number.locator.Activity.LocationInfoActivity;
import callerid.number.locator.Activity.MainActivity;
import callerid.number.locator.Activity.PermissionActivity;
import callerid.number.locator.Fragment.FragmentNumber_locator;
import callerid.number.locator.Fragment.Fragment_Recharge;
import callerid.number.locator.Fragment.Fragment_USSD_codes;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {
    /**
     * The test application that Robolectric builds for each test. Permissions granted on it last
     * until that test ends.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Class<?> afterSplash() throws Exception {
        // Takes the launcher activity from the manifest instead of naming the splash class, so
        // this test follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // Nothing may start right away, because the splash screen waits before moving on.
        assertEquals(null, nextStarted());
        // Advances the main looper's clock by two seconds, which must cover the splash delay so
        // the delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Returns, as a class, the screen the splash chose.
        return Class.forName(nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashOpensThePermissionScreenWithoutPermissionsAndHomeWithThem() throws Exception {
        // A fresh test application has neither permission granted.
        assertEquals(PermissionActivity.class, afterSplash());
        // Both permissions are granted together; this test never checks just one of them.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, CALL_PHONE);
        assertEquals(MainActivity.class, afterSplash());
    }

    @Test
    public void allowRequestsBothPermissionsAndGrantingOpensHome() {
        PermissionActivity activity = start(PermissionActivity.class, null);
        click(activity.getWindow().getDecorView(), R.id.tvAllow);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The order matters: CALL_PHONE is requested before ACCESS_FINE_LOCATION.
        assertArrayEquals(new String[]{CALL_PHONE, ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // Simulates Android's answer to that request, with the same request code and both
        // permissions granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Home replaces the permission screen rather than stacking on top of it.
        assertTrue(activity.isFinishing());

        // both granted already, in Android's settings: Allow goes straight on
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, CALL_PHONE);
        activity = start(PermissionActivity.class, null);
        click(activity.getWindow().getDecorView(), R.id.tvAllow);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothDeniedWithRationaleShowsTheDialogWhoseGrantAsksAgain() {
        PermissionActivity activity = start(PermissionActivity.class, null);
        click(activity.getWindow().getDecorView(), R.id.tvAllow);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // Takes that intent out of the queue, so the null check below sees only what the denial
        // itself starts.
        nextStarted(); // Android's permission dialog
        // The rationale is set for CALL_PHONE alone, and that is enough to reach the dialog path.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CALL_PHONE, true);
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // A denial with a rationale starts no activity; it shows a dialog instead.
        assertEquals(null, nextStarted());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Grant", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work so the new request gets recorded.
        idle();
        // A different request object proves that Grant asked again, rather than the first request
        // still being the last one.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void bothDeniedForGoodSendsTheUserToSettings() {
        PermissionActivity activity = start(PermissionActivity.class, null);
        // Called without tapping Allow and with no rationale set, which is the denied-for-good
        // case.
        activity.onRequestPermissionsResult(PermissionActivity.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[]{CALL_PHONE, ACCESS_FINE_LOCATION}, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // This checks the exact toast text, so changing the message breaks the test.
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachHomeCardOpensItsScreen() {
        MainActivity home = start(MainActivity.class, null);
        // On its first start, home shows the number locator fragment without any tap.
        assertTrue(shown(home) instanceof FragmentNumber_locator);
        click(home.findViewById(R.id.card_ussd), R.id.card_ussd);
        assertTrue(shown(home) instanceof Fragment_USSD_codes);
        click(home.findViewById(R.id.card_recharge), R.id.card_recharge);
        assertTrue(shown(home) instanceof Fragment_Recharge);
        click(home.findViewById(R.id.card_locator), R.id.card_locator);
        assertTrue(shown(home) instanceof FragmentNumber_locator);

        // These are parallel arrays: card i must open screens[i].
        int[] cards = {R.id.card_sim, R.id.card_bank, R.id.card_location};
        Class<?>[] screens = {AllSimActivity.class, BankInfoActivity.class, LocationInfoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            click(home.findViewById(cards[i]), cards[i]);
            // All three cards are clicked on the same home screen, and their starts are read from
            // nextStarted in click order.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    /**
     * Reads whichever fragment currently fills frame_container, the area that
     * MainActivity.loadFragment replaces.
     */
    private static Fragment shown(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
