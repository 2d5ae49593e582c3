/*
 * Drives a three-tab lookup screen: a mobile-number locator that queries a remote numbering-plan
 * collection over HTTP, plus city (STD) and country (ISD) code finders that read a local database
 * through DatabaseAccess. onCreateView inflates the layout and calls init, which binds views,
 * loads the city and country name lists into two autocomplete fields, builds the progress dialog
 * and only then wires the listeners in clickEvent. CheckLocator stores the dial code, the typed
 * number and a four-character prefix in fields that getData and its response handler reuse,
 * including for a retry after a read timeout. Tapping a card shows one panel, hides the other two
 * and highlights its tab.
 */
package callerid.number.locator.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import callerid.number.locator.Admanager.LoadAds;
import callerid.number.locator.Model.CityCode;
import callerid.number.locator.R;
import callerid.number.locator.countrypicker.Country;
import callerid.number.locator.countrypicker.CountryPicker;
import callerid.number.locator.countrypicker.listeners.OnCountryPickerListener;
import callerid.number.locator.database.DatabaseAccess;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the country-picker listener, so the dialog opened by showPicker reports the
 * chosen country back through onSelectCountry.
 */
public class FragmentNumber_locator extends Fragment implements OnCountryPickerListener {

    View rootView;
    Button btn_search_mobile, btn_search_std, btn_search_country;
    TextView country_iso, txt_Country, all_operation;
    EditText inputMobile_number, txtCity, txtCountry;
    /**
     * CheckLocator sets mobile to the typed number, CountryISO to the dial code without its plus
     * and PhoneNumber to the first four characters; the asynchronous handler and its retry read
     * these fields later instead of the input widgets.
     */
    String getCityCode, mobile, CountryISO, PhoneNumber, getCountryCode;
    ImageView iv_back;
    TextView txtMobile;
    TextView txtLocation;
    TextView txtOperator;
    LinearLayout l_result;
    LinearLayout lout_Isd, lout_std, lout_locator, l_result_city, l_result_Country;
    RelativeLayout rel_mobile_locator, rel_std_code, rel_isd_code;
    CardView card_mobile_number_locator, card_std_codes, card_isd_code;
    ScrollView scrollAll;
    AutoCompleteTextView actv, actvCountry;
    /**
     * Hold the display names for the two autocomplete lists and also serve as the sets that
     * getSTDCode and getISDCode check typed text against, so a search needs an exact match,
     * including case.
     */
    ArrayList<String> mCity = new ArrayList<>();
    ArrayList<String> mCountry = new ArrayList<>();
    List<CityCode> mcityCodes, mCountryCodes;
    TextView txtCityCode, txtCountryCode,txtCountryName, txtCityName;
    String getCity, getCountry;
    /**
     * Shared by getSTDCode and getISDCode; holds only the result of the most recent membership
     * test.
     */
    Boolean check;
    LoadAds loadAds;

    private CountryPicker countryPicker;
    /**
     * databaseAccess serves the city list load and both code lookups; databaseAccess1 is used only
     * while loading the country list.
     */
    DatabaseAccess databaseAccess, databaseAccess1;
    ProgressDialog progressDialog;

    String change_country;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the container attaches the view itself; init must run after
        // rootView is assigned because every lookup in it goes through that field.
        rootView = inflater.inflate(R.layout.activity_number_locator, container, false);
        init();

        return rootView;
    }

    public void init() {
        lout_Isd = rootView.findViewById(R.id.lout_Isd);
        lout_std = rootView.findViewById(R.id.lout_std);
        lout_locator = rootView.findViewById(R.id.lout_locator);
        card_mobile_number_locator = rootView.findViewById(R.id.card_mobile_locator);
        card_std_codes = rootView.findViewById(R.id.card_std_codes);
        card_isd_code = rootView.findViewById(R.id.card_isd_code);
        country_iso = rootView.findViewById(R.id.country_iso);
        btn_search_mobile = rootView.findViewById(R.id.btn_search_mobile);
        inputMobile_number = rootView.findViewById(R.id.mobile_number);
        iv_back = rootView.findViewById(R.id.iv_back);
        txtMobile = rootView.findViewById(R.id.txtMobile);
        txtLocation = rootView.findViewById(R.id.txtLocation);
        txtOperator = rootView.findViewById(R.id.txtOperator);
        l_result = rootView.findViewById(R.id.l_result);
        txt_Country = rootView.findViewById(R.id.txtCountry);
        rel_mobile_locator = rootView.findViewById(R.id.rel_mobile_locator);
        rel_std_code = rootView.findViewById(R.id.rel_std_code);
        rel_isd_code = rootView.findViewById(R.id.rel_isd_code);
        scrollAll = rootView.findViewById(R.id.scrollAll);
        txtCity = rootView.findViewById(R.id.txtCity);
        btn_search_std = rootView.findViewById(R.id.btn_search_city);
        l_result_city = rootView.findViewById(R.id.l_result_city);
        txtCityName = rootView.findViewById(R.id.txtCityName);
        txtCityCode = rootView.findViewById(R.id.txtCityCode);
        btn_search_country = rootView.findViewById(R.id.btn_search_country);
        txtCountry = rootView.findViewById(R.id.txtCountryAuto);

        l_result_Country = rootView.findViewById(R.id.l_result_country);
        txtCountryName = rootView.findViewById(R.id.txtCountryName);
        txtCountryCode = rootView.findViewById(R.id.txtCountryCode);
        all_operation = rootView.findViewById(R.id.all_operation);
        // These resolve to the same widgets as txtCity and txtCountry, fetched again under their
        // autocomplete type so adapters and thresholds can be set on them.
        actv = rootView.findViewById(R.id.txtCity);
        actvCountry = rootView.findViewById(R.id.txtCountryAuto);

        loadAds = LoadAds.getInstance(getActivity(), 1);

        // Pan mode slides the window up to keep the focused field visible instead of shrinking the
        // layout when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Both name lists are filled before any listener exists, because the search methods
        // validate typed names against them.
        getCitySTDdata();
        getCountryISDdata();

        // Built once and reused: CheckLocator shows it, and the response handler dismisses it on
        // success or on any failure other than a read timeout.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Finding contact");
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        // Listeners are attached last, after the lists and the dialog they rely on are ready.
        clickEvent();
    }

    public void clickEvent() {
        country_iso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });

        // The scroll is posted so it runs after the current layout pass, keeping the field and the
        // result area in view above the keyboard; returning false lets the normal touch handling
        // such as focus and cursor placement continue.
        inputMobile_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollAll.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollAll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                return false;
            }
        });

        txtCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollAll.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollAll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                return false;
            }
        });

        txtCountry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollAll.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollAll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                return false;
            }
        });

        // Scrolls on every editor action, but only the keyboard search action starts a lookup and
        // consumes the event; other actions fall through to default handling.
        inputMobile_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                scrollAll.fullScroll(ScrollView.FOCUS_DOWN);

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CheckLocator();
                    return true;
                }
                return false;
            }
        });

        txtCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSTDCode();
                    return true;
                }
                return false;
            }
        });

        txtCountry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getISDCode();
                    return true;
                }
                return false;
            }
        });

        // The buttons call the same entry points as the keyboard search actions, so both paths
        // validate input identically.
        btn_search_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckLocator();
            }
        });

        btn_search_std.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSTDCode();

            }
        });

        btn_search_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getISDCode();

            }
        });

        // The three cards act as tabs: each renames the heading, shows its own panel, hides the
        // other two and paints only its own tab in the selected color.
        card_mobile_number_locator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_operation.setText("Mobile Locator");
                rel_std_code.setVisibility(View.GONE);
                rel_isd_code.setVisibility(View.GONE);
                rel_mobile_locator.setVisibility(View.VISIBLE);
                lout_locator.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
                lout_Isd.setBackgroundColor(getResources().getColor(R.color.white));
                lout_std.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        card_std_codes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_operation.setText("STD Codes");
                rel_mobile_locator.setVisibility(View.GONE);
                rel_isd_code.setVisibility(View.GONE);
                rel_std_code.setVisibility(View.VISIBLE);
                lout_locator.setBackgroundColor(getResources().getColor(R.color.white));
                lout_Isd.setBackgroundColor(getResources().getColor(R.color.white));
                lout_std.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));

            }
        });

        card_isd_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_operation.setText("ISD Codes");
                rel_mobile_locator.setVisibility(View.GONE);
                rel_std_code.setVisibility(View.GONE);
                rel_isd_code.setVisibility(View.VISIBLE);
                lout_locator.setBackgroundColor(getResources().getColor(R.color.white));
                lout_Isd.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
                lout_std.setBackgroundColor(getResources().getColor(R.color.white));

            }
        });
    }

    private void CheckLocator() {
        mobile = inputMobile_number.getText().toString();
        // Rejects blank input and anything of seven characters or fewer, counting untrimmed
        // length; for example "1234567" is refused while "98765432" goes on to the lookup.
        if (mobile.trim().isEmpty() || mobile.length() <= 7) {
            Toast.makeText(getActivity(), "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            inputMobile_number.requestFocus();
            String isoText = country_iso.getText().toString();
            // Dial codes from the picker start with a plus, which is dropped, so "+91" becomes
            // "91"; without the plus CountryISO keeps its previous value, which is null before the
            // first successful strip.
            if (isoText.startsWith("+")) {
                CountryISO = isoText.substring(1, isoText.length());
            }

            mobile = inputMobile_number.getText().toString();
            // Only the first four characters are queried, so "9876543210" sends the prefix "9876";
            // Math.min would cap shorter input, though the length check above already requires
            // more than seven.
            PhoneNumber = mobile.substring(0, Math.min(mobile.length(), 4));
            getData(CountryISO, PhoneNumber);
        }
    }

    /**
     * Resolves a city name to its STD code: the text must equal an entry loaded into mCity, then
     * the code is read from the database and shown beside the name after an interstitial ad
     * request and a scroll to the results.
     */
    private void getSTDCode() {
        getCity = txtCity.getText().toString();
        if (getCity.trim().isEmpty()) {
            Toast.makeText(getActivity(), "Fill the City Name", Toast.LENGTH_SHORT).show();
        } else {
            txtCity.requestFocus();
            InputMethodManager in = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the keyboard through the window of whichever view currently has focus, so the
            // result panel is not covered.
            in.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            // contains compares with equals, so "delhi" does not match a stored "Delhi" and
            // produces the invalid-name toast.
            if (mCity.contains(getCity)) {
                check = true;
            } else {
                check = false;
            }

            if (check) {
                loadAds.showFullAd(1);
                scrollAll.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollAll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                l_result_city.setVisibility(View.VISIBLE);
                // The database is opened only around this single query and closed right after it.
                databaseAccess.open();
                getCityCode = databaseAccess.getCityCode(getCity);
                databaseAccess.close();

                txtCityName.setText(getCity);
                txtCityCode.setText(getCityCode);

            } else {
                Toast.makeText(getActivity(), "Enter Valid City Name", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as getSTDCode, using mCountry for validation and the country-code query for the
     * result.
     */
    private void getISDCode() {
        getCountry = txtCountry.getText().toString();
        if (getCountry.trim().isEmpty()) {
            Toast.makeText(getActivity(), "Fill the Country Name", Toast.LENGTH_SHORT).show();
        } else {
            txtCountry.requestFocus();
            InputMethodManager in = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            if (mCountry.contains(getCountry)) {
                check = true;
            } else {
                check = false;
            }

            if (check) {
                loadAds.showFullAd(1);
                scrollAll.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollAll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                l_result_Country.setVisibility(View.VISIBLE);
                databaseAccess.open();
                getCountryCode = databaseAccess.getCountryCode(getCountry);
                databaseAccess.close();

                txtCountryName.setText(getCountry);
                txtCountryCode.setText(getCountryCode);

            } else {
                Toast.makeText(getActivity(), "Enter Valid Country Name", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads every city row once, keeps only the names for the dropdown and binds them to the city
     * field; threshold 1 shows suggestions after the first typed character. Picking a suggestion
     * just fills the field and hides the keyboard, so the search still needs the button or the
     * search action.
     */
    private void getCitySTDdata() {
        databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        mcityCodes = databaseAccess.getCity();
        databaseAccess.close();

        for (int i = 0; i < mcityCodes.size(); i++) {
            mCity.add(mcityCodes.get(i).getCityName());

        }

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.auto_complete_layout, R.id.cityName, mCity);
        actv.setThreshold(1);
        actv.setAdapter(adapter);
        actv.setTextColor(Color.BLACK);

        actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });

    }

    /**
     * Mirrors getCitySTDdata for countries; country rows are CityCode objects too, so their names
     * come from getCityName.
     */
    private void getCountryISDdata() {
        databaseAccess1 = DatabaseAccess.getInstance(getActivity());
        databaseAccess1.open();
        mCountryCodes = databaseAccess1.getCountry();
        databaseAccess1.close();

        for (int i = 0; i < mCountryCodes.size(); i++) {
            mCountry.add(mCountryCodes.get(i).getCityName());

        }

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.auto_complete_layout, R.id.cityName, mCountry);
        actvCountry.setThreshold(1);
        actvCountry.setAdapter(adapter);
        actvCountry.setTextColor(Color.BLACK);

        actvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });

    }

    /**
     * Opens a searchable country picker dialog in the newer theme; the selection arrives
     * asynchronously in onSelectCountry.
     */
    private void showPicker() {
        CountryPicker.Builder builder = new CountryPicker.Builder()
                .with(getActivity())
                .listener(this);

        builder.theme(CountryPicker.THEME_NEW);

        builder.canSearch(true);


        countryPicker = builder.build();
        countryPicker.showDialog(getActivity());

    }

    @Override
    public void onSelectCountry(Country country) {
        // Writes the dial code into the label that CheckLocator later reads and strips of its
        // leading plus.
        change_country = country.getDialCode();
        country_iso.setText(change_country);
    }

    /**
     * Queries the remote numbering-plan collection for records whose cc equals the country code
     * and whose prefix matches a regex; country "91" with prefix "9876" yields the filter
     * {"cc":"91","prefix": {"$regex": "^9876"}}, which URLEncoder then encodes as the q parameter.
     * The base URL can be overridden through the numbering.plan.url system property, and each call
     * creates a fresh client and handler.
     */
    public void getData(String countryIso, String prefix) {

        // The caret anchors the pattern so only stored prefixes that begin with the typed digits
        // match.
        String regex = "^" + prefix;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(System.getProperty("numbering.plan.url", "https://api.mlab.com") + "/api/1/databases/numbering_plan/collections/tbl_numbering_plan?apiKey=YOUR_MLAB_API_KEY&q=" +
                URLEncoder.encode("{\"cc\":" + JSONObject.quote(countryIso) + ",\"prefix\": {\"$regex\": " + JSONObject.quote(regex) + "}}"), null,new  GenerateResponseFirst ());

    }

    /**
     * Declared as an inner class so it can reach the fragment's views, the dialog and the stored
     * number fields.
     */
    public class GenerateResponseFirst extends AsyncHttpResponseHandler {


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Dismissed before the activity check so the spinner is cleared even when the screen
            // is gone.
            progressDialog.dismiss();
            // the user may have left for another card: the answer has no screen then
            if (getActivity() == null) {
                return;
            }
            InputMethodManager in = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            try {
                loadAds.showFullAd(1);
                // The half-second delay lets the result panel become visible and be laid out
                // before scrolling to the bottom.
                scrollAll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollAll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
                l_result.setVisibility(View.VISIBLE);
                // The body is decoded with the platform default charset and must be a JSON array;
                // only its first record is used, and an empty array, malformed text or a missing
                // location, operator or cn key throws into the catch, which hides the panel and
                // shows a toast.
                String responseData = new String(responseBody);
                JSONArray newData = new JSONArray(responseData);
                JSONObject results = newData.getJSONObject(0);
                String location = results.getString("location");
                String operator = results.getString("operator");
                String cn = results.getString("cn");
                Log.e("String--)", " " + location);
                // Shows the full typed number, not the four-character prefix that was actually
                // queried.
                txtMobile.setText(mobile);
                txtOperator.setText(operator);
                txtLocation.setText(location);
                txt_Country.setText(cn);

            } catch (Exception e) {
                l_result.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e("Error----)", " " + error.getMessage());
            // retry the same lookup when the request timed out; any other failure ends the wait
            if ("Read timed out".equals(error.getMessage())) {
                // Reuses the stored fields rather than rereading the inputs, so the retry asks for
                // exactly the same code and prefix while the dialog stays up.
                getData(CountryISO, PhoneNumber);
            } else {
                progressDialog.dismiss();
                // The toast needs an attached activity, which may be gone by the time the failure
                // arrives.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }


    }

}
