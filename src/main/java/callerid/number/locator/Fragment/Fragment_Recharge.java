/*
 * Lets the user pick a mobile operator and a state from two drop-down spinners, then opens
 * RechargePlanActivity with both choices. Each spinner is filled from one of the two string arrays
 * below. Its selection listener copies the chosen string into txtSim or txtState. The button's
 * click handler then reads those two fields and puts them in the intent. The two fields are the
 * only state shared between the listeners and the click handler.
 */
package callerid.number.locator.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import callerid.number.locator.Activity.RechargePlanActivity;
import callerid.number.locator.R;

public class Fragment_Recharge extends Fragment
{
    ImageView iv_back;

    Spinner spinnerLocation,spinnerPlan;
    Button btn_getPlan;

    /**
     * Operator names shown in spinnerPlan; the listener indexes this same array by position, so
     * list order equals array order and the two must stay in step.
     */
    String[] SIM = {"Airtel", "Vodafone", "BSNL", "Idea","Jio","MTNL","Tata DOCOMO"};
    /**
     * Region names shown in spinnerLocation, indexed by position in the same way as SIM.
     */
    String[] State = {"Maharashtra", "Goa", "Gujarat", "Andhra Pradesh", "Arunachal Pradesh","Assam","Bihar",
            "Chattisgarh","Delhi","Haryana","Himachal Pradesh","Jammu and Kashmir","Jharkhand","Karnataka",
            "Kerala","Madhya Pradesh","Manipur","Meghalaya","Mizoram","Nagaland","Orissa","Punjab","Rajastan",
            "Sikkim","Tamilnadu","Tripura","Uttar Pradesh","Uttaranchal","West Bengal"};

    /**
     * Both hold null until the matching spinner listener has run; whatever they hold at click time
     * is what the intent carries.
     */
    String txtSim,txtState;

    public Fragment_Recharge() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recharge_detail, container, false);

       // Every id looked up here must exist in activity_recharge_detail, otherwise findViewById
       // returns null and the setup calls below throw.
       iv_back=view.findViewById(R.id.iv_back);
       spinnerLocation=view.findViewById(R.id.spinnerLocation);
       // The view with id spinnerCompany is kept as spinnerPlan and gets the operator list.
       spinnerPlan=view.findViewById(R.id.spinnerCompany);
       btn_getPlan=view.findViewById(R.id.btn_getPlan);

        ArrayAdapter aa = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,SIM);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinnerPlan.setAdapter(aa);

        ArrayAdapter state = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,State);
        state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinnerLocation.setAdapter(state);

        spinnerPlan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int position, long id) {
                // The position comes from the adapter built on SIM, so it is a valid index; for
                // example, position 4 gives "Jio".
                txtSim = SIM[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int position, long id) {
                // The position indexes State the same way; for example, position 8 gives "Delhi".
                txtState = State[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_getPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("SName--)"," "+txtSim);
                Log.e("SLoaction--)"," "+txtState);
                // The operator goes under the extra key "Card" and the region under "State"; a
                // field still null is put as a null extra.
                Intent in=new Intent(getActivity(), RechargePlanActivity.class);
                in.putExtra("Card",txtSim);
                in.putExtra("State",txtState);
                startActivity(in);
            }
        });
        return view;
    }

}
