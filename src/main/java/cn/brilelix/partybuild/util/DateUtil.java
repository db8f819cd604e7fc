package cn.brilelix.partybuild.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToStr(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String clanderTodatetime(Calendar calendar, String pattern) {
        return dateToStr(pattern, calendar.getTime());
    }

    /**
     * Whole months from start to end; the callers add 1 for the count of months both ends included.
     */
    public static int getMonth(Calendar start, Calendar end) {
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }
}
