/*
 * Runs the home screen, which has six cards. Three of the cards swap a fragment inside
 * frame_container, and the other three open separate activities. onCreate finds the cards,
 * registers this activity as their one shared click listener, and shows the number locator
 * fragment on a fresh start. onClick then routes each tap by the id of the view that was tapped.
 */
package callerid.number.locator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import callerid.number.locator.Fragment.FragmentNumber_locator;
import callerid.number.locator.Fragment.Fragment_Recharge;
import callerid.number.locator.Fragment.Fragment_USSD_codes;
import callerid.number.locator.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * init sets these fields, and it must run before onCreate registers the listeners, or each
     * setOnClickListener call would hit a null field.
     */
    CardView card_locator, card_ussd, card_recharge, card_sim, card_bank, card_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();

        card_locator.setOnClickListener(this);
        card_ussd.setOnClickListener(this);
        card_recharge.setOnClickListener(this);
        card_sim.setOnClickListener(this);
        card_bank.setOnClickListener(this);
        card_location.setOnClickListener(this);

        // This runs only on a fresh start. After a restore, the fragment manager brings back the
        // last shown fragment itself, and replacing it here would throw away the user's earlier
        // choice.
        if (savedInstanceState == null) {
            loadFragment(new FragmentNumber_locator());
        }
    }

    private void init() {
        card_locator = findViewById(R.id.card_locator);
        card_ussd = findViewById(R.id.card_ussd);
        card_recharge = findViewById(R.id.card_recharge);
        card_sim = findViewById(R.id.card_sim);
        card_bank = findViewById(R.id.card_bank);
        card_location = findViewById(R.id.card_location);
    }

    private void loadFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds, so only one card's fragment is on
        // screen at a time. commit is asynchronous, so the swap happens on a later pass of the
        // main loop.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Ids with no case do nothing. The SIM, bank and location cards start new activities on
        // top of this one, so the fragment shown on home stays as it was.
        switch (v.getId()) {
            case R.id.card_locator:
                loadFragment(new FragmentNumber_locator());
                break;

            case R.id.card_ussd:
                loadFragment(new Fragment_USSD_codes());
                break;

            case R.id.card_recharge:
                loadFragment(new Fragment_Recharge());
                break;

            case R.id.card_sim:
                startActivity(new Intent(getApplicationContext(), AllSimActivity.class));
                break;

            case R.id.card_bank:
                startActivity(new Intent(getApplicationContext(), BankInfoActivity.class));
                break;

            case R.id.card_location:
                startActivity(new Intent(getApplicationContext(), LocationInfoActivity.class));
                break;
        }
    }
}
