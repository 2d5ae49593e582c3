/*
 * Splash screen that starts crash reporting and the ad helpers, then routes to the next screen
 * after a two-second delay. On API 23 and above it opens MainActivity only when both fine location
 * and call phone permissions are already granted, and PermissionActivity otherwise. On older
 * versions it opens MainActivity directly.
 */
package callerid.number.locator.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import callerid.number.locator.Admanager.LoadAds;
import callerid.number.locator.R;
import callerid.number.locator.Utils.AdManager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Splash_Activity extends AppCompatActivity {
    LoadAds loadAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash_);

        new AdManager(this);
        loadAds = LoadAds.getInstance(getApplicationContext(), 1);

        // Context.getColor(int) exists only from API 23, and this check guarantees that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().setStatusBarColor(getColor(R.color.white));
        }
        //Permission for 23 or up versions

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int LOCATION_PERMISSION = ContextCompat.checkSelfPermission(Splash_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    int CALL_PHONE_PERMISSION = ContextCompat.checkSelfPermission(Splash_Activity.this, Manifest.permission.CALL_PHONE);
                    if (LOCATION_PERMISSION == PackageManager.PERMISSION_GRANTED && CALL_PHONE_PERMISSION == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Splash_Activity.this, MainActivity.class);
                        startActivity(intent);
                        // finish removes the splash from the back stack, so pressing back on the
                        // next screen does not return here.
                        finish();
                    } else {
                        Intent intent = new Intent(Splash_Activity.this, PermissionActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(Splash_Activity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Delay in milliseconds before the routing runnable runs; being static, it is initialised
     * before onCreate reads it.
     */
    private static int SPLASH_TIME_OUT = 2000;

}
