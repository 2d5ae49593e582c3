/*
 * Shows a full-screen menu of mobile carrier cards and opens SIMDetialActivity for the card the
 * user taps, passing that carrier's display label in the "From" extra. onCreate sets up the window
 * and binds the views through init. It may show a full-screen ad, then registers the activity
 * itself as the one click listener for the back icon and all nine cards. Last, it places an
 * adaptive banner ad in its container. onClick then routes each tap by view id, either going back
 * or starting the detail screen.
 */
package callerid.number.locator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import callerid.number.locator.Admanager.LoadAds;
import callerid.number.locator.R;

import com.google.android.gms.ads.AdView;

import java.util.Random;

public class AllSimActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    /**
     * Nine carrier cards; each is bound in init and, through onClick, maps to one fixed label
     * string sent to the detail screen.
     */
    CardView card_airtel, card_idea, card_vodafone, card_telenor, card_aircel, card_docomo, card_bsnl, card_reliance, card_jio;
    LoadAds loadAds;

    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature requests must come before setContentView, because the framework rejects
        // them once content has been added; the fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_sim);
        // Binds the view fields; it has to run before the listener registrations below, which
        // would otherwise call setOnClickListener on null fields.
        init();

        loadAds = LoadAds.getInstance(getApplicationContext(), 1);
        Random rand = new Random();
        // (4 - 1) + 1 is 4, so nextInt gives 0 to 3 and the +1 shifts that to 1 to 4; only 2
        // triggers the full-screen ad, so roughly one visit in four shows it.
        int randomnumber = rand.nextInt((4 - 1) + 1) + 1;
        if (randomnumber == 2) {
            loadAds.showFullAd(1);
        }

        // The activity is the listener for every view, so all taps funnel into onClick, which
        // tells them apart by id.
        iv_back.setOnClickListener(this);
        card_airtel.setOnClickListener(this);
        card_idea.setOnClickListener(this);
        card_vodafone.setOnClickListener(this);
        card_telenor.setOnClickListener(this);
        card_aircel.setOnClickListener(this);
        card_docomo.setOnClickListener(this);
        card_bsnl.setOnClickListener(this);
        card_reliance.setOnClickListener(this);
        card_jio.setOnClickListener(this);


        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is built in code rather than in the layout, and its ad unit id, taken from a
        // string resource, has to be set before any ad is loaded into it.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads_id));

        adContainerView.addView(adView);
        loadAds.LoadAdaptiveBanner(this, adView);
    }

    private void init() {
        iv_back = findViewById(R.id.iv_back);
        card_airtel = findViewById(R.id.card_airtel);
        card_idea = findViewById(R.id.card_idea);
        card_vodafone = findViewById(R.id.card_vodafone);
        card_telenor = findViewById(R.id.card_telenor);
        card_aircel = findViewById(R.id.card_aircel);
        card_docomo = findViewById(R.id.card_docomo);
        card_bsnl = findViewById(R.id.card_bsnl);
        card_reliance = findViewById(R.id.card_reliance);
        card_jio = findViewById(R.id.card_jio);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id with no matching case falls through the switch
        // and nothing happens.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.card_aircel:
                // Every card case builds the same intent to SIMDetialActivity and differs only in
                // the "From" label.
                Intent intentaircel = new Intent(getApplicationContext(), SIMDetialActivity.class);
                intentaircel.putExtra("From", "Aircel");
                startActivity(intentaircel);
                break;

            case R.id.card_bsnl:
                Intent bsnl = new Intent(getApplicationContext(), SIMDetialActivity.class);
                bsnl.putExtra("From", "BSNL");
                startActivity(bsnl);
                break;

            case R.id.card_airtel:
                Intent airtel = new Intent(getApplicationContext(), SIMDetialActivity.class);
                airtel.putExtra("From", "Airtel");
                startActivity(airtel);
                break;

            case R.id.card_idea:
                Intent idea = new Intent(getApplicationContext(), SIMDetialActivity.class);
                idea.putExtra("From", "Idea");
                startActivity(idea);
                break;

            case R.id.card_vodafone:
                Intent vodafone = new Intent(getApplicationContext(), SIMDetialActivity.class);
                vodafone.putExtra("From", "Vodafone");
                startActivity(vodafone);
                break;

            case R.id.card_jio:
                Intent jio = new Intent(getApplicationContext(), SIMDetialActivity.class);
                jio.putExtra("From", "Jio");
                startActivity(jio);
                break;

            case R.id.card_reliance:
                Intent reliance = new Intent(getApplicationContext(), SIMDetialActivity.class);
                reliance.putExtra("From", "Reliance");
                startActivity(reliance);
                break;

            case R.id.card_docomo:
                Intent docomo = new Intent(getApplicationContext(), SIMDetialActivity.class);
                // The label sent here is two words, unlike the single word in the field name, so
                // the exact "From" string cannot be derived from the card id.
                docomo.putExtra("From", "Tata Docomo");
                startActivity(docomo);
                break;

            case R.id.card_telenor:
                Intent telenor = new Intent(getApplicationContext(), SIMDetialActivity.class);
                telenor.putExtra("From", "Telenor");
                startActivity(telenor);
                break;

        }
    }
}
