/*
 * Opens recharge plans from the home screen and from an operator and state pair. It checks the
 * five tabs of the pager against the static plan lists that RechargePlanActivity fills. Because
 * those lists are static, they hold what the latest started activity loaded, which the second test
 * uses to show that an earlier visit leaves nothing behind.
 */
package callerid.number.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import callerid.number.locator.Activity.MainActivity;
import callerid.number.locator.Activity.RechargePlanActivity;
import callerid.number.locator.Model.RechargePlan;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechargePlanTest extends AppTest {

    /**
     * Listed in the order of the pager's tabs 0 to 4, so TABS.get(i) belongs to the tab at
     * position i.
     */
    private static final List<List<RechargePlan>> TABS = Arrays.asList(RechargePlanActivity.mTopup,
            RechargePlanActivity.mTalktime, RechargePlanActivity.mData, RechargePlanActivity.mRoming, RechargePlanActivity.mSpecial);

    /** The view of each of the five tabs, shown one after the other. */
    private static View[] tabs(RechargePlanActivity plans) {
        ViewPager pager = plans.findViewById(R.id.viewPager);
        View[] views = new View[5];
        for (int i = 0; i < 5; i++) {
            // Each tab is shown and the looper run so that its fragment is created and has a view.
            pager.setCurrentItem(i);
            idle();
            // The tag has the form FragmentPagerAdapter gives its fragments, "android:switcher:"
            // plus the pager id and the position.
            Fragment tab = plans.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            views[i] = tab.getView();
        }
        return views;
    }

    private static RechargePlanActivity plans(String card, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePlanActivity.class);
        // The operator and state reach the activity as the "Card" and "State" extras.
        return start(RechargePlanActivity.class, intent.putExtra("Card", card).putExtra("State", state));
    }

    @Test
    public void getPlanShowsTheOperatorsPlansInFiveTabsCheapestFirst() {
        MainActivity home = start(MainActivity.class, null);
        click(home.getWindow().getDecorView(), R.id.card_recharge);
        // The default choices on the recharge card give Airtel in Maharashtra, as the heading
        // asserts.
        click(home.getWindow().getDecorView(), R.id.btn_getPlan);
        RechargePlanActivity plans = follow(RechargePlanActivity.class);
        assertEquals("Airtel Plans, Maharashtra", text(plans.getWindow().getDecorView(), R.id.which_recharge_txt));

        View[] views = tabs(plans);
        for (int i = 0; i < 5; i++) {
            List<RechargePlan> tab = TABS.get(i);
            // Each tab must have plans, or the order check below would pass on an empty list.
            assertTrue(tab.size() > 0);
            assertEquals(tab.size(), ((RecyclerView) views[i].findViewById(R.id.recyle_Recharge)).getAdapter().getItemCount());
            assertEquals(View.GONE, views[i].findViewById(R.id.relNoData).getVisibility());
            // Amounts may repeat but never go down, e.g. 10, 10, 49 passes and 49, 10 fails.
            for (int p = 1; p < tab.size(); p++) {
                assertTrue(tab.get(p - 1).getAmount() <= tab.get(p).getAmount());
            }
        }
        View first = row(views[0].findViewById(R.id.recyle_Recharge), 0);
        // The first row of the first tab shows the cheapest top-up with the "Rs " prefix.
        assertEquals("Rs " + TABS.get(0).get(0).getAmount(), text(first, R.id.txtAmount));
    }

    @Test
    public void aPairWithNoPlansShowsNoDataInEveryTabAndNothingOfTheLastVisit() {
        // A first visit fills the lists, so that emptiness after the second visit proves they were
        // cleared rather than never filled.
        plans("Jio", "Maharashtra");
        assertTrue(RechargePlanActivity.mData.size() > 0);
        // MTNL in Goa has no plans, so every tab must show its no-data view.
        for (View tab : tabs(plans("MTNL", "Goa"))) {
            assertEquals(View.VISIBLE, tab.findViewById(R.id.relNoData).getVisibility());
        }
        // The shared lists must also be empty, and hold nothing from the Jio visit.
        for (List<RechargePlan> tab : TABS) {
            assertEquals(0, tab.size());
        }
    }
}
