/*
 * A mutable bean for one SIM entry, holding a code, a name and a call string. All three stay null
 * until their setters run.
 */
package callerid.number.locator.Model;

public class SIMInfo {
    private String code;
    private String name;
    private String call;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }
}
