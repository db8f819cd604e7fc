package cn.brilelix.partybuild.ui.partyfee.data;

/**
 * A month of the member's party fee: its amount and whether it is paid (Gson).
 */
public class PartyFeeRecord {
    private String month;
    private String amount;
    private String status;

    public String getMonth() {
        return month;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
