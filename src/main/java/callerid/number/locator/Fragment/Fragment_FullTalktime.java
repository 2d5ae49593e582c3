/*
 * Shows the talktime plans from the static RechargePlanActivity.mTalktime, reusing the topup
 * layout and its ids. The shared list is sorted in place by natural order on each view creation,
 * then handed to RechargeAdapter in a vertical list. When it holds no items the adapter is not
 * attached and the no-data panel becomes visible.
 */
package callerid.number.locator.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Activity.RechargePlanActivity;
import callerid.number.locator.Adapter.RechargeAdapter;
import callerid.number.locator.R;

import java.util.Collections;

public class Fragment_FullTalktime extends Fragment {

    RelativeLayout txtnodata;
    RecyclerView recycle_Recharge;
    RechargeAdapter rechargeAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_topup, container, false);
        recycle_Recharge = view.findViewById(R.id.recyle_Recharge);
        txtnodata = view.findViewById(R.id.relNoData);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycle_Recharge.setLayoutManager(mLayoutManager);
        // The sort runs after the layout manager is set but before the adapter is created, so
        // items appear in sorted order.
        Collections.sort(RechargePlanActivity.mTalktime);
        rechargeAdapter = new RechargeAdapter(getActivity(), RechargePlanActivity.mTalktime);

        // With zero plans the no-data panel is made visible and the list stays empty.
        if (RechargePlanActivity.mTalktime.size() > 0) {
            recycle_Recharge.setAdapter(rechargeAdapter);
            txtnodata.setVisibility(View.GONE);
        } else {
            txtnodata.setVisibility(View.VISIBLE);
        }


        return view;
    }
}
