/*
 * A callback that the picker calls with the country the user taps.
 */
package callerid.number.locator.countrypicker.listeners;

import callerid.number.locator.countrypicker.Country;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
