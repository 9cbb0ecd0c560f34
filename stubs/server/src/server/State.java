// Stand-in for the app's backend, which cannot be had here: everything the server knows.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

    /** By bookId, how many searches have listed the book on their first page (search paths). */
    public final Map<Integer, Integer> searchHits = new HashMap<>();
    /** Feedback sent, in order: {userId, type, desc} (feedback/submit). */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Authors by the userId of their account. */
    public final Map<Integer, Author> authors = new HashMap<>();
    /** Ids handed out to authors, author books and chapters, one sequence each. */
    public int nextAuthorId = 501;
    public int nextAuthorBookId = 9001;
    public int nextChapterId = 70001;
}
