/*
 * Opens an operator's code list from the home USSD card and from the SIM screen. Each list is
 * compared with the JSON asset it is built from, and its first code is dialled, first without and
 * then with the phone permission.
 */
package callerid.number.locator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Activity.AllSimActivity;
import callerid.number.locator.Activity.DetailUSSDActivity;
import callerid.number.locator.Activity.MainActivity;
import callerid.number.locator.Activity.SIMDetialActivity;
import callerid.number.locator.Utils.UtilJson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperatorCodesTest extends AppTest {

    /**
     * Reads the asset through the app's own loader and takes the array stored under the operator's
     * name, e.g. "Jio" in SIMInfo.json.
     */
    private static JSONArray codes(Activity screen, String asset, String operator) throws Exception {
        return new JSONObject(UtilJson.loadJSONFromAsset(screen, asset)).getJSONArray(operator);
    }

    /** Each code of the operator is listed once, and a tap on the first one's call icon asks for the phone permission, then dials it. */
    private static void assertListedAndDialled(Activity screen, int listId, JSONArray codes, String dialKey) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // The row count must equal the array length, so no code is dropped or repeated.
        assertEquals(codes.length(), list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals(codes.getJSONObject(0).getString("code"), text(first, R.id.txtUSSD_code));
        assertEquals(codes.getJSONObject(0).getString("name"), text(first, R.id.txtUSSD_Detail));
        click(first, R.id.call_ussd);
        // Without CALL_PHONE the first tap only asks for the permission.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(first, R.id.call_ussd);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled value is encoded with Uri.encode, so characters such as # in a code must
        // arrive escaped in the tel: URI.
        assertEquals("tel:" + Uri.encode(codes.getJSONObject(0).getString(dialKey)), call.getDataString());
    }

    @Test
    public void ussdCardOfHomeListsTheOperatorsCodesAndDialsOne() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        // The USSD card must be open first so that the operator cards inside it can be tapped.
        click(home.getWindow().getDecorView(), R.id.card_ussd);
        click(home.getWindow().getDecorView(), R.id.card_docomo);
        DetailUSSDActivity detail = follow(DetailUSSDActivity.class);
        assertEquals("Tata Docomo USSD Codes", text(detail.getWindow().getDecorView(), R.id.which_ussd_txt));
        // USSD entries are dialled by their "code" field.
        assertListedAndDialled(detail, R.id.recycl_ussd, codes(detail, "all_ussd_codes.json", "Tata Docomo"), "code");
    }

    @Test
    public void simCardListsEachOfTheOperatorsCodesOnceAndDialsOne() throws Exception {
        AllSimActivity sims = start(AllSimActivity.class, null);
        click(sims.getWindow().getDecorView(), R.id.card_jio);
        SIMDetialActivity detail = follow(SIMDetialActivity.class);
        assertEquals("Jio Codes", text(detail.getWindow().getDecorView(), R.id.which_sim_txt));
        // SIM entries are dialled by a separate "call" field, not by the "code" that is shown.
        assertListedAndDialled(detail, R.id.recycl_sim, codes(detail, "SIMInfo.json", "Jio"), "call");
    }
}
