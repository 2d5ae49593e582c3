/*
 * Drives the bank list through to one bank's detail screen. It checks the balance and customer
 * care numbers shown there, and the intents their call buttons start, first without and then with
 * the phone permission.
 */
package callerid.number.locator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Activity.BankInfoActivity;
import callerid.number.locator.Activity.BankInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankInfoTest extends AppTest {

    @Test
    public void aTappedBankShowsAndDialsItsBalanceAndCustomerCareNumbers() {
        BankInfoActivity banks = start(BankInfoActivity.class, null);
        RecyclerView list = banks.findViewById(R.id.recyle_bank);
        assertEquals(44, list.getAdapter().getItemCount());
        // row lays out the list so that the holder at position 6 exists; the test expects Axis
        // Bank there.
        View axis = row(list, 6);
        assertEquals("Axis Bank", text(axis, R.id.txtBankname));
        click(axis, R.id.card_Bank);

        // follow checks that the tap asked for the detail activity and starts it with that same
        // intent, so whatever the intent carries reaches the detail screen.
        View detail = follow(BankInfoDetailActivity.class).getWindow().getDecorView();
        assertEquals("Axis Bank", text(detail, R.id.which_bankname));
        assertEquals("18004195959", text(detail, R.id.txtCheck_Balance));
        assertEquals("18002095577", text(detail, R.id.txtCustomer_care));
        // Without CALL_PHONE the tap only asks for the permission, so the next started intent is
        // the permission request and not a call.
        click(detail, R.id.call_Balance);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The same tap after the grant starts ACTION_CALL with the balance number as a tel: URI.
        click(detail, R.id.call_Balance);
        Intent balance = nextStarted();
        assertEquals(Intent.ACTION_CALL, balance.getAction());
        assertEquals("tel:18004195959", balance.getDataString());
        // The permission granted above still holds, so the customer care tap dials at once and
        // only its number is checked.
        click(detail, R.id.call_Customer);
        assertEquals("tel:18002095577", nextStarted().getDataString());
    }
}
