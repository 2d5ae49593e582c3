/*
 * Searches STD codes by city and ISD codes by country on the home screen, checks the code shown or
 * the toast given for an empty or unknown name, and repeats the searches on the locator activity
 * with no field focused.
 */
package callerid.number.locator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import callerid.number.locator.Activity.MainActivity;
import callerid.number.locator.Activity.NumberLocatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StdIsdCodesTest extends AppTest {
    /**
     * Set again before each test from a new home activity, so no state carries over from one case
     * to the next.
     */
    private MainActivity activity;
    private View home;

    @Before
    public void openHome() {
        activity = start(MainActivity.class, null);
        home = activity.getWindow().getDecorView();
    }

    /**
     * Opens the card, types the name and makes the field the current focus, as a real tap would
     * leave it, before tapping search; the last test covers a search with nothing focused.
     */
    private void search(int card, int field, String name, int button) {
        click(home, card);
        EditText input = home.findViewById(field);
        input.setText(name);
        shadowOf(activity).setCurrentFocus(input);
        click(home, button);
    }

    @Test
    public void stdCodeOfACity() {
        search(R.id.card_std_codes, R.id.txtCity, "Mumbai", R.id.btn_search_city);
        // The heading changes to the card that was opened.
        assertEquals("STD Codes", text(home, R.id.all_operation));
        assertEquals(View.VISIBLE, home.findViewById(R.id.l_result_city).getVisibility());
        assertEquals("Mumbai", text(home, R.id.txtCityName));
        // The code keeps its leading zero, e.g. "022" for Mumbai.
        assertEquals("022", text(home, R.id.txtCityCode));
    }

    @Test
    public void isdCodeOfACountry() {
        search(R.id.card_isd_code, R.id.txtCountryAuto, "Japan", R.id.btn_search_country);
        assertEquals("ISD Codes", text(home, R.id.all_operation));
        assertEquals(View.VISIBLE, home.findViewById(R.id.l_result_country).getVisibility());
        assertEquals("Japan", text(home, R.id.txtCountryName));
        assertEquals("+81", text(home, R.id.txtCountryCode));
    }

    @Test
    public void anEmptyOrUnknownNameGivesItsToast() {
        // A single space gets the same toast as an empty field.
        search(R.id.card_std_codes, R.id.txtCity, " ", R.id.btn_search_city);
        assertEquals("Fill the City Name", ShadowToast.getTextOfLatestToast());
        search(R.id.card_std_codes, R.id.txtCity, "Atlantis", R.id.btn_search_city);
        assertEquals("Enter Valid City Name", ShadowToast.getTextOfLatestToast());
        search(R.id.card_isd_code, R.id.txtCountryAuto, "", R.id.btn_search_country);
        assertEquals("Fill the Country Name", ShadowToast.getTextOfLatestToast());
        search(R.id.card_isd_code, R.id.txtCountryAuto, "Narnia", R.id.btn_search_country);
        assertEquals("Enter Valid Country Name", ShadowToast.getTextOfLatestToast());
        // After the failed searches neither result block is shown.
        assertEquals(View.GONE, home.findViewById(R.id.l_result_city).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.l_result_country).getVisibility());
    }

    @Test
    public void numberLocatorActivitySearchesWithNoFieldFocused() {
        View screen = start(NumberLocatorActivity.class, null).getWindow().getDecorView();
        // With no name typed and no field focused, the city search must still give its toast.
        click(screen, R.id.btn_search_city);
        assertEquals("Fill the City Name", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.txtCountryAuto)).setText("Japan");
        click(screen, R.id.btn_search_country);
        assertEquals("+81", text(screen, R.id.txtCountryCode));
    }
}
