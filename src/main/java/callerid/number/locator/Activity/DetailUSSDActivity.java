/*
 * Lists USSD codes for one carrier, read from the bundled all_ussd_codes.json asset. The carrier
 * key arrives in the "Which" extra and is shown in the title. It then selects a JSON array whose
 * objects each supply a "code" and a "name", which become USSD items in mUSSD. onCreate parses
 * before building the USSDAdapter, so the list is already filled when the RecyclerView first
 * binds. An adaptive banner ad is then added below.
 */
package callerid.number.locator.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Adapter.USSDAdapter;
import callerid.number.locator.Admanager.LoadAds;
import callerid.number.locator.Model.USSD;
import callerid.number.locator.R;
import callerid.number.locator.Utils.AdManager;
import callerid.number.locator.Utils.UtilJson;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailUSSDActivity extends AppCompatActivity {
    RecyclerView recycler_USSD;
    TextView which_ussd_txt;
    ImageView iv_back;
    /**
     * Carrier key from the "Which" extra; it serves both as title text and as the top-level key
     * looked up in the JSON asset.
     */
    String Company;
    USSDAdapter ussdAdapter;

    LoadAds loadAds;
    private FrameLayout adContainerView;
    private AdView adView;

    /**
     * Filled once by getUSSDDetial and then shared with the adapter; nothing here changes it
     * afterwards.
     */
    List<USSD> mUSSD = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_ussd);
        AdManager.interstitialShow(3);

        loadAds=LoadAds.getInstance(getApplicationContext(),1);
        init();
        Company = getIntent().getStringExtra("Which");
        // String concatenation turns a null key into the text "null", so a missing extra gives the
        // title "null USSD Codes".
        which_ussd_txt.setText(Company+" USSD Codes");
        // Runs before the adapter is created; no change notification is sent later, so items
        // parsed after construction would not be announced to the adapter.
        getUSSDDetial();

        LinearLayoutManager mManager = new LinearLayoutManager(getApplicationContext());
        recycler_USSD.setLayoutManager(mManager);
        // Unlike the list screen, this adapter gets the activity itself as its context.
        ussdAdapter = new USSDAdapter(DetailUSSDActivity.this, mUSSD);
        recycler_USSD.setAdapter(ussdAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads_id));
        adContainerView.addView(adView);
        loadAds.LoadAdaptiveBanner(this, adView);

    }

    /**
     * Reads the asset text, parses it as one JSON object and turns each element of the array under
     * Company into a USSD item appended to mUSSD.
     */
    private void getUSSDDetial() {
        try {

            JSONObject json = null;
            USSD ussdObj = null;
            JSONObject jsonObject = new JSONObject(Objects.requireNonNull(UtilJson.loadJSONFromAsset(this, "all_ussd_codes.json")));

            // getJSONArray throws JSONException when the key is missing or not an array; the catch
            // below then leaves mUSSD empty and the list shows no rows.
            JSONArray jsonArray = jsonObject.getJSONArray(Company);

            // Each element must hold both "code" and "name"; if one lacks either, getString throws
            // and the loop stops, keeping the items added before it.
            for (int i = 0; i < jsonArray.length(); i++) {
                ussdObj = new USSD();
                json = jsonArray.getJSONObject(i);
                String code = json.getString("code");
                String name = json.getString("name");
                ussdObj.setUcode(code);
                ussdObj.setUname(name);
                mUSSD.add(ussdObj);
            }
        } catch (JSONException e) {
            // The failure is only printed; the screen still opens with whatever was parsed,
            // possibly nothing.
            e.printStackTrace();
        }
    }

    private void init() {
        recycler_USSD = findViewById(R.id.recycl_ussd);
        which_ussd_txt = findViewById(R.id.which_ussd_txt);
        iv_back = findViewById(R.id.iv_back);
    }
}
