/*
 * Holds one bank's entry: a drawable resource id, the bank's name, and two phone numbers, one for
 * a balance check and one for calling customer care.
 */
package callerid.number.locator.Model;

public class BankInfoModel {
    public int drawable;
    public String bankName;
    public String checkBalanceNumber;
    public String callCustomerNumber;

    public BankInfoModel(int drawable, String bankName, String checkBalanceNumber, String callCustomerNumber) {
        this.drawable = drawable;
        this.bankName = bankName;
        this.checkBalanceNumber = checkBalanceNumber;
        this.callCustomerNumber = callCustomerNumber;
    }
}
