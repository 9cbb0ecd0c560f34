/*
 * Drives the chapter-editor and book-centre presenters against the in-process server. save builds
 * a fresh AddChapterPresenterImpl, loads chapter -1 of the book, which these tests use for a new
 * chapter, and then saves it as a draft or publishes it. chapters reads the book's chapter list
 * back through BookCenterPresenterImpl. Refusals arrive as Android toasts rather than view calls,
 * so the tests read them through ShadowToast.
 */
package com.teltavik.manga.page.author.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltavik.manga.Await;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shared.app.module.page.author.contract.AddChapterView;
import shared.app.module.page.author.contract.BookCenterView;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

    /** Records what the chapter editor's and the book centre's presenters report; errors are toasts. */
    static class Editor implements AddChapterView {
        /**
         * Set by configChapterContent once an existing chapter has been fetched, which is what the
         * tests wait on after loadChapter with a real id.
         */
        BookChapterBean loaded;
        boolean saved;
        boolean deleted;
        public void configChapterContent(BookChapterBean chapter) { loaded = chapter; }
        public void saveSuccess() { saved = true; }
        public void deleteSuccess() { deleted = true; }
    }

    static class Centre implements BookCenterView {
        AuthorBook.ItemsBean book;
        BookChapterListBean chapters;
        boolean deleted;

        public void getBookDetailSuccess(AuthorBook.ItemsBean book) { this.book = book; }
        public void getBookChapterSuccess(BookChapterListBean chapters) { this.chapters = chapters; }
        public void bookDeleted() { deleted = true; }
    }

    private static Editor save(int bookId, boolean draft, String title, String content) {
        Editor editor = new Editor();
        AddChapterPresenterImpl presenter = new AddChapterPresenterImpl(editor);
        presenter.loadChapter(bookId, -1);
        if (draft) {
            presenter.saveDraft(title, content);
        } else {
            presenter.publishChapter(title, content);
        }
        // The wait ends on success or on any toast. A toast left over from an earlier step would
        // end it at once, which is why the empty-chapter test resets the toasts between its two
        // refused saves.
        Await.until(() -> editor.saved || ShadowToast.getTextOfLatestToast() != null);
        return editor;
    }

    private static BookChapterListBean chapters(int bookId) {
        Centre centre = new Centre();
        new BookCenterPresenterImpl(centre).loadChapters(bookId);
        Await.until(() -> centre.chapters != null);
        return centre.chapters;
    }

    @Test
    public void anAuthorWritesADraftEditsItDeletesItAndListsTheRest() {
        int bookId = Authors.authorWithBook("Harbour Lights");
        assertTrue(save(bookId, false, "Chapter One", "The fog came in.").saved);
        assertTrue(save(bookId, true, "Chapter Two", "").saved);
        BookChapterListBean list = chapters(bookId);
        assertEquals(2, list.getItems().size());
        // The published chapter reports state 1, and the list keeps creation order, so the draft
        // is the second item.
        assertEquals(1, list.getItems().get(0).state);
        int draftId = list.getItems().get(1).id;

        Editor editor = new Editor();
        AddChapterPresenterImpl presenter = new AddChapterPresenterImpl(editor);
        presenter.loadChapter(bookId, draftId);
        Await.until(() -> editor.loaded != null);
        assertEquals("Chapter Two", editor.loaded.title);
        // The draft saved above reports state 5, unlike the published chapter.
        assertEquals(5, presenter.getChapter().state);
        // Updating the draft with empty content ends in deleteSuccess rather than saveSuccess, and
        // only the published chapter is left in the list.
        presenter.updateChapter("Chapter Two", "");
        Await.until(() -> editor.deleted);
        assertEquals(1, chapters(bookId).getItems().size());

        Centre centre = new Centre();
        // The book is deleted while it still holds a published chapter, and the test only waits
        // for the bookDeleted callback.
        new BookCenterPresenterImpl(centre).deleteBook(bookId);
        Await.until(() -> centre.deleted);
    }

    @Test
    public void aSubmittedChapterCanNeitherBeEditedNorDeleted() {
        int bookId = Authors.authorWithBook("Under Review");
        save(bookId, false, "One", "Text.");
        int id = chapters(bookId).getItems().get(0).id;
        Editor editor = new Editor();
        AddChapterPresenterImpl presenter = new AddChapterPresenterImpl(editor);
        presenter.loadChapter(bookId, id);
        Await.until(() -> editor.loaded != null);
        // Not a draft: the delete button saves it as a draft, which the server refuses.
        presenter.updateChapter("One", "Text.");
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("the chapter is under review or published", ShadowToast.getTextOfLatestToast());
        // After the refusal the chapter is still listed, so neither a save nor a delete went
        // through.
        assertEquals(1, chapters(bookId).getItems().size());
    }

    @Test
    public void anEmptyChapterIsNotSubmittedAndATitleIsRequired() {
        int bookId = Authors.authorWithBook("Blank Pages");
        // Content that is only whitespace counts as empty, so publishing is refused before any
        // chapter is created.
        save(bookId, false, "One", " ");
        assertEquals("an empty chapter cannot be submitted", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Even a draft needs a title of 1 to 50 characters, and the final count of zero shows that
        // neither refused save left a chapter.
        save(bookId, true, "", "Text");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("the chapter title takes 1 to 50"));
        assertEquals(0, chapters(bookId).getItems().size());
    }
}
