// Stand-in for the app's backend, which cannot be had here: one account's shelf, history and sign-in.
package server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What one account keeps in its library: the books on its shelf, what it read and its daily
 * sign-in run. Times are millis since the epoch; a larger time is newer.
 */
public class Library {
    /** bookId to the time it was added, in the order added. */
    public final Map<Integer, Long> shelf = new LinkedHashMap<>();
    /** bookId to where the account is in that book. */
    public final Map<Integer, History> history = new LinkedHashMap<>();
    /** True once the first-shelf bonus was given. */
    public boolean shelfBonusGiven;
    /** Days signed in a row, up to and including lastSign. */
    public int signDays;
    /** The last day signed in, or null. */
    public LocalDate lastSign;
    /** Keeps times strictly increasing, so two changes in one millisecond still order. */
    private long lastTime;

    /** Where the account is in one book. */
    public static class History {
        public int chapter;
        public double percent;
        /** Seconds read in this book, all sessions together. */
        public int readSeconds;
        public long updateTime;
    }

    /** Now in millis, later than every time given before. */
    public long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /** The run of days signed in a row as it stands today: 0 once a day was missed. */
    public int currentRun(LocalDate today) {
        if (lastSign == null || !(lastSign.equals(today) || lastSign.equals(today.minusDays(1)))) {
            return 0;
        }
        return signDays;
    }
}
