package com.teltavik.manga.page.author.presenter;

import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.utils.SpUtils;

import server.Account;
import server.Author;
import server.MangaServer;

/**
 * Test accounts on the in-process server: the app is signed in as a new account, a guest or a
 * registered user, made an author when asked.
 */
public final class Authors {
    /**
     * Started once when the class loads and shared by every test that uses these helpers.
     */
    public static final MangaServer SERVER = MangaServer.start();
    /** The account the app is signed in as. */
    public static Account signedIn;

    private Authors() {
    }

    /**
     * Creates a new account on every call and stores its token, so the app's later calls are made
     * as this account; signedIn is replaced each time.
     */
    public static Account signIn(boolean guest) {
        synchronized (SERVER.state) {
            Account account = SERVER.state.newAccount();
            account.guest = guest;
            account.nickname = "Reader " + account.userId;
            SpUtils.put(AccountUtils.KEY_TOKEN, SERVER.state.newToken(account));
            signedIn = account;
            return account;
        }
    }

    /** A signed-in author with one book (genre 1, no tags), whose id is returned. */
    public static int authorWithBook(String bookName) {
        Account account = signIn(false);
        synchronized (SERVER.state) {
            Author author = new Author();
            // Ids come from the server's counters, so they stay unique across tests sharing the
            // server.
            author.authorId = SERVER.state.nextAuthorId++;
            author.authorRealName = "Pen " + account.userId;
            author.email = "pen" + account.userId + "@mail.test";
            SERVER.state.authors.put(account.userId, author);
            Author.AuthorBook book = new Author.AuthorBook();
            book.bookId = SERVER.state.nextAuthorBookId++;
            book.bookName = bookName;
            book.typeId = 1;
            author.books.add(book);
            return book.bookId;
        }
    }

    /**
     * Null while the account has not become an author.
     */
    public static Author author(Account account) {
        synchronized (SERVER.state) {
            return SERVER.state.authors.get(account.userId);
        }
    }
}
