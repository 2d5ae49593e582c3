/*
 * An immutable recharge plan. It holds the amount as a whole number, the validity and description
 * as text, and an optional talktime that is null when the plan has none.
 */
package callerid.number.locator.Model;

public class RechargePlan implements Comparable<RechargePlan> {
    private final int amount;
    private final String validity;
    private final String description;
    private final String talktime;

    public RechargePlan(int amount, String validity, String description, String talktime) {
        this.amount = amount;
        this.validity = validity;
        this.description = description;
        this.talktime = talktime;
    }

    public int getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }

    public String getDescription() {
        return description;
    }

    public String getTalktime() {
        return talktime;
    }

    // Cheapest plan first
    @Override
    public int compareTo(RechargePlan other) {
        // Integer.compare avoids the overflow that plain subtraction could hit with extreme
        // amounts. Equal amounts compare as 0, so a stable sort keeps them in their original
        // order.
        return Integer.compare(amount, other.amount);
    }
}
