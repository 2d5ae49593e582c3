/*
 * Offers three lookups on one screen, each in a panel that the three cards switch between: a
 * mobile-number lookup against a remote numbering-plan service, a city-to-STD-code search and a
 * country-to-ISD-code search, the last two read through DatabaseAccess. onCreate binds the views,
 * loads every city and country name into mCity and mCountry and into auto-complete adapters, then
 * wires the buttons. The mobile search takes the dial code chosen in the CountryPicker and the
 * first four characters of the number, builds a JSON query in getData, and GenerateResponseFirst
 * writes the first record returned into the result panel. The city and country searches accept
 * only a name found in the loaded lists, then open the database for a single code query.
 */
package callerid.number.locator.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import callerid.number.locator.Model.CityCode;
import callerid.number.locator.R;
import callerid.number.locator.Utils.AdManager;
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

/* Class Name : NumberLocatorActivity.java */


public class NumberLocatorActivity extends AppCompatActivity implements OnCountryPickerListener {

    //This Activity is used for Number Locator
    RelativeLayout rel_std_code, rel_isd_code, rel_mobile_locator;
    /**
     * Tapping a card shows its panel, hides the other two and sets the heading text.
     */
    CardView card_mobile_number_locator, card_std_codes, card_isd_code;
    TextView txt_Country, all_operation, txtOperator,country_iso, txtLocation, txtMobile;
    LinearLayout l_result, l_result_city, l_result_Country;
    Button btn_search_mobile,btn_search_std,btn_search_country;
    ImageView iv_back;
    private CountryPicker countryPicker;
    /**
     * Last dial code chosen in the picker, as the picker gives it.
     */
    String change_country;
    EditText inputMobile_number;
    /**
     * First four characters of the typed number, sent as the prefix to match.
     */
    String PhoneNumber;
    /**
     * Dial code without its leading "+"; set only when the picker text starts with "+", otherwise
     * it keeps its earlier value, which is null before the first set.
     */
    String CountryISO;
    /**
     * Whole number as typed, shown in the result when the response arrives.
     */
    String mobile;

    // For search of city_code
    EditText txtCity,txtCountry;
    String getCity;
    TextView txtCityName,txtCityCode;
    String getCityCode;
    /**
     * Set by both the city and the country search before each use.
     */
    Boolean check;
    /**
     * Obtained in getCitySTDdata and used by both the city and the country search buttons.
     */
    DatabaseAccess databaseAccess;

    // For Country_code
    DatabaseAccess databaseAccess1;

    // For getCitySTDdata()
    List<CityCode> mcityCodes;
    /**
     * Filled from the database in getCitySTDdata; the city search accepts only names found here,
     * as mCountry does for countries.
     */
    ArrayList<String> mCity = new ArrayList<>();

    // For Country autoCompleteTextView
    List<CityCode> mCountryCodes;
    ArrayList<String> mCountry = new ArrayList<>();

    /**
     * Bound to R.id.txtCity and R.id.txtCountryAuto, the same views the txtCity and txtCountry
     * fields read from in the search handlers.
     */
    AutoCompleteTextView actv, actvCountry;

    // For Country
    TextView txtCountryName,txtCountryCode;
    String getCountry;
    String getCountryCode;
    Boolean checkCountry;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_number_locator);
        // Context.getColor(int) needs API 23, hence the M check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.app_color));
        }
        init();
        getCitySTDdata();
        getCountryISDdata();
        country_iso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_search_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each search button calls AdManager.interstitialShow(3) first, even when the
                // input is then rejected.
                AdManager.interstitialShow(3);
                mobile = inputMobile_number.getText().toString();
                // The length test counts the untrimmed text, so "1234567" is refused and
                // "12345678" passes; passing also guarantees at least four characters for
                // substring(0, 4) below. Eight spaces pass the length test but fail the trim test.
                if (mobile.trim().isEmpty() || mobile.length() <= 7) {
                    Toast.makeText(getApplicationContext(), "Fill the Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    // Find the currently focused view, so we can grab the correct window token from it.
                    View view = NumberLocatorActivity.this.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    String isoText = country_iso.getText().toString();
                    Log.e("Phone---)", " " + isoText);
                    if (isoText.startsWith("+")) {
                        // Drops the "+", so "+44" becomes "44".
                        CountryISO = isoText.substring(1, isoText.length());
                    }
                    mobile = inputMobile_number.getText().toString();
                    // Spaces count as characters: "98 7654 321" gives "98 7".
                    PhoneNumber = mobile.substring(0, 4);
                    Log.e("Phone---)", " " + PhoneNumber);
                    Log.e("CountryISO--)", " " + CountryISO);
                    // The request runs asynchronously; the result panel is filled later in
                    // GenerateResponseFirst.
                    getData(CountryISO, PhoneNumber);
                }
            }
        });

        btn_search_std.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.interstitialShow(3);

                // Find the currently focused view, so we can grab the correct window token from it.
                View view = NumberLocatorActivity.this.getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Unlike the country search, the keyboard here is hidden before the empty check.
                getCity = txtCity.getText().toString();
                if(getCity.trim().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Fill the City Name",Toast.LENGTH_SHORT).show();
                }else {

                    // For check
                    if(mCity.contains(getCity)){
                        check = true;
                    }else {
                        check = false;
                    }

                    // check is true only for an exact, case-sensitive match with a loaded name, so
                    // text differing from a suggestion in case or spacing gets the invalid-name
                    // toast.
                    if(check){
                        l_result_city.setVisibility(View.VISIBLE);
                        // For CityCode
                        databaseAccess.open();
                        // The database is opened for this one query and closed again, the same
                        // pattern used when the lists are loaded.
                        getCityCode = databaseAccess.getCityCode(getCity);
                        databaseAccess.close();
                        txtCityName.setText(getCity);
                        txtCityCode.setText(getCityCode);
                    }else {
                        Toast.makeText(getApplicationContext(),"Enter Valid City Name",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        btn_search_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.interstitialShow(3);
                // Here the keyboard is hidden only after the empty check passes.
                getCountry = txtCountry.getText().toString();
                if(getCountry.trim().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Fill the Country Name",Toast.LENGTH_SHORT).show();
                }else {
                    // Find the currently focused view, so we can grab the correct window token from it.
                    View view = NumberLocatorActivity.this.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // For check
                    if(mCountry.contains(getCountry)){
                        check = true;
                    }else {
                        check = false;
                    }

                    if(check){
                        l_result_Country.setVisibility(View.VISIBLE);
                        //  For CountryCode
                        databaseAccess.open();
                        // Uses databaseAccess from getCitySTDdata, not databaseAccess1.
                        getCountryCode = databaseAccess.getCountryCode(getCountry);
                        databaseAccess.close();
                        txtCountryName.setText(getCountry);
                        txtCountryCode.setText(getCountryCode);
                    }else {
                        Toast.makeText(getApplicationContext(),"Enter Valid Country Name",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        card_mobile_number_locator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_operation.setText("Mobile Locator");
                rel_std_code.setVisibility(View.GONE);
                rel_isd_code.setVisibility(View.GONE);
                rel_mobile_locator.setVisibility(View.VISIBLE);
            }
        });

        card_std_codes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_operation.setText("STD Codes");
                rel_mobile_locator.setVisibility(View.GONE);
                rel_isd_code.setVisibility(View.GONE);
                rel_std_code.setVisibility(View.VISIBLE);
            }
        });

        card_isd_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_operation.setText("ISD Codes");
                rel_mobile_locator.setVisibility(View.GONE);
                rel_std_code.setVisibility(View.GONE);
                rel_isd_code.setVisibility(View.VISIBLE);
            }
        });

    }

    // For STD Codes
    private void getCitySTDdata() {
        databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        mcityCodes = databaseAccess.getCity();
        databaseAccess.close();

        // Called once from onCreate; mCity is never cleared, so a second call would append every
        // name again.
        for (int i = 0; i<mcityCodes.size(); i++){
            mCity.add(mcityCodes.get(i).getCityName());
        }

        // Each suggestion row uses auto_complete_layout with its text in R.id.cityName; a
        // threshold of 1 shows suggestions after the first typed character.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.auto_complete_layout, R.id.cityName, mCity);
        actv = findViewById(R.id.txtCity);
        actv.setThreshold(1);
        actv.setAdapter(adapter);
        actv.setTextColor(Color.BLACK);
    }

    // For Country ISD Codes
    private void getCountryISDdata(){

        databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess1.open();
        mCountryCodes = databaseAccess1.getCountry();
        databaseAccess1.close();

        for ( int i = 0; i<mCountryCodes.size(); i++){
            // Country rows come back as CityCode objects, and their names are read with
            // getCityName.
            mCountry.add(mCountryCodes.get(i).getCityName());
        }

        ArrayAdapter adapter1 = new ArrayAdapter(this, R.layout.auto_complete_layout, R.id.cityName, mCountry);
        actvCountry = findViewById(R.id.txtCountryAuto);
        actvCountry.setThreshold(1);
        actvCountry.setAdapter(adapter1);
        actvCountry.setTextColor(Color.BLACK);
    }

    // Init
    private void init() {
        card_mobile_number_locator = findViewById(R.id.card_mobile_locator);
        card_std_codes = findViewById(R.id.card_std_codes);
        card_isd_code = findViewById(R.id.card_isd_code);
        country_iso = findViewById(R.id.country_iso);
        btn_search_mobile = findViewById(R.id.btn_search_mobile);
        inputMobile_number = findViewById(R.id.mobile_number);
        iv_back = findViewById(R.id.iv_back);
        txtMobile = findViewById(R.id.txtMobile);
        txtLocation = findViewById(R.id.txtLocation);
        txtOperator = findViewById(R.id.txtOperator);
        l_result = findViewById(R.id.l_result);
        txt_Country = findViewById(R.id.txtCountry);
        rel_mobile_locator=findViewById(R.id.rel_mobile_locator);
        rel_std_code=findViewById(R.id.rel_std_code);
        rel_isd_code=findViewById(R.id.rel_isd_code);
        txtCity=findViewById(R.id.txtCity);
        btn_search_std=findViewById(R.id.btn_search_city);
        l_result_city=findViewById(R.id.l_result_city);
        txtCityName=findViewById(R.id.txtCityName);
        txtCityCode=findViewById(R.id.txtCityCode);
        btn_search_country=findViewById(R.id.btn_search_country);
        txtCountry=findViewById(R.id.txtCountryAuto);
        l_result_Country=findViewById(R.id.l_result_country);
        txtCountryName=findViewById(R.id.txtCountryName);
        txtCountryCode=findViewById(R.id.txtCountryCode);
        all_operation=findViewById(R.id.all_operation);
    }

    // For CountryPicker
    private void showPicker() {
        // A new picker is built on each tap; passing this as listener routes the choice to
        // onSelectCountry.
        CountryPicker.Builder builder = new CountryPicker.Builder().with(this).listener(this);
        builder.theme(CountryPicker.THEME_NEW);
        builder.canSearch(true);
        countryPicker = builder.build();
        countryPicker.showDialog(this);
    }

    @Override
    public void onSelectCountry(Country country) {
        change_country = country.getDialCode();
        // The dial code goes into country_iso, whose text the mobile search later strips of its
        // "+".
        country_iso.setText(change_country);
    }

    // For getData()
    public void getData(String CountryISO, String PhoneNumber) {

        // The caret anchors the pattern so the service matches records whose prefix field starts
        // with these digits: "9876" becomes "^9876".
        String prefix = "^"+PhoneNumber;
        AsyncHttpClient client = new AsyncHttpClient();
        // Quote the values so user input cannot alter the query structure
        String query ="{\"cc\":"+JSONObject.quote(String.valueOf(CountryISO))+",\"prefix\": {\"$regex\": "+JSONObject.quote(prefix)+"}}";
        Log.e("Url---)"," "+query);
        // The base address comes from the numbering.plan.url system property, falling back to the
        // shown host; the JSON query is URL-encoded because it holds braces, quotes and spaces,
        // and the one-argument URLEncoder.encode uses the platform default charset.
        String URL = System.getProperty("numbering.plan.url", "https://api.mlab.com") + "/api/1/databases/numbering_plan/collections/tbl_numbering_plan?apiKey=YOUR_API_KEY&q="+URLEncoder.encode(query);
        client.get(URL, null, new GenerateResponseFirst());
    }

    /**
     * An inner class, so its callbacks read and write the activity's fields and views directly.
     */
    public class GenerateResponseFirst extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try{
                // The panel is shown before parsing, so it stays visible even when parsing fails.
                l_result.setVisibility(View.VISIBLE);
                String result = new String(response);
                // The body must be a JSON array and only its first record is used; an empty array
                // or a missing location, operator or cn key throws JSONException, which ends in
                // the "Try Again" toast.
                JSONArray arr = new JSONArray(result);
                JSONObject jsonObject = arr.getJSONObject(0);

                String location = jsonObject.getString("location");
                String operator = jsonObject.getString("operator");
                String country = jsonObject.getString("cn");
                Log.e("String--)"," "+location);

                // mobile holds the number as it was when the button was last pressed.
                txtMobile.setText(mobile);
                txtOperator.setText(operator);
                txtLocation.setText(location);
                txt_Country.setText(country);

            }catch (Exception ex){
                Log.e("Error_try-->"," "+ex.getMessage());
                Toast.makeText(getApplicationContext(),"Try Again",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            Log.e("Error----)"," "+e.getMessage());
            // Only a read timeout retries, by calling getData again with the current CountryISO
            // and PhoneNumber fields; each further timeout sends another request, and other
            // failures are only logged. The literal-first equals also copes with a null message.
            if("Read timed out".equals(e.getMessage())){
                getData(CountryISO,PhoneNumber);
            }

        }
    }
}
