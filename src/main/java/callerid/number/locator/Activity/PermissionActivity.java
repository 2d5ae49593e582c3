/*
 * Holds the user on a permission screen until CALL_PHONE and ACCESS_FINE_LOCATION are settled,
 * then opens MainActivity and finishes. Tapping tvAllow runs checkAndRequestPermissions, which
 * moves on at once when both are granted and otherwise requests only the missing ones.
 * onRequestPermissionsResult merges the answer into a map that starts with both granted, opens
 * MainActivity unless both end up denied, and for two denials shows either a dialog that asks
 * again or a toast pointing to settings. canCall lets other activities check or request the phone
 * permission with the same request code.
 */
package callerid.number.locator.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import callerid.number.locator.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionActivity extends AppCompatActivity {
    Toolbar toolbar;

    TextView tvAllow;


    /**
     * One request code for both requests here and for canCall; the result goes to whichever
     * activity made the request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        // setStatusBarColor needs API 21; the fullscreen flag is cleared so the status bar is
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(ContextCompat.getColor(PermissionActivity.this, R.color.colorPrimary));
        }
        init();
    }

    public void init() {
        setToolBar();
        tvAllow = findViewById(R.id.tvAllow);
        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on only when both were already granted; otherwise the decision waits for
                // onRequestPermissionsResult.
                if (checkAndRequestPermissions()) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }
        });
    }

    public void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle("" + getResources().getString(R.string.app_name));
    }


    private boolean checkAndRequestPermissions() {

        int callPhone = ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.CALL_PHONE);
        int location = ContextCompat.checkSelfPermission(PermissionActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION);

        // Only missing permissions are listed: with the phone permission granted and location not,
        // the request holds location alone.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (callPhone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CALL_PHONE);
        }

        if (location != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(PermissionActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    // A call needs the phone permission: asks for it when it is missing, and the user taps again once it is granted
    public static boolean canCall(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer is delivered to that activity's own onRequestPermissionsResult with this
        // request code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_ID_MULTIPLE_PERMISSIONS);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Both start as granted, so a permission left out of this request because it was
                // already granted counts as granted: if only location was requested and denied,
                // CALL_PHONE stays granted and MainActivity opens.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);

                // An empty result, as when the request is interrupted, leaves the user on this
                // screen.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Only ask again when both permissions were denied
                    if (perms.get(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED &&
                            perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // A rationale is due when the user can still be asked; the dialog's Grant
                        // button requests again, while Cancel falls outside the switch and does
                        // nothing.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showDialogOK("Service Permissions are required for this Application",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            // Denied for good: only Android's settings can grant them now
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Reached when at least one permission is granted, so MainActivity opens
                        // even with the other denied.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                }
            }
        }
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // The same listener serves both buttons and tells them apart by which.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Grant", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
}
