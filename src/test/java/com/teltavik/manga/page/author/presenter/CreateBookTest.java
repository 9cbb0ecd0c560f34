/*
 * Tests CreateBookPresenterImpl creating and updating books on the in-process server. Form records
 * the loaded genres, the new book's id, the update flag or a message. The main test registers an
 * author with one book first, so the book it creates is the second entry in the server record,
 * whose fields it then compares. refused submits a form that is expected to fail and returns the
 * message so the caller can check its wording.
 */
package com.teltavik.manga.page.author.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.author.contract.CreateBookView;

import com.teltavik.manga.Await;
import com.teltavik.manga.page.author.model.bean.BookGenresBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.Account;
import server.Author;

@RunWith(RobolectricTestRunner.class)
public class CreateBookTest {

    /** Records what the book form's presenter reports. */
    static class Form implements CreateBookView {
        List<BookGenresBean> genres;
        /**
         * -1 stays until submitSuccess runs, so refused can assert that no book id was ever
         * reported.
         */
        int createdId = -1;
        boolean updated;
        String message;

        public void getBookGenresSuccess(List<BookGenresBean> categoryList, boolean isCache) { genres = categoryList; }
        public void submitSuccess(int bookId) { createdId = bookId; }
        public void updateSuccess() { updated = true; }
        public void uploadAvatarSuccess(String coverUrl) { }
        @Override
        public void showMessage(String message) { this.message = message; }
        @Override
        public void showMessage(int resId) { this.message = "res " + resId; }
    }

    @Test
    public void anAuthorCreatesABookWithGenreAndTagsThenRenamesIt() {
        // The account becomes an author owning one book, so the book created below is at index 1
        // of books.
        Authors.authorWithBook("Older Book");
        Account account = Authors.signedIn;
        Form form = new Form();
        CreateBookPresenterImpl presenter = new CreateBookPresenterImpl(form);
        presenter.loadBookGenres(true);
        Await.until(() -> form.genres != null);
        // Taking index 1 needs at least two genres in the loaded list, and the test later checks
        // that this id was stored as the book's typeId.
        int genre = form.genres.get(1).categoryId;

        // Book id -1 with the final flag true creates a book; the update below passes the existing
        // id with false.
        presenter.submitBook(-1, "uploads/cover.jpg", "Tidewater", genre, 1, "A port town.", Arrays.asList(1, 4), true);
        Await.until(() -> form.createdId != -1 || form.message != null);
        Author.AuthorBook book = Authors.author(account).books.get(1);
        assertEquals(book.bookId, form.createdId);
        assertEquals(Arrays.asList(1, 4), book.tagIds);
        assertEquals(genre, book.typeId);
        assertEquals("uploads/cover.jpg", book.cover);

        // The cover is empty here, yet the stored cover stays "uploads/cover.jpg", so an empty
        // cover leaves the old one in place, while the state changes from 1 to 0.
        presenter.submitBook(book.bookId, "", "Tidewater Nights", genre, 0, "", Arrays.asList(1, 4), false);
        Await.until(() -> form.updated);
        assertEquals("Tidewater Nights", book.bookName);
        assertEquals(0, book.state);
        assertEquals("uploads/cover.jpg", book.cover);
    }

    private static String refused(int bookId, String name, String summary, List<Integer> tags) {
        Form form = new Form();
        // The final flag is true exactly when bookId is negative, matching create and update as in
        // the main test.
        new CreateBookPresenterImpl(form).submitBook(bookId, "", name, 1, 1, summary, tags, bookId < 0);
        Await.until(() -> form.message != null);
        assertEquals(-1, form.createdId);
        return form.message;
    }

    @Test
    public void anEmptyOrOverlongNameOrSummaryIsRefused() {
        Authors.authorWithBook("Kept");
        assertTrue(refused(-1, " ", "", Collections.emptyList()).startsWith("the book name takes 1 to 50"));
        // Fifty-one 'a' characters are one past the 50-character limit quoted in the message.
        assertTrue(refused(-1, new String(new char[51]).replace('\0', 'a'), "", Collections.emptyList()).startsWith("the book name"));
        // 1001 'b' characters: a summary this long is refused with a message about the summary.
        assertTrue(refused(-1, "Name", new String(new char[1001]).replace('\0', 'b'), Collections.emptyList()).startsWith("the summary"));
    }

    @Test
    public void moreThanFiveTagsAreRefusedAndAnotherAuthorsBookIsNotUpdated() {
        // The second authorWithBook signs in a new account, so this book belongs to an author
        // other than the signed-in one.
        int someoneElses = Authors.authorWithBook("Theirs");
        Authors.authorWithBook("Mine");
        // Six tag ids, one more than the limit, are refused before the book is created.
        assertEquals("a book takes at most 5 tags", refused(-1, "Name", "", Arrays.asList(1, 2, 3, 4, 5, 6)));
        assertEquals("no such book of yours: " + someoneElses, refused(someoneElses, "Name", "", Collections.emptyList()));
    }
}
