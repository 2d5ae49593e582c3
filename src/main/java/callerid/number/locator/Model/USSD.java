/*
 * A mutable bean that pairs a USSD code with its name. Both fields stay null until they are set.
 */
package callerid.number.locator.Model;

public class USSD {
    private String ucode;
    private String uname;

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
