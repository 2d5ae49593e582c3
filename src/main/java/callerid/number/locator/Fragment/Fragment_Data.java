/*
 * Lists the data recharge plans held in the static RechargePlanActivity.mData in a vertical
 * RecyclerView through RechargeAdapter. The list is sorted in place by its elements' natural order
 * each time the view is created, which also reorders it for every other reader of that shared
 * list. When the list is empty the adapter is never attached and the no-data panel is shown
 * instead.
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

public class Fragment_Data extends Fragment {

    RelativeLayout relNoData;
    RecyclerView recycle_Recharge;
    RechargeAdapter rechargeAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_topup, container, false);
        recycle_Recharge = view.findViewById(R.id.recyle_Recharge);
        relNoData = view.findViewById(R.id.relNoData);
        // Sorting precedes building the adapter so the adapter receives the list already ordered.
        Collections.sort(RechargePlanActivity.mData);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycle_Recharge.setLayoutManager(mLayoutManager);
        rechargeAdapter = new RechargeAdapter(getActivity(), RechargePlanActivity.mData);

        // An empty list leaves the RecyclerView without an adapter, so only the no-data panel has
        // content.
        if (RechargePlanActivity.mData.size() > 0) {
            recycle_Recharge.setAdapter(rechargeAdapter);
            relNoData.setVisibility(View.GONE);
        } else {
            relNoData.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
