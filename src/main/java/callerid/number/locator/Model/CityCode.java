/*
 * An immutable pair of a place name and its dialling code. DatabaseAccess uses it for rows from
 * both its city and its country tables.
 */
package callerid.number.locator.Model;

public class CityCode {
    private final String cityName;
    private final String cityCode;

    public CityCode(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
