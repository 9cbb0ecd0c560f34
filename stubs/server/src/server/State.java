// Stand-in for the app's backend, which cannot be had here: everything the server knows.
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The catalogue loaded at start and what requests have changed since. Tests may read (and
 * prepare) it; the server holds its lock while a request runs.
 */
public class State {
    public final Catalogue catalogue;
    /** By userId, in the order they were created. */
    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /** Token (the "token" header) to the account it signs in. */
    public final Map<String, Account> tokens = new HashMap<>();
    private int nextUserId;
    /** By userId: the chapters the account unlocked, as "bookId:chapterIndex". */
    public final Map<Integer, Set<String>> unlockedChapters = new HashMap<>();
    /** By userId: the books whose next locked chapters unlock by themselves when read. */
    public final Map<Integer, Set<Integer>> autoUnlockBooks = new HashMap<>();
    /** By userId: reading progress by bookId, as {chapter, percent}. */
    public final Map<Integer, Map<Integer, double[]>> readProgress = new HashMap<>();
    /** By userId: seconds read today and the read tasks (needTime) already rewarded. */
    public final Map<Integer, Integer> readSeconds = new HashMap<>();
    public final Map<Integer, Set<Integer>> doneReadTasks = new HashMap<>();
    /** By userId: the chapter ("bookId:chapterIndex") whose video ad was started. */
    public final Map<Integer, String> videoAdStarted = new HashMap<>();

    State(Catalogue catalogue) {
        this.catalogue = catalogue;
        this.nextUserId = catalogue.rules.firstUserId;
    }

    /** A new account with the next userId. */
    public synchronized Account newAccount() {
        Account account = new Account();
        account.userId = nextUserId++;
        accounts.put(account.userId, account);
        return account;
    }

    /** A new token that signs in the account. */
    public synchronized String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** The account a token signs in, or null. */
    public synchronized Account account(String token) {
        return token == null ? null : tokens.get(token);
    }
}
