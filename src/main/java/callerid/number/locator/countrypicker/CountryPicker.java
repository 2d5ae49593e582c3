/*
 * Shows a dialog that lists countries with their dial codes, optionally searchable, and reports
 * the tapped country to a listener. A picker is made through its Builder. Each showDialog call
 * reads the full list from the country table once. filter then keeps two parallel lists in step:
 * shown for the Country objects and the adapter for their labels. Because they stay aligned, a
 * tapped row's position picks the right country, and each keystroke refilters from the full list.
 */
package callerid.number.locator.countrypicker;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import callerid.number.locator.Model.CityCode;
import callerid.number.locator.R;
import callerid.number.locator.countrypicker.listeners.OnCountryPickerListener;
import callerid.number.locator.database.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPicker {
    /**
     * THEME_OLD, the default, selects the dark alert style; THEME_NEW selects the light one. Any
     * other value also gets the dark style.
     */
    public static final int THEME_OLD = 0;
    public static final int THEME_NEW = 1;

    private final Context context;
    private final OnCountryPickerListener onCountryPickerListener;
    private final int theme;
    /**
     * When false, the search box is hidden, so the list is never filtered.
     */
    private final boolean canSearch;

    private CountryPicker(Builder builder) {
        context = builder.context;
        onCountryPickerListener = builder.onCountryPickerListener;
        theme = builder.theme;
        canSearch = builder.canSearch;
    }

    // The countries and dial codes of the app's ISD table
    private List<Country> getAllCountries() {
        // The database is opened and closed around this one read, so no connection stays open
        // between calls.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
        databaseAccess.open();
        // The query returns rows sorted by name, so the dialog lists countries alphabetically.
        List<CityCode> rows = databaseAccess.getCountry();
        databaseAccess.close();
        List<Country> countries = new ArrayList<>();
        for (CityCode row : rows) {
            countries.add(new Country(row.getCityName(), row.getCityCode()));
        }
        return countries;
    }

    public void showDialog(Activity activity) {
        final List<Country> countries = getAllCountries();
        final List<Country> shown = new ArrayList<>();
        // The adapter holds only the labels. shown keeps the matching Country objects at the same
        // positions.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        // The parent is null because the dialog supplies the container later, through setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_country_picker, null);
        EditText search_country = view.findViewById(R.id.search_country);
        ListView country_list = view.findViewById(R.id.country_list);
        country_list.setAdapter(adapter);
        search_country.setVisibility(canSearch ? View.VISIBLE : View.GONE);

        final AlertDialog dialog = new AlertDialog.Builder(activity, theme == THEME_NEW
                ? R.style.Theme_AppCompat_Light_Dialog_Alert : R.style.Theme_AppCompat_Dialog_Alert)
                .setTitle("Select Country")
                .setView(view)
                .create();

        search_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list refilters after every change, so clearing the box brings back the full
                // list.
                filter(countries, shown, adapter, s.toString());
            }
        });

        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // position indexes shown, which matches the adapter only because filter fills both
                // lists in the same order. The listener is called without a null check, so
                // Builder.listener must have been set.
                onCountryPickerListener.onSelectCountry(shown.get(position));
                dialog.dismiss();
            }
        });

        // An empty query matches every name, so this first fill shows all countries.
        filter(countries, shown, adapter, "");
        dialog.show();
    }

    // Shows the countries whose name holds the searched text
    private void filter(List<Country> countries, List<Country> shown, ArrayAdapter<String> adapter, String query) {
        // For example, the query "  Ind " becomes "ind" and matches "India" and "Indonesia".
        String search = query.trim().toLowerCase(Locale.ROOT);
        // Both lists are cleared together, which keeps their positions aligned.
        shown.clear();
        adapter.clear();
        for (Country country : countries) {
            // Locale.ROOT makes the lowercasing independent of the device language, so a Turkish
            // locale cannot change how "I" maps.
            if (country.getName().toLowerCase(Locale.ROOT).contains(search)) {
                shown.add(country);
                // Labels take the form "name (code)", for example "India (+91)".
                adapter.add(country.getName() + " (" + country.getDialCode() + ")");
            }
        }
    }

    /**
     * The picker keeps whatever was set here and uses context and the listener without checks, so
     * call with and listener before build.
     */
    public static class Builder {
        private Context context;
        private OnCountryPickerListener onCountryPickerListener;
        private int theme = THEME_OLD;
        private boolean canSearch;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder listener(OnCountryPickerListener onCountryPickerListener) {
            this.onCountryPickerListener = onCountryPickerListener;
            return this;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder canSearch(boolean canSearch) {
            this.canSearch = canSearch;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
