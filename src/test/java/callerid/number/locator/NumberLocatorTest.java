package callerid.number.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import callerid.number.locator.Activity.MainActivity;
import callerid.number.locator.Activity.NumberLocatorActivity;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import numberingplan.NumberingPlanServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest extends AppTest {
    private static HttpServer server;

    @BeforeClass
    public static void startNumberingPlanServer() throws Exception {
        server = NumberingPlanServer.start(0, Paths.get("stubs/numbering-plan/numbering-plan.txt"));
        System.setProperty("numbering.plan.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopNumberingPlanServer() {
        server.stop(0);
    }

    /** Types the number, taps search and waits for the answer: a result or a toast. */
    private static void lookUp(Activity screen, String number) throws InterruptedException {
        EditText mobile = screen.findViewById(R.id.mobile_number);
        mobile.setText(number);
        shadowOf(screen).setCurrentFocus(mobile);
        click(screen.getWindow().getDecorView(), R.id.btn_search_mobile);
        long deadline = System.currentTimeMillis() + 10000;
        while (text(screen.getWindow().getDecorView(), R.id.txtLocation).isEmpty()
                && ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void homeFindsANumberOfTheCountryPickedThroughTheSearch() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        assertEquals("+91", text(home.getWindow().getDecorView(), R.id.country_iso));
        click(home.getWindow().getDecorView(), R.id.country_iso);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.search_country)).setText("kingdom");
        ListView countries = picker.findViewById(R.id.country_list);
        assertEquals(1, countries.getAdapter().getCount());
        assertEquals("United Kingdom (+44)", countries.getAdapter().getItem(0));
        countries.performItemClick(null, 0, 0);
        assertEquals("+44", text(home.getWindow().getDecorView(), R.id.country_iso));

        lookUp(home, "7860123456");
        View screen = home.getWindow().getDecorView();
        assertEquals("7860123456", text(screen, R.id.txtMobile));
        assertEquals("United Kingdom", text(screen, R.id.txtLocation));
        assertEquals("O2", text(screen, R.id.txtOperator));
        assertEquals("United Kingdom", text(screen, R.id.txtCountry));
    }

    @Test
    public void numberLocatorActivityFindsAnIndianNumber() throws Exception {
        NumberLocatorActivity locator = start(NumberLocatorActivity.class, null);
        lookUp(locator, "9820123456");
        View screen = locator.getWindow().getDecorView();
        assertEquals("Mumbai", text(screen, R.id.txtLocation));
        assertEquals("Vodafone", text(screen, R.id.txtOperator));
        assertEquals("India", text(screen, R.id.txtCountry));
    }

    @Test
    public void aShortNumberOrAnUnknownSeriesGivesItsToast() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        lookUp(home, "9820123");
        assertEquals("Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        lookUp(home, "5555123456");
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.l_result).getVisibility() == View.GONE);
    }
}
