/*
 * Menu of eight provider cards and a back button, all handled by this activity acting as their
 * single click listener. Each card opens DetailUSSDActivity with a "Which" string extra naming the
 * provider. That string is all the detail screen is given about the choice. init must bind every
 * view before onCreate attaches the listeners.
 */
package callerid.number.locator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import callerid.number.locator.R;

public class USSDActivity extends AppCompatActivity implements  View.OnClickListener{

    ImageView iv_back;

    /**
     * A new card needs its id bound in init, a listener in onCreate, and a case in onClick. If the
     * case is left out of the switch, the card is clickable but does nothing.
     */
    CardView card_airtel, card_idea, card_vodafone, card_telenor, card_aircel, card_docomo, card_bsnl, card_reliance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ussd);

        // Must come before the listener calls below: any view missing from activity_ussd would be
        // null, and setOnClickListener would throw.
        init();

        iv_back.setOnClickListener(this);
        card_airtel.setOnClickListener(this);
        card_idea.setOnClickListener(this);
        card_vodafone.setOnClickListener(this);
        card_telenor.setOnClickListener(this);
        card_aircel.setOnClickListener(this);
        card_docomo.setOnClickListener(this);
        card_bsnl.setOnClickListener(this);
        card_reliance.setOnClickListener(this);

    }

    /**
     * Each field is looked up by its layout id; a wrong id yields null rather than an error here.
     */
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

    }

    @Override
    public void onClick(View v) {
        int view_id = v.getId();

        // Case labels must be compile-time constants, so this switch compiles only while the R.id
        // values are final, as in an application module. Ids without a case fall through with no
        // action.
        switch (view_id){

            case R.id.iv_back:
                // The back icon behaves like the system back key.
                onBackPressed();
                break;

            case R.id.card_airtel:
                Intent airtel_intent= new Intent(getApplicationContext(),DetailUSSDActivity.class);
                // The value is passed exactly as written, case included, so the receiver must use
                // the same spelling.
                airtel_intent.putExtra("Which", "Airtel");
                startActivity(airtel_intent);
                break;

            case R.id.card_idea:
                Intent idea_intent= new Intent(getApplicationContext(),DetailUSSDActivity.class);
                idea_intent.putExtra("Which", "Idea");
                startActivity(idea_intent);
                break;

            case R.id.card_vodafone:
                Intent vodafone_intent= new Intent(getApplicationContext(),DetailUSSDActivity.class);
                vodafone_intent.putExtra("Which", "Vodafone");
                startActivity(vodafone_intent);
                break;

            case R.id.card_telenor:
                Intent telenor_intent= new Intent(getApplicationContext(),DetailUSSDActivity.class);
                telenor_intent.putExtra("Which", "Telenor");
                startActivity(telenor_intent);
                break;

            case R.id.card_aircel:
                Intent aircel_intent= new Intent(getApplicationContext(),DetailUSSDActivity.class);
                aircel_intent.putExtra("Which", "Aircel");
                startActivity(aircel_intent);
                break;

            case R.id.card_docomo:
                Intent docomo_intent= new Intent(getApplicationContext(),DetailUSSDActivity.class);
                // Unlike the other values, this one contains a space, and it is sent unchanged.
                docomo_intent.putExtra("Which", "Tata Docomo");
                startActivity(docomo_intent);
                break;

            case R.id.card_bsnl:
                Intent bsnl_intent= new Intent(getApplicationContext(),DetailUSSDActivity.class);
                bsnl_intent.putExtra("Which", "BSNL");
                startActivity(bsnl_intent);
                break;

            case R.id.card_reliance:
                Intent reliance_intent= new Intent(getApplicationContext(),DetailUSSDActivity.class);
                reliance_intent.putExtra("Which", "Reliance");
                startActivity(reliance_intent);
                break;
        }
    }
}
