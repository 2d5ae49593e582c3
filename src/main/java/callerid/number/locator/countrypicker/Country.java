/*
 * An immutable country entry for the picker, holding a display name and a dial code.
 */
package callerid.number.locator.countrypicker;

public class Country {
    private final String name;
    private final String dialCode;

    public Country(String name, String dialCode) {
        this.name = name;
        this.dialCode = dialCode;
    }

    public String getName() {
        return name;
    }

    // In "+91" form
    public String getDialCode() {
        return dialCode;
    }
}
