package se.raldera.raldera.cache2;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.Date;

/**
 * Date arithmetic for the caches: month steps for the card transaction pages, week steps back in
 * time over the cached transaction sections, and how long cached card information stays fresh.
 */
public final class DateUtils {

    /**
     * Cached card information counts as fresh for this long after it was fetched.
     */
    private static final int CARD_INFORMATION_FRESH_MINUTES = 15;

    private DateUtils() {
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Where the card transaction pages start: midnight at the start of the next month, so that the
     * first page, the month ending there, is the current month.
     */
    public static Date currentMonthStart() {
        return startOfMonth(plusMonths(now(), 1));
    }

    public static Date startOfMonth(Date date) {
        return new DateTime(date).withDayOfMonth(1).withTimeAtStartOfDay().toDate();
    }

    public static Date plusMonths(Date date, int months) {
        return new DateTime(date).plusMonths(months).toDate();
    }

    public static Date minusMonth(Date date) {
        return plusMonths(date, -1);
    }

    /**
     * Moves the date back in time by the given number of weeks, so the transaction cache walks
     * from newer to older sections and prunes those older than the cutoff.
     */
    public static Date shiftWeeks(Date date, int weeks) {
        return new DateTime(date).minusWeeks(weeks).toDate();
    }

    public static boolean isBefore(Date date, Date other) {
        return date.before(other);
    }

    /**
     * Reads the yyyy-MM-dd form that CacheManager writes section dates in; the result is midnight
     * at the start of that day.
     */
    public static Date parseDate(String date) {
        return LocalDate.parse(date).toDate();
    }

    /**
     * The ISO week of the year; getYear gives the year that week belongs to, so the two together
     * name one week.
     */
    public static int getWeek(Date date) {
        return new DateTime(date).getWeekOfWeekyear();
    }

    public static int getYear(Date date) {
        return new DateTime(date).getWeekyear();
    }

    /**
     * The date until which card information fetched now counts as fresh (CacheEntry.isFresh).
     */
    public static Date getFreshnessDateForCardInformation() {
        return new DateTime().plusMinutes(CARD_INFORMATION_FRESH_MINUTES).toDate();
    }
}
