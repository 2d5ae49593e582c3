/*
 * Shows the roaming plans held in the static list RechargePlanActivity.mRoming as a vertical list,
 * or a no-data panel when that list is empty. The list belongs to RechargePlanActivity and is read
 * here only when the view is created, so it has to be filled before this fragment builds its view.
 */
package callerid.number.locator.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Activity.RechargePlanActivity;
import callerid.number.locator.Adapter.RechargeAdapter;
import callerid.number.locator.R;

import java.util.Collections;

public class Fragment_Roaming extends Fragment {

    RecyclerView recycle_Recharge;
    RelativeLayout relNoData;

    RechargeAdapter rechargeAdapter;

    public Fragment_Roaming() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topup, container, false);

        recycle_Recharge=view.findViewById(R.id.recyle_Recharge);
        relNoData=view.findViewById(R.id.relNoData);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext());
        recycle_Recharge.setLayoutManager(layoutManager);

        // Sorts the shared list in place by its elements' natural order, so every other holder of
        // RechargePlanActivity.mRoming also sees the new order.
        Collections.sort(RechargePlanActivity.mRoming);
        rechargeAdapter=new RechargeAdapter(getActivity(),RechargePlanActivity.mRoming);
        // The adapter is attached only when there is at least one plan; with zero plans the
        // RecyclerView gets no adapter and relNoData is shown instead.
        if(RechargePlanActivity.mRoming.size()>0)
        {
            recycle_Recharge.setAdapter(rechargeAdapter);
            relNoData.setVisibility(View.GONE);
        }
        else
        {
            relNoData.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
