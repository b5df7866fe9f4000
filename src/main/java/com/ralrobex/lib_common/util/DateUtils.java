/*
 * Formats times with a new SimpleDateFormat on each call, using the default locale and time zone.
 * today and formatNow format the current time.
 */
package com.ralrobex.lib_common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Today's date, as "yyyy-MM-dd".
     */
    public static String today() {
        return formatNow("yyyy-MM-dd");
    }

    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }
}
