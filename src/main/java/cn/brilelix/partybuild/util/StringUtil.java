package cn.brilelix.partybuild.util;

public class StringUtil {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Also rejects the text "null", which the server writes for a missing value.
     */
    public static boolean isNotNull(String str) {
        return isNotEmpty(str) && !"null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
