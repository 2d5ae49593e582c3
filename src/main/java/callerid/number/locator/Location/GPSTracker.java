/*
 * Tracks the device position through the network and GPS providers and answers queries for
 * latitude and longitude. The constructor does all its work at once. Without fine-location
 * permission it does nothing, leaving canGetLocation false and both coordinates 0.0. With
 * permission, it registers for updates on each enabled provider and seeds the position from their
 * last known fixes, and later fixes arrive through onLocationChanged. Callers check
 * canGetLocation, can offer showSettingsAlert when it is false, and call stopUsingGPS to
 * unregister.
 */
package callerid.number.locator.Location;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class GPSTracker implements LocationListener {
    /**
     * Minimum time between updates, in milliseconds; 60000 is one minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    /**
     * Minimum movement, in metres, before an update is sent.
     */
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private LocationManager locationManager;
    /**
     * Becomes true as soon as one provider is enabled, even before any fix has arrived, so the
     * coordinates can still read 0.0.
     */
    private boolean canGetLocation;
    /**
     * Holds the newest fix from either provider. Each fix replaces the one before it.
     */
    private Location location;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    // Takes the last known position of the network and GPS providers and listens for new ones
    private void getLocation() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Network comes first, then GPS. When both have a last known fix, the GPS fix overwrites
        // the network one.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                // requestLocationUpdates delivers updates on the calling thread's Looper, so this
                // constructor must run on a thread that has one, such as the main thread.
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null) {
                    location = lastKnown;
                }
            }
        }
    }

    // Stops the location updates; the screen calls it when it closes
    public void stopUsingGPS() {
        if (locationManager != null) {
            // When permission was missing at construction, locationManager was never set, and this
            // call does nothing.
            locationManager.removeUpdates(this);
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // With no fix, this returns 0.0, which is also a real coordinate and cannot be told apart
        // from one. Check canGetLocation before trusting the value.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    // Asks the user to turn location on in Android's settings
    public void showSettingsAlert() {
        // mContext must be an activity context, because an AlertDialog cannot be shown from an
        // application context.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
