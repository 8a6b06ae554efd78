/*
 * Date formatting helpers built on SimpleDateFormat with the default locale. Each call creates its
 * own formatter, because SimpleDateFormat is not thread-safe to share.
 */
package aldevel.appbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static final String CHINESE_DATE_FORMAT = "yyyy年MM月dd日";

    private DateUtils() {
    }

    /** 今天加30天 */
    public static String formatDatePlus30Days(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years, so 30 days after the 15th of a 31-day month is
        // the 14th of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** 解析失败时抛出ParseException */
    public static String convertDateFormat(String value, String fromPattern, String toPattern) throws ParseException {
        // parse reads from the start of the text and ignores any trailing characters; it throws
        // only when the start does not match.
        Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(value);
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
    }

    /** 秒数转为 mm:ss */
    public static String formatMinutes(int seconds) {
        // 125 seconds gives 02:05; minutes are not capped, so 3600 gives 60:00.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
