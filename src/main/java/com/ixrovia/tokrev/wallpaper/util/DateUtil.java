/*
 * Decides whether an item dated dateStr may be shown, by comparing that date with the start date
 * from ConfigManager and counting the days between that start date and now. All parsing uses
 * Constants.FORMAT_DATE.
 */
package com.ixrovia.tokrev.wallpaper.util;

import com.ixrovia.tokrev.wallpaper.config.ConfigManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtil {
    private static final String TAG = "DateUtil";

    public static boolean canShow(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.FORMAT_DATE);
        String startDateStr = ConfigManager.getInstance().getShowStartDate();

        int compare = compareDate(dateStr, startDateStr);

        Date startDate = null;
        try {
            startDate = sdf.parse(startDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = getDifferenceDays(startDate, new Date());

        LogDebug.d(TAG, "compare: " + compare + " " + diff);
        // True when dateStr is on or after the start date, or when the start date lies more than 7
        // whole days from now in either direction; with 8 days elapsed, diff is 8 and any date
        // passes.
        return compare >= 0 || diff > 7;
    }

    private static int compareDate(String str1, String str2) {
        int result = 0;

        SimpleDateFormat sdf = new SimpleDateFormat(Constants.FORMAT_DATE);
        Date date1;
        Date date2;
        try {
            date1 = sdf.parse(str1);
            date2 = sdf.parse(str2);

            result = date1.compareTo(date2);
        } catch (ParseException e) {
            // A parse failure leaves result at 0, which canShow reads as equal dates and so
            // returns true.
            e.printStackTrace();
        }

        return result;
    }

    private static long getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        // abs makes the count independent of direction, and convert truncates, so 7 days 23 hours
        // counts as 7.
        return TimeUnit.DAYS.convert(Math.abs(diff), TimeUnit.MILLISECONDS);
    }
}
