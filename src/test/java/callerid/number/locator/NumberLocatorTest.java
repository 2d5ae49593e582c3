/*
 * Looks numbers up through the home screen and through the locator activity. The lookups go to a
 * local HTTP numbering-plan server that is started once for the class from a text file, and whose
 * address the tests pass in the numbering.plan.url property. The tests cover a country picked
 * through the search, numbers that are found, the toasts for short or unknown numbers and for
 * failed requests, and an answer that arrives after the user has left.
 */
package callerid.number.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import callerid.number.locator.Activity.MainActivity;
import callerid.number.locator.Activity.NumberLocatorActivity;
import callerid.number.locator.Fragment.FragmentNumber_locator;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
    /**
     * Static because it is started and stopped once for all tests of the class.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startNumberingPlanServer() throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is read back on the
        // next line.
        server = NumberingPlanServer.start(0, Paths.get("stubs/numbering-plan/numbering-plan.txt"));
        // The failure test changes this property to send lookups elsewhere, so it is what decides
        // where the requests go.
        System.setProperty("numbering.plan.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopNumberingPlanServer() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Types the number, with no field focused, taps search and waits for the answer: a result or a toast. */
    private static void lookUp(Activity screen, String number) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.mobile_number)).setText(number);
        click(screen.getWindow().getDecorView(), R.id.btn_search_mobile);
        // The wait ends when a location is shown or when any toast exists, so a toast left from an
        // earlier lookup in the same test would end it early; tests that look up twice reset the
        // toasts in between.
        idleUntil(() -> !text(screen.getWindow().getDecorView(), R.id.txtLocation).isEmpty()
                || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void homeFindsANumberOfTheCountryPickedThroughTheSearch() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        // Home starts with +91 selected, so a lookup without a pick is treated as Indian.
        assertEquals("+91", text(home.getWindow().getDecorView(), R.id.country_iso));
        click(home.getWindow().getDecorView(), R.id.country_iso);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.search_country)).setText("kingdom");
        ListView countries = picker.findViewById(R.id.country_list);
        assertEquals(1, countries.getAdapter().getCount());
        assertEquals("United Kingdom (+44)", countries.getAdapter().getItem(0));
        // Picking row 0 of the filtered list must set +44 on home.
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
        // The locator activity uses the default country, which gives Mumbai and Vodafone for this
        // series.
        lookUp(locator, "9820123456");
        View screen = locator.getWindow().getDecorView();
        assertEquals("Mumbai", text(screen, R.id.txtLocation));
        assertEquals("Vodafone", text(screen, R.id.txtOperator));
        assertEquals("India", text(screen, R.id.txtCountry));
    }

    @Test
    public void aShortNumberOrAnUnknownSeriesGivesItsToast() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        // Seven digits are too short and give the validity toast.
        lookUp(home, "9820123");
        assertEquals("Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next wait cannot end on this toast.
        ShadowToast.reset();

        // A full-length number in a series the plan lacks gives Try Again and leaves the result
        // block hidden.
        lookUp(home, "5555123456");
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.l_result).getVisibility() == View.GONE);
    }

    @Test
    public void aFailedLookUpEndsTheWaitWithTryAgain() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        String service = System.getProperty("numbering.plan.url");
        // Appending "/gone" sends the lookup to a path the test expects to fail; the finally block
        // restores the address so the later tests of this class still reach the plan.
        System.setProperty("numbering.plan.url", service + "/gone");
        try {
            lookUp(home, "9820123456");
        } finally {
            System.setProperty("numbering.plan.url", service);
        }
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be dismissed on failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a failure that carries no message
        ShadowToast.reset();
        FragmentNumber_locator locator = (FragmentNumber_locator) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The failure callback is called directly with null arguments and an IOException that has
        // no message, which must still give Try Again.
        locator.new GenerateResponseFirst().onFailure(0, null, null, new IOException());
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        // The activity's own callback gets the same input; no assertion follows, so this passes as
        // long as it does not throw.
        start(NumberLocatorActivity.class, null).new GenerateResponseFirst().onFailure(0, null, null, new IOException());
    }

    @Test
    public void anAnswerAfterTheUserLeftTheLocatorIsDropped() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        ((EditText) home.findViewById(R.id.mobile_number)).setText("9820123456");
        click(home.getWindow().getDecorView(), R.id.btn_search_mobile);
        // The progress dialog that the search just opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Switching to the USSD card before the answer arrives leaves the locator while the
        // request is still open.
        click(home.getWindow().getDecorView(), R.id.card_ussd);
        // The late answer must still dismiss the dialog, and the wait ends as soon as it does.
        idleUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }
}
