// Stand-in for the app's backend, which cannot be had here: everything the server knows.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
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
    /** Clicks counted by what was clicked: "banner:ID", "categoryTag:TYPE:CID". */
    public final Map<String, Integer> clicks = new HashMap<>();
    /** The captcha last mailed to each e-mail address, until it is used. */
    public final Map<String, String> captchas = new HashMap<>();
    /** Feedback sent, oldest first. */
    public final java.util.List<Feedback> feedback = new java.util.ArrayList<>();
    /** Chapters each account has unlocked (paid for): userId to bookId to chapter indexes. */
    public final Map<Integer, Map<Integer, Set<Integer>>> unlocked = new HashMap<>();
    /** Orders, store and channel records (PayPaths). */
    public final PayPaths.Ledger pay = new PayPaths.Ledger();
    private int nextUserId;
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

    /** Authors by the userId of their account. */
    public final Map<Integer, Author> authors = new HashMap<>();
    /** Ids handed out to authors, author books and chapters, one sequence each. */
    public int nextAuthorId = 501;
    public int nextAuthorBookId = 9001;
    public int nextChapterId = 70001;

    /** One feedback a user sent: its type and text. */
    public static class Feedback {
        public final int userId;
        public final int type;
        public final String desc;

        Feedback(int userId, int type, String desc) {
            this.userId = userId;
            this.type = type;
            this.desc = desc;
        }
    }
    /** By bookId, how many searches have listed the book on their first page (search paths). */
    public final Map<Integer, Integer> searchHits = new HashMap<>();
    /** The chapter indexes of a book that the account has unlocked; a live set, maybe empty. */
    public synchronized Set<Integer> unlocked(Account account, int bookId) {
        return unlocked.computeIfAbsent(account.userId, id -> new HashMap<>())
                .computeIfAbsent(bookId, id -> new TreeSet<>());
    }

    /** True when the chapter is free, the account is VIP (who read every chapter, as the app does) or has unlocked it. */
    public synchronized boolean canRead(Account account, Catalogue.Book book, int chapterIndex) {
        Catalogue.Chapter chapter = book.chapter(chapterIndex);
        return chapter != null && (chapter.free || account.vip || unlocked(account, book.bookId).contains(chapterIndex));
    }
}
