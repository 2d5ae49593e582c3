/*
 * Shows an operator's recharge plans for one state in five swipeable tabs. The operator and the
 * state come from the intent extras "Card" and "State". getPlans reads recharge_plans.json from
 * the assets and sorts each plan into one of five public static lists by its category field, all
 * before the pager adapter is set. Because the lists are static, they outlive this activity, and
 * each new opening of the screen overwrites them.
 */
package callerid.number.locator.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import callerid.number.locator.Fragment.Fragment_Data;
import callerid.number.locator.Fragment.Fragment_FullTalktime;
import callerid.number.locator.Fragment.Fragment_Roaming;
import callerid.number.locator.Fragment.Fragment_SpecialRecharge;
import callerid.number.locator.Fragment.Fragment_TopUp;
import callerid.number.locator.Model.RechargePlan;
import callerid.number.locator.R;
import callerid.number.locator.Utils.UtilJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargePlanActivity extends AppCompatActivity {
    /**
     * These lists are public and static, so any class in the app can read them. Every getPlans
     * call clears and refills them, so they only ever hold the plans of the last opened operator
     * and state.
     */
    public static List<RechargePlan> mTopup = new ArrayList<>();
    public static List<RechargePlan> mTalktime = new ArrayList<>();
    public static List<RechargePlan> mData = new ArrayList<>();
    public static List<RechargePlan> mRoming = new ArrayList<>();
    public static List<RechargePlan> mSpecial = new ArrayList<>();

    /**
     * Tab titles, in pager order. getCount uses the length of this array, so it must stay in step
     * with the five cases of getItem.
     */
    String[] titles = {"Topup", "Full Talktime", "Data", "Roaming", "Special"};

    ImageView iv_back;
    TextView which_recharge_txt;
    ViewPager viewPager;
    String Card, State;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_plan);
        init();

        Card = getIntent().getStringExtra("Card");
        State = getIntent().getStringExtra("State");
        // A missing extra is null here, and string concatenation then shows the word "null" in the
        // header.
        which_recharge_txt.setText(Card + " Plans, " + State);
        // This runs before the adapter is set, so all five lists are already filled before the
        // pager creates any tab.
        getPlans();

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed.
        // Neighbouring tabs the pager keeps are held at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new Fragment_TopUp();
                    case 1:
                        return new Fragment_FullTalktime();
                    case 2:
                        return new Fragment_Data();
                    case 3:
                        return new Fragment_Roaming();
                    // Position 4, and any position past it, gives the special plans tab.
                    default:
                        return new Fragment_SpecialRecharge();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Fills the five lists with the plans of the chosen operator in the chosen state
    private void getPlans() {
        // The lists are static, so clearing them first keeps plans from an earlier opening of this
        // screen from mixing in.
        mTopup.clear();
        mTalktime.clear();
        mData.clear();
        mRoming.clear();
        mSpecial.clear();
        try {
            // The asset is expected to be a top-level object keyed by operator, where each
            // operator holds arrays keyed by state. If the asset cannot be read, requireNonNull
            // throws a NullPointerException, and the JSONException catch below does not handle it.
            JSONObject mObject = new JSONObject(Objects.requireNonNull(UtilJson.loadJSONFromAsset(this, "recharge_plans.json")));
            JSONObject operator = mObject.optJSONObject(Card);
            // A missing operator or a missing state leaves plans null. The loop condition is then
            // false at once, and all five lists stay empty.
            JSONArray plans = operator == null ? null : operator.optJSONArray(State);
            for (int i = 0; plans != null && i < plans.length(); i++) {
                JSONObject json = plans.getJSONObject(i);
                // amount, validity, description and category are required; a missing one throws
                // JSONException, which ends the loop and keeps the plans added so far. talktime
                // may be absent, in which case it becomes null. Example:
                // {"amount":199,"validity":"28 days","description":"...","category":"data"} lands
                // in mData with a null talktime.
                RechargePlan plan = new RechargePlan(json.getInt("amount"), json.getString("validity"),
                        json.getString("description"), json.optString("talktime", null));
                // The match is case-sensitive, and categories other than the five below are
                // skipped silently.
                switch (json.getString("category")) {
                    case "topup":
                        mTopup.add(plan);
                        break;
                    case "talktime":
                        mTalktime.add(plan);
                        break;
                    case "data":
                        mData.add(plan);
                        break;
                    case "roaming":
                        mRoming.add(plan);
                        break;
                    case "special":
                        mSpecial.add(plan);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        iv_back = findViewById(R.id.iv_back);
        which_recharge_txt = findViewById(R.id.which_recharge_txt);
        viewPager = findViewById(R.id.viewPager);
    }
}
