/*
 * Shows one bank's name with two phone numbers received through the launching intent and lets the
 * user call either number directly. onCreate sets a full-screen window, triggers an interstitial
 * through AdManager and binds the views. It then copies the three string extras into text views
 * and wires two call icons and a back icon. Each call icon first checks PermissionActivity.canCall
 * and does nothing when it reports false.
 */
package callerid.number.locator.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import callerid.number.locator.R;
import callerid.number.locator.Utils.AdManager;

public class BankInfoDetailActivity extends AppCompatActivity {
    ImageView call_Customer;
    ImageView call_balance;
    ImageView iv_back;
    TextView txtBankName;
    TextView txtCheck_Balance;
    TextView txtCustomer_care;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bank_info_detail);
        AdManager.interstitialShow(3);
        init();

        Intent intent = getIntent();
        // Extra keys are matched exactly, including the "bBalnace" spelling; an extra that is
        // absent comes back as null.
        String bankName = intent.getStringExtra("bName");
        String checkBalance = intent.getStringExtra("bBalnace");
        String customerCare = intent.getStringExtra("bCustomer");

        txtBankName.setText(bankName);
        txtCheck_Balance.setText(checkBalance);
        txtCustomer_care.setText(customerCare);

        call_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard: when canCall returns false the tap ends here and no call intent is sent.
                if (!PermissionActivity.canCall(BankInfoDetailActivity.this)) {
                    return;
                }
                // ACTION_CALL places the call straight away instead of opening the dialer, which
                // is why the permission check above comes first.
                Intent intent1 = new Intent(Intent.ACTION_CALL);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The number comes from the text view at tap time, so it is whatever setText
                // placed there; Uri.encode escapes characters such as '#' so they are not read as
                // URI syntax.
                intent1.setData(Uri.parse("tel:" + Uri.encode(txtCheck_Balance.getText().toString())));
                startActivity(intent1);
            }
        });

        call_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionActivity.canCall(BankInfoDetailActivity.this)) {
                    return;
                }
                Intent intent2 = new Intent(Intent.ACTION_CALL);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same sequence as the balance icon, using the customer care text instead.
                intent2.setData(Uri.parse("tel:" + Uri.encode(txtCustomer_care.getText().toString())));
                startActivity(intent2);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void init() {
        iv_back = findViewById(R.id.iv_back);
        txtBankName = findViewById(R.id.which_bankname);
        txtCheck_Balance = findViewById(R.id.txtCheck_Balance);
        txtCustomer_care = findViewById(R.id.txtCustomer_care);
        call_Customer = findViewById(R.id.call_Customer);
        call_balance = findViewById(R.id.call_Balance);
    }
}
