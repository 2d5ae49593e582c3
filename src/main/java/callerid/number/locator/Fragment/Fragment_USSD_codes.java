/*
 * Shows one card per operator and opens DetailUSSDActivity for the tapped card, naming the
 * operator in the "Which" extra. The fragment itself is the click listener for all eight cards, so
 * its single onClick method tells them apart by view id. The cards are looked up and wired in
 * onCreateView, which must run before any tap can reach onClick.
 */
package callerid.number.locator.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import callerid.number.locator.Activity.DetailUSSDActivity;
import callerid.number.locator.R;

public class Fragment_USSD_codes extends Fragment implements View.OnClickListener {

    CardView card_airtel,card_idea,card_vodafone,card_telenor,card_aircel,
            card_docomo,card_bsnl,card_reliance;


    public Fragment_USSD_codes() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity_ussd layout must contain all eight card ids; otherwise findViewById returns
        // null and the matching setOnClickListener call below throws.
        View view = inflater.inflate(R.layout.activity_ussd, container, false);

        card_airtel=view.findViewById(R.id.card_airtel);
        card_idea=view.findViewById(R.id.card_idea);
        card_vodafone=view.findViewById(R.id.card_vodafone);
        card_telenor=view.findViewById(R.id.card_telenor);
        card_aircel=view.findViewById(R.id.card_aircel);
        card_docomo=view.findViewById(R.id.card_docomo);
        card_bsnl=view.findViewById(R.id.card_bsnl);
        card_reliance=view.findViewById(R.id.card_reliance);

        // Registering this fragment on each card routes every tap into the onClick method below.
        card_airtel.setOnClickListener(this);
        card_idea.setOnClickListener(this);
        card_vodafone.setOnClickListener(this);
        card_telenor.setOnClickListener(this);
        card_aircel.setOnClickListener(this);
        card_docomo.setOnClickListener(this);
        card_bsnl.setOnClickListener(this);
        card_reliance.setOnClickListener(this);
return view;
    }

    @Override
    public void onClick(View v) {
        // Each case maps a card id to the operator label sent as "Which"; for example, tapping
        // card_docomo sends "Tata Docomo". An id missing from this switch does nothing. A new card
        // needs its own findViewById call, listener registration and case here.
        switch (v.getId())
        {
            case R.id.card_airtel:
                // Each branch builds its own intent, so one tap's extra never carries over into
                // another tap's launch.
                Intent in=new Intent(getActivity(),DetailUSSDActivity.class);
                in.putExtra("Which","Airtel");
                startActivity(in);
                break;

            case R.id.card_idea:
                Intent in2=new Intent(getActivity(),DetailUSSDActivity.class);
                in2.putExtra("Which","Idea");
                startActivity(in2);
                break;

            case R.id.card_vodafone:
                Intent in3=new Intent(getActivity(),DetailUSSDActivity.class);
                in3.putExtra("Which","Vodafone");
                startActivity(in3);
                break;

            case R.id.card_telenor:
                Intent in4=new Intent(getActivity(),DetailUSSDActivity.class);
                in4.putExtra("Which","Telenor");
                startActivity(in4);
                break;

            case R.id.card_aircel:
                Intent in5=new Intent(getActivity(),DetailUSSDActivity.class);
                in5.putExtra("Which","Aircel");
                startActivity(in5);
                break;

            case R.id.card_docomo:
                Intent in6=new Intent(getActivity(),DetailUSSDActivity.class);
                in6.putExtra("Which","Tata Docomo");
                startActivity(in6);
                break;

            case R.id.card_bsnl:
                Intent in7=new Intent(getActivity(),DetailUSSDActivity.class);
                in7.putExtra("Which","BSNL");
                startActivity(in7);
                break;

            // Like every other case, this one ends in break, so a tap never falls through into a
            // second startActivity call.
            case R.id.card_reliance:
                Intent in8=new Intent(getActivity(),DetailUSSDActivity.class);
                in8.putExtra("Which","Reliance");
                startActivity(in8);
                break;
        }
    }
}
