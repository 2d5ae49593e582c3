/*
 * Shows a scrollable list of codes for one SIM provider, chosen by whoever starts this screen.
 * onCreate binds the views and reads the provider key from the "From" intent extra. It then fills
 * the shared mSIM list from the bundled SIMInfo.json asset and gives that same list to a
 * SIMAdapter on a vertical RecyclerView. The key is used both for the heading text and for the
 * JSON lookup.
 */
package callerid.number.locator.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Adapter.SIMAdapter;
import callerid.number.locator.Model.SIMInfo;
import callerid.number.locator.R;
import callerid.number.locator.Utils.AdManager;
import callerid.number.locator.Utils.UtilJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMDetialActivity extends AppCompatActivity {

    /**
     * getSIMDetial fills this before the adapter is built, and the adapter receives this list
     * object itself.
     */
    List<SIMInfo> mSIM = new ArrayList<>();
    RecyclerView recycler_sim;
    SIMAdapter simAdapter;
    TextView which_sim_txt;
    String Company;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_simdetial);
        AdManager.interstitialShow(3);

       // Must run before the setText below, because which_sim_txt is only assigned inside init.
       init();
        // Company must be set before getSIMDetial runs, because it is the key looked up in the
        // JSON object.
        Company = getIntent().getStringExtra("From");
        which_sim_txt.setText(Company + " Codes");
        // Initialize and set adapter

        getSIMDetial();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_sim.setLayoutManager(mLayoutManager);
        simAdapter = new SIMAdapter(this, mSIM);
        recycler_sim.setAdapter(simAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each element of the array under the provider key becomes one new SIMInfo. For example, an
     * array of three objects adds three entries and logs " 3". A missing key, or a missing code,
     * name or call field, throws JSONException, which is caught here. The list then keeps whatever
     * entries were added before the failure, possibly none.
     */
    private void getSIMDetial() {

        try {
            SIMInfo sim_data = null;
            // requireNonNull turns a null asset load into a NullPointerException, which the
            // JSONException catch below does not handle.
            JSONObject mObject = new JSONObject(Objects.requireNonNull(UtilJson.loadJSONFromAsset(this, "SIMInfo.json")));
            JSONArray simCodes = mObject.getJSONArray(Company);

            for (int i = 0; i < simCodes.length(); i++) {
                sim_data = new SIMInfo();
                JSONObject mObject2 = simCodes.getJSONObject(i);
                String code = mObject2.getString("code");
                String name = mObject2.getString("name");
                String call = mObject2.getString("call");

                sim_data.setCode(code);
                sim_data.setName(name);
                sim_data.setCall(call);

                mSIM.add(sim_data);
            }

            Log.e("Size--)", " " + simCodes.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void init(){
        recycler_sim = findViewById(R.id.recycl_sim);
        which_sim_txt = findViewById(R.id.which_sim_txt);
        iv_back = findViewById(R.id.iv_back);
    }

}
