/*
 * Displays a two-column grid of bank cards, each built from a logo drawable, a bank name and two
 * phone number strings held in an in-memory list. onCreate binds the two views and may show a
 * full-screen ad. It then fills the list with getBankData and hands it to a BankDetailsAdapter on
 * a grid RecyclerView. Finally it wires the back icon and adds an adaptive banner ad. The list is
 * built once per onCreate and not changed afterwards in this class, so the order of entries in
 * getBankData fixes what the grid shows.
 */
package callerid.number.locator.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.number.locator.Adapter.BankDetailsAdapter;
import callerid.number.locator.Admanager.LoadAds;
import callerid.number.locator.Model.BankInfoModel;
import callerid.number.locator.R;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BankInfoActivity extends AppCompatActivity {
    ImageView iv_back;
    /**
     * Assigned only by getBankData; it stays null until that method runs.
     */
    List<BankInfoModel> arrBankInfo;
    RecyclerView recyle_bank;
    BankDetailsAdapter bankDetailsAdapter;
    LoadAds loadAds;

    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bank_info);
        init();

        loadAds = LoadAds.getInstance(getApplicationContext(), 1);
        Random rand = new Random();
        // nextInt(4) + 1 yields 1 to 4, and only 2 shows the full-screen ad, about one visit in
        // four.
        int randomnumber = rand.nextInt((4 - 1) + 1) + 1;
        if (randomnumber == 2) {
            loadAds.showFullAd(1);
        }

        // Must run before the adapter is constructed below: getBankData assigns a new list to
        // arrBankInfo, so an adapter built earlier would be handed null.
        getBankData();
        // Tells RecyclerView that adapter content changes do not alter its own size, letting it
        // skip some layout passes; the list is not changed after setup here.
        recyle_bank.setHasFixedSize(true);
        // Two columns: the 44 entries fill 22 rows, left to right and then down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyle_bank.setLayoutManager(gridLayoutManager);
        // The adapter receives the Application object rather than the activity as its context,
        // along with the same list instance built above.
        bankDetailsAdapter = new BankDetailsAdapter(BankInfoActivity.this.getApplication(), arrBankInfo);
        recyle_bank.setAdapter(bankDetailsAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner is created in code, given its ad unit id from resources before loading,
        // attached to the container and then passed to LoadAdaptiveBanner with this activity.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads_id));

        adContainerView.addView(adView);
        loadAds.LoadAdaptiveBanner(this, adView);
    }

    private void init() {
        recyle_bank = findViewById(R.id.recyle_bank);
        iv_back = findViewById(R.id.iv_back);
    }

    /**
     * Builds a fresh list of 44 bank entries on each call, replacing whatever arrBankInfo held
     * before.
     */
    private void getBankData() {

        arrBankInfo = new ArrayList<>();

        // Each entry takes a logo drawable id, a display name and two numbers; the numbers are
        // strings, so leading zeros such as the one opening the first number here are kept.
        arrBankInfo.add(new BankInfoModel(R.drawable.state_bank_of_india, "State Bank of India", "09223766666", "18004253800"));
        arrBankInfo.add(new BankInfoModel(R.drawable.bank_of_baroda, "Bank of Baroda", "8468001111", "18001024455"));
        arrBankInfo.add(new BankInfoModel(R.drawable.idbi_bank, "IDBI Bank", "18008431122", "18002001947"));
        arrBankInfo.add(new BankInfoModel(R.drawable.central_bank_of_india, "Central Bank of India", "09222250000", "18002001911"));
        arrBankInfo.add(new BankInfoModel(R.drawable.hdfc_bank, "HDFC Bank", "18002703333", "18004254332"));
        arrBankInfo.add(new BankInfoModel(R.drawable.citi_bank, "Citi Bank", "18004252484", "1800226747"));
        arrBankInfo.add(new BankInfoModel(R.drawable.axis_bank, "Axis Bank", "18004195959", "18002095577"));
        arrBankInfo.add(new BankInfoModel(R.drawable.kotak_bank, "Kotak Mahindra Bank", "18002740110", "18602662666"));
        arrBankInfo.add(new BankInfoModel(R.drawable.yes_bank, "Yes Bank", "09840909000", "18002000"));
        // Both numbers in this entry are identical; entries are added exactly as written, with no
        // check for repeats within or across entries.
        arrBankInfo.add(new BankInfoModel(R.drawable.punjab_national_bank, "Punjab National Bank", "18001802222", "18001802222"));
        arrBankInfo.add(new BankInfoModel(R.drawable.dena_bank, "Dena Bank", "09289356677", "18002336427"));
        arrBankInfo.add(new BankInfoModel(R.drawable.canara_bank, "Canara Bank", "09015483483", "18004250018"));
        arrBankInfo.add(new BankInfoModel(R.drawable.bank_of_india, "Bank of India", "09015135135", "1800220229"));
        arrBankInfo.add(new BankInfoModel(R.drawable.corporation_bank, "Corporation Bank", "09268892688", "18004253555"));
        arrBankInfo.add(new BankInfoModel(R.drawable.union_bank_of_india, "Union Bank of India", "09223008586", "1800222244"));
        arrBankInfo.add(new BankInfoModel(R.drawable.uco_bank, "UCO Bank", "09278792787", "18001030123"));
        arrBankInfo.add(new BankInfoModel(R.drawable.vijaya_bank, "Vijaya Bank", "18002665555", "18004255885"));
        arrBankInfo.add(new BankInfoModel(R.drawable.south_indian_bank, "South Indian Bank", "09223008488", "18008431800"));
        // The ten-digit numbers here sit beside eleven-digit ones elsewhere; nothing in this list
        // normalises length or format.
        arrBankInfo.add(new BankInfoModel(R.drawable.american_express, "American Express", "1800446630", "1800446630"));
        arrBankInfo.add(new BankInfoModel(R.drawable.hsbc_bank, "HSBC Bank", "18001034722", "18001034722"));
        arrBankInfo.add(new BankInfoModel(R.drawable.federal_bank, "Federal Bank", "8431900900", "18004251199"));
        arrBankInfo.add(new BankInfoModel(R.drawable.indian_overseas_bank, "Indian Overseas Bank", "18004254445", "18004254445"));
        arrBankInfo.add(new BankInfoModel(R.drawable.ing_bank, "ING Vysya Bank", "18004259900", "18004209900"));
        arrBankInfo.add(new BankInfoModel(R.drawable.karur_vysya_bank, "Karur Vysya Bank", "09266292666", "18602001916"));
        arrBankInfo.add(new BankInfoModel(R.drawable.abn_amro, "ABN AMRO", "1800112224", "1800112224"));
        arrBankInfo.add(new BankInfoModel(R.drawable.allhabad_bank, "Allahabad Bank", "09224150150", "1800226061"));
        arrBankInfo.add(new BankInfoModel(R.drawable.andhra_bank, "Andhra Bank", "09223011300", "18004251515"));
        arrBankInfo.add(new BankInfoModel(R.drawable.anz_bank, "ANZ Bank", "18002000269", "18002000269"));
        arrBankInfo.add(new BankInfoModel(R.drawable.bank_of_maharashtra, "Bank of Maharashtra", "09222281818", "18002334526"));
        // The second number here has fourteen digits, which could not fit in an int; as a string
        // it is stored unchanged whatever its length.
        arrBankInfo.add(new BankInfoModel(R.drawable.barclays_bank, "Barclays Bank", "18002336565", "00442476842100"));
        // The second number here has twelve digits, another length the string fields accept
        // without any checking.
        arrBankInfo.add(new BankInfoModel(R.drawable.indian_bank, "Indian Bank", "09289592895", "180042500000"));
        arrBankInfo.add(new BankInfoModel(R.drawable.bharatiya_mahila_bank, "Bharatiya Mahila Bank", "09212438888", "01147472100"));
        arrBankInfo.add(new BankInfoModel(R.drawable.punjab_and_sind_bank, "Punjab and Sind Bank", "1800221908", "1800221908"));
        arrBankInfo.add(new BankInfoModel(R.drawable.cashnet_bank, "Cashnet Bank", "1800225087", "1800225087"));
        arrBankInfo.add(new BankInfoModel(R.drawable.saraswat_bank, "Saraswat Bank", "9223040000", "1800229999"));
        arrBankInfo.add(new BankInfoModel(R.drawable.centurion_bank_of_punjab, "Centurion Bank of Punjab", "1800443555", "18004253555"));
        arrBankInfo.add(new BankInfoModel(R.drawable.standard_chartered_bank, "Standard Chartered Bank", "18003451212", "18003455000"));
        arrBankInfo.add(new BankInfoModel(R.drawable.state_bank_of_bikaner_and_jaipur, "State Bank of Bikaner and Jaipur", "09223866666", "18001806005"));
        arrBankInfo.add(new BankInfoModel(R.drawable.deutsche_bank, "Deutsche Bank", "18001236601", "18001236601"));
        arrBankInfo.add(new BankInfoModel(R.drawable.state_bank_of_travancore, "State Bank of Travancore", "09223866666", "18004255566"));
        arrBankInfo.add(new BankInfoModel(R.drawable.syndicate_bank, "Syndicate Bank", "09664552255", "08026639966"));
        arrBankInfo.add(new BankInfoModel(R.drawable.dhanlaxmi_bank, "Dhanlaxmi Bank", "08067747700", "18004251747"));
        arrBankInfo.add(new BankInfoModel(R.drawable.united_bank_of_india, "United Bank of India", "09015431345", "18003450345"));
        // The last entry added becomes the last cell of the grid; insertion order alone decides
        // display order.
        arrBankInfo.add(new BankInfoModel(R.drawable.karnataka_bank, "Karnataka Bank", "18004251445", "18004251444"));

    }
}
