/*
 * Carries one unpaid period: start and end dates, member and organisation names, and the amount.
 * All are strings with getters and no setters, and the amount is never used in arithmetic here.
 */
package cn.brilelix.partybuild.ui.partyfee.data;

/**
 * A member's unpaid range of months (Gson).
 */
public class PartyFeePay {
    private String startDate;
    private String endDate;
    private String memName;
    private String orgName;
    private String payMoney;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMemName() {
        return memName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPayMoney() {
        return payMoney;
    }
}
