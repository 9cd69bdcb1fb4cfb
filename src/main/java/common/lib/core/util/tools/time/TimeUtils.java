package common.lib.core.util.tools.time;

import java.util.Calendar;

/** Times of day. */
public class TimeUtils {

    /** The next time ("HH:mm") of day, as milliseconds: today, or tomorrow once it has passed. */
    public static long parseTime(String time) {
        String[] parts = time.trim().split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed, so the result is always in the future. For
        // example, "07:30" asked at 09:00 gives 07:30 tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
