/*
 * Runs the author-registration and author-centre presenters against the in-process server, with no
 * activity involved. Each test signs in through Authors first, so the token is stored before any
 * presenter call. It then wraps a presenter around a small recording view and makes one or more
 * calls. Await.until polls until the view has recorded a result or a message. The assertions read
 * both the recorded view fields and the server's own author record, fetched through
 * Authors.author.
 */
package com.teltavik.manga.page.author.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltavik.manga.Await;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.mine.bean.IncomeRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Account;
import server.Author;
import shared.app.module.page.author.contract.AuthorInformationView;
import shared.app.module.page.author.contract.AuthorWritingView;

@RunWith(RobolectricTestRunner.class)
public class BecomeAnAuthorTest {

    /** Records what the author information presenter reports. */
    static class Screen implements AuthorInformationView {
        /**
         * Only setAuthorRegister sets this, so a refused registration leaves it false and fills
         * message instead.
         */
        boolean registered;
        String message;

        public void setAuthorProfile(AuthorProfile profile) { }
        public void setAuthorRegister() { registered = true; }
        public void setAuthorUpdate() { }
        public void setModifyImage(String path) { }
        @Override
        public void showMessage(String message) { this.message = message; }
    }

    /** Records what the author centre presenter reports. */
    static class Centre implements AuthorWritingView {
        String message;
        AuthorProfile profile;
        AuthorBook books;
        List<IncomeRule.ItemsBean> rules;

        public void setAuthorProfile(AuthorProfile profile) { this.profile = profile; }
        public void setIncomeRule(List<IncomeRule.ItemsBean> itemsBeans) { rules = itemsBeans; }
        public void setAuthorList(AuthorBook authorBook) { books = authorBook; }
        public void refreshNoReadMessageCount(int count) { }
        @Override
        public void showMessage(String message) { this.message = message; }
    }

    @Test
    public void aSignedInUserRegistersAndTheAuthorCentreShowsTheProfile() {
        Account account = Authors.signIn(false);
        Screen screen = new Screen();
        new AuthorInformationPresenter(screen).registerAuthor("", "Ada Quill", 2, "ada@mail.test", "Sea stories");
        // Waiting on either flag lets a refusal end the wait instead of hanging; the next
        // assertion prints that message as its failure text.
        Await.until(() -> screen.registered || screen.message != null);
        assertTrue(screen.message, screen.registered);

        Centre screen2 = new Centre();
        AuthorWritingPresenter centre = new AuthorWritingPresenter(screen2, 2);
        centre.start();
        // These are three separate requests, and the wait below needs all three view fields filled
        // rather than assuming they arrive in any order.
        centre.loadAuthorBooks(10, 0);
        centre.loadData();
        Await.until(() -> screen2.profile != null && screen2.books != null && screen2.rules != null);
        assertEquals("Ada Quill", screen2.profile.getAuthorRealName());
        // A freshly registered author reports emailVerify 0 until the verification mail has been
        // handled.
        assertEquals(0, screen2.profile.emailVerify);
        assertTrue(screen2.books.getItems().isEmpty());
        assertEquals(3, screen2.rules.size());

        // verifyEmail works from the server-side record: the wait polls verifyCode on the Author
        // object held in the server's map, so it sees the change only if the server updates that
        // record in place.
        centre.verifyEmail();
        Author author = Authors.author(account);
        Await.until(() -> author.verifyCode != null);
        assertEquals("ada@mail.test", author.verifyEmailSentTo);
    }

    @Test
    public void aGuestIsRefused() {
        // The account is flagged as a guest, so registration must be refused with a message and
        // leave no author record behind.
        Account guest = Authors.signIn(true);
        Screen screen = new Screen();
        new AuthorInformationPresenter(screen).registerAuthor("", "Guest Pen", 0, "g@mail.test", "");
        Await.until(() -> screen.message != null);
        assertTrue(screen.message.contains("sign in"));
        assertNull(Authors.author(guest));
    }

    @Test
    public void aMalformedEmailIsRefused() {
        Authors.signIn(false);
        Screen screen = new Screen();
        // The name and the signed-in account are valid, so the refusal can only come from the
        // address lacking an e-mail form.
        new AuthorInformationPresenter(screen).registerAuthor("", "Pen", 0, "not-an-address", "");
        Await.until(() -> screen.message != null);
        assertEquals("not an e-mail address", screen.message);
    }

    @Test
    public void aReaderWhoIsNoAuthorGetsNoProfile() {
        // The account is signed in but never registered as an author, so loading books reports a
        // message and setAuthorList is never called.
        Authors.signIn(false);
        Centre screen = new Centre();
        new AuthorWritingPresenter(screen, 2).loadBooks(10, 0);
        Await.until(() -> screen.message != null);
        assertEquals("not an author", screen.message);
        assertNull(screen.books);
    }
}
