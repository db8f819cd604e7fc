/*
 * Gson sets these fields directly from the login JSON, so fields absent from the JSON stay 0,
 * false or null. Only the phone has a setter.
 */
package cn.brilelix.partybuild.ui.pub.data;

/**
 * The logged-in user, as login answers it (Gson) and as the device keeps it.
 */
public class User {
    private long userId;
    private long partyMemberId;
    private String personName;
    private String organName;
    private String imgUrl;
    private String userType;
    private boolean sys;
    private String phone;
    private String occupation;

    public long getUserId() {
        return userId;
    }

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getOrganName() {
        return organName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isSys() {
        return sys;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * UserInfoActivity changes the phone through this and then stores the whole object again.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOccupation() {
        return occupation;
    }
}
