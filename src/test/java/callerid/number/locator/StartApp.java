package callerid.number.locator;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as the host: `mvn -B test -Dtest=StartApp`
 * (-Dgrant.permissions=true grants the phone and location permissions first). It launches the
 * manifest's launcher activity, lets the splash's two seconds pass, starts each activity the app
 * asks for, and prints each screen with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property and gives false when it is unset.
        if (Boolean.getBoolean("grant.permissions")) {
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // This is the manifest's launcher activity; if there is none, the intent is null and
        // nothing runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Follows one started activity per screen and stops at the first screen that starts none.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Two seconds of simulated time let the splash's delayed start happen before the
            // screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // A GONE or INVISIBLE view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with no text print nothing, while their children are still walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
