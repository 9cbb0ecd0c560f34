// Stand-in for the app's backend, which cannot be had here: one user account.
package server;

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
    /** The preferred tag ids the account saved; null until it saved some. */
    public transient java.util.List<Integer> preferenceTagIds;
}
