// Stand-in for the app's backend, which cannot be had here: one user account.
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Serialised as is for account/profile, so its field names are the app's AccountBean fields;
 * transient fields stay on the server.
 */
public class Account {
    public int userId;
    public String nickname;
    public String avatar = "";
    public String email;
    /** True once the account is bound to an email and password. */
    public boolean emailRegister;
    /** 0 unknown, 1 male, 2 female. */
    public int gender;
    /** "yyyy-MM-dd", or null. */
    public String birthday;
    public boolean guest;
    public boolean author;
    public int coin;
    public int bonus;
    public int freePass;
    /** Bonus waiting to be collected today. */
    public int todayTotal;
    public boolean vip;
    /** Millis since the epoch; 0 when never VIP. */
    public long vipExpire;
    public boolean coinVip;
    public long coinVipExpire;

    transient String password;
    /** Millis of the last login notify (the app's start); 0 before the first. */
    public transient long lastNotify;
    /** Pop windows (id) this account was shown. */
    public transient java.util.Set<Integer> shownPops = new java.util.HashSet<>();
    public transient boolean fiveStarDone;
    /** Books (bookId) whose paid chapters unlock by themselves, in the order they were turned on. */
    public transient java.util.Set<Integer> autoUnlockBooks = new java.util.LinkedHashSet<>();
    /** Redeem codes this account has used. */
    public transient java.util.Set<String> usedCodes = new java.util.HashSet<>();
    /** Free-pass records, newest last. */
    public transient java.util.List<FreePassRecord> freePassRecords = new java.util.ArrayList<>();
    /** Day ("yyyy-MM-dd") of the last daily coin award, or null. */
    public transient String lastCoinAward;

    /** One free pass received, consumed or expired on a book. */
    public static class FreePassRecord {
        /** 0 received, 1 consumed, 2 expired (the app's PassCardHistoryType order). */
        public int type;
        public int bookId;
        public long time;

        public FreePassRecord(int type, int bookId, long time) {
            this.type = type;
            this.bookId = bookId;
            this.time = time;
        }
    }
    /** Tag ids of the saved reading preference; the library's guesses favour books with them. */
    public transient List<Integer> preferenceTagIds = new ArrayList<>();
    /** Shelf, read history and daily sign-in. */
    public final transient Library library = new Library();
}
