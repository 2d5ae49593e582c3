/*
 * Shows the device's current latitude, longitude, city, state and country. onCreate binds the
 * views, then checks for a connected network: without one the result panel is hidden and the
 * message view shown; with one a GPSTracker is created and, if it can give a location, its
 * coordinates are reverse-geocoded on a worker thread and written into the text views. A latitude
 * of exactly 0.0 switches the message view to the location text, and a tracker that cannot give a
 * location shows its settings prompt instead. onDestroy stops the tracker when one was created.
 */
package callerid.number.locator.Activity;

import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import callerid.number.locator.Location.GPSTracker;
import callerid.number.locator.R;

import java.util.List;
import java.util.Locale;

public class LocationInfoActivity extends AppCompatActivity {
    /**
     * Bound once in init; the worker thread's UI runnable writes the coordinates and place names
     * into these.
     */
    TextView txtLatitude, txtLongitude, txtCurrentCity, txtCurrentState, txtCurrentCountry;
    ImageView iv_back;
    LinearLayout location_linear;
    /**
     * Created only on the connected path of onCreate, so it stays null offline, which onDestroy
     * checks for.
     */
    GPSTracker gps;
    /**
     * Doubles as the message view: shown with the layout's own text when offline, and with
     * R.string.location when the latitude reads 0.0.
     */
    TextView noIntenert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before init, since findViewById searches the content view set
        // here.
        setContentView(R.layout.activity_location_info);
        init();
        if (isNetworkAvailable()) {
            noIntenert.setVisibility(View.GONE);
            location_linear.setVisibility(View.VISIBLE);
        gps = new GPSTracker(LocationInfoActivity.this);
        if (gps.canGetLocation()) {
             try {
                 double LatCurrent = gps.getLatitude();
                 double LongCurrent = gps.getLongitude();
                 Log.e("Current Longitude:", " " + LatCurrent);
                 Log.e("Current Latitude:", " " + LongCurrent);

                 // Exactly 0.0 is taken to mean no usable fix: the panel is hidden, yet the
                 // geocoder lookup below still runs.
                 if(gps.getLatitude()==0.0){
                     location_linear.setVisibility(View.GONE);
                     noIntenert.setText(getText(R.string.location));
                     noIntenert.setVisibility(View.VISIBLE);
                 }else {
                     noIntenert.setVisibility(View.GONE);
                     location_linear.setVisibility(View.VISIBLE);
                 }

                 final Geocoder geocoder = new Geocoder(LocationInfoActivity.this, Locale.getDefault());
                 // The geocoder asks the network: ask it off the main thread, and show its answer on it
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         try {
                             // Reads the tracker again rather than the values logged above; asking
                             // for at most one result means only index 0 is used, and an empty
                             // list makes get(0) throw into the catch below, leaving the views
                             // unchanged.
                             List<Address> addresses = geocoder.getFromLocation(gps.getLatitude(), gps.getLongitude(), 1);
                             String address = addresses.get(0).getAddressLine(0);
                             // Final locals, because the UI runnable below is an anonymous class
                             // that captures them.
                             final String city = addresses.get(0).getLocality();
                             final String state = addresses.get(0).getAdminArea();
                             final String country = addresses.get(0).getCountryName();
                             final String Latitude = String.valueOf(gps.getLatitude());
                             final String Longtiude = String.valueOf(gps.getLongitude());
                             Log.e("Latitude--)", " " + Latitude);

                             runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     txtLatitude.setText(Latitude);
                                     txtLongitude.setText(Longtiude);
                                     txtCurrentCity.setText(city);
                                     txtCurrentState.setText(state);
                                     txtCurrentCountry.setText(country);
                                 }
                             });
                         } catch (Exception e) {
                             e.printStackTrace();
                             Log.e("Error--)", " " + e.getMessage());
                         }
                     }
                 }).start();
             } catch (Exception e) {
                 e.printStackTrace();
                 Log.e("Error--)", " " + e.getMessage());
             }

        }else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
        }else {
            location_linear.setVisibility(View.GONE);
            noIntenert.setVisibility(View.VISIBLE);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    // The tracker listens for new positions until the screen closes
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gps is null when onCreate took the offline branch.
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    // Check for an active internet connection
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, so the null test comes
        // first; a network that exists but is not connected also counts as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    // Init
    private void init() {
        txtLatitude = findViewById(R.id.txtLatitude);
        txtLongitude = findViewById(R.id.txtLongtiude);
        txtCurrentCity = findViewById(R.id.txtCurrentCity);
        txtCurrentState = findViewById(R.id.txtCurrentState);
        txtCurrentCountry = findViewById(R.id.txtCurrentCountry);
        iv_back = findViewById(R.id.iv_back);
        location_linear = findViewById(R.id.location_linear);
        noIntenert=findViewById(R.id.txtInternet);
    }
    
}
