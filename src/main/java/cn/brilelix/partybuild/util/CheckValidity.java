package cn.brilelix.partybuild.util;

public class CheckValidity {

    /**
     * A mainland mobile number: eleven digits starting with 1 and 3 to 9.
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
