/*
 * Drives the author screens as Robolectric activities against the in-process server. The tests
 * cover the author centre's listing, navigation and paging, the guest-to-author registration flow,
 * and the author form's local checks. Each test signs in through Authors, builds an activity with
 * setup() and polls with Await.until for server replies. Started activities are read with
 * getNextStartedActivity, which consumes each intent, so consecutive checks see successive
 * launches. enableClicks runs before every test and again after a click that may have switched
 * debounced clicks off.
 */
package com.teltavik.manga.page.author.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.author.presenter.Authors;
import com.teltavik.manga.page.mine.MineFragment;
import com.teltavik.manga.page.mine.MineFragmentTest;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.Account;
import server.Author;

@RunWith(RobolectricTestRunner.class)
public class AuthorCentreTest {

    /** butterknife's debounced clicks wait for a main-looper post that an earlier test may have dropped. */
    @Before
    public void enableClicks() throws Exception {
        // The field is static, which is why setBoolean takes a null target; reflection is needed
        // because the field is not public.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void theAuthorCentreListsTheBooksAndOpensTheBookCentreInboxAndProfile() {
        int bookId = Authors.authorWithBook("Harbour Lights");
        // become_author is false, so the centre opens for an author who already exists.
        AuthorWritingActivity activity = Robolectric.buildActivity(AuthorWritingActivity.class,
                new Intent().putExtra("become_author", false)).setup().get();
        // The book list and the author name come from separate requests, so each one is waited on
        // separately.
        Await.until(() -> activity.adapter.getData().size() == 1);
        Await.until(() -> activity.authorName.getText().length() > 0);
        assertEquals(Authors.author(Authors.signedIn).authorRealName, activity.authorName.getText().toString());

        // The item listener is called directly for position 0, the only book, instead of clicking
        // a row view.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, activity.rvList, 0);
        Intent bookCentre = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookCenterActivity.class.getName(), bookCentre.getComponent().getClassName());
        assertEquals(bookId, bookCentre.getIntExtra(BookCenterActivity.BOOK_ID, -1));

        // Each getNextStartedActivity consumes one intent, so these checks read the inbox launch
        // and then the profile launch in click order.
        activity.findViewById(R.id.clMessage).performClick();
        assertEquals(AuthorInboxActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.userProfileLayout.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra(AuthorInformationActivity.IS_BECOME_AUTHOR, false));
    }

    @Test
    public void aGuestIsSentToTheWelcomeScreenAndASignedInUserRegistersAsAnAuthor() throws Exception {
        Authors.signIn(true);
        // The visitor preference is set together with the guest account on the server, so the
        // app's stored flag and the signed-in account agree.
        SpUtils.putBoolean("is_visitor_login", true);
        BecomeAnAuthorActivity become = Robolectric.buildActivity(BecomeAnAuthorActivity.class).setup().get();
        become.findViewById(R.id.tvSave).performClick();
        // The first tvSave click may have left debounced clicks switched off, and the second click
        // on the same activity needs them enabled.
        enableClicks();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(become).getNextStartedActivity().getComponent().getClassName());

        // Signing in again stores a new token, so the same activity is reused for the non-guest
        // account.
        Account account = Authors.signIn(false);
        SpUtils.putBoolean("is_visitor_login", false);
        // The Mine fragment is shown before registering so that its become-an-author label can be
        // checked after it changes.
        MineFragment mine = MineFragmentTest.show();
        become.findViewById(R.id.tvSave).performClick();
        Intent form = shadowOf(become).getNextStartedActivity();
        AuthorInformationActivity activity = Robolectric.buildActivity(AuthorInformationActivity.class, form).setup().get();
        activity.etName.setText("Marin Vell");
        activity.etEmail.setText("marin@mail.test");
        activity.findViewById(R.id.tv_save).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorWritingActivity.class.getName(), opened.getComponent().getClassName());
        Author author = Authors.author(account);
        assertEquals("Marin Vell", author.authorRealName);
        assertEquals("marin@mail.test", author.email);
        // Registration also records is_author in preferences, and the Mine fragment's label
        // switches to start_writing.
        assertTrue(SpUtils.getBoolean("is_author", false));
        assertEquals(mine.getString(R.string.start_writing), mine.tvBecomeAnAuthor.getText().toString());

        // The new author's e-mail is not verified yet: the centre asks, and Verify Now sends the mail.
        AuthorWritingActivity centre = Robolectric.buildActivity(AuthorWritingActivity.class, opened).setup().get();
        // The dialog only exists once the profile has loaded, so the wait checks both that it is
        // non-null and that it is showing.
        Await.until(() -> centre.emailVerifyTipDialog != null && centre.emailVerifyTipDialog.isShowing());
        centre.emailVerifyTipDialog.findViewById(R.id.tv_sure).performClick();
        Await.until(() -> author.verifyCode != null);
        assertEquals("marin@mail.test", author.verifyEmailSentTo);
    }

    @Test
    public void theAuthorFormRefusesAnEmptyPenNameAndABadEmail() {
        Account account = Authors.signIn(false);
        // The form is built with no intent, and both refusals are asserted right after the click
        // with no wait, so these checks run locally and the absent author record shows no request
        // succeeded.
        AuthorInformationActivity activity = Robolectric.buildActivity(AuthorInformationActivity.class).setup().get();
        activity.etEmail.setText("marin@mail.test");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(activity.getString(R.string.author_name_empty), ShadowToast.getTextOfLatestToast());
        activity.etName.setText("Marin Vell");
        activity.etEmail.setText("marin-at-mail");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(activity.getString(R.string.author_email_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(Authors.author(account));
    }

    /** The author centre of an author with books "Book 0" to "Book n-1", once its first page is in. */
    static AuthorWritingActivity centreWithBooks(int count) {
        // The first book is registered normally and the rest are appended straight into the server
        // record under its lock, giving count books in all.
        Authors.authorWithBook("Book 0");
        synchronized (Authors.SERVER.state) {
            for (int i = 1; i < count; i++) {
                Author.AuthorBook book = new Author.AuthorBook();
                book.bookId = Authors.SERVER.state.nextAuthorBookId++;
                book.bookName = "Book " + i;
                Authors.author(Authors.signedIn).books.add(book);
            }
        }
        AuthorWritingActivity activity = Robolectric.buildActivity(AuthorWritingActivity.class,
                new Intent().putExtra("become_author", false)).setup().get();
        // The first page holds ten books, so count must be at least ten for this wait to end.
        Await.until(() -> activity.adapter.getData().size() == 10);
        return activity;
    }

    /** With exactly ten books the next page is empty: the ten stay listed and paging ends. */
    @Test
    public void anEmptyPageAfterAFullOneKeepsTheBooks() {
        AuthorWritingActivity activity = centreWithBooks(10);
        activity.onLoadMore(activity.refresh);
        // The single footer marks the end of paging once the empty page has come back.
        Await.until(() -> activity.rvList.getFooterCount() == 1);
        assertEquals(10, activity.adapter.getData().size());
        // The empty-state view stays hidden and the create bar visible, because the ten books
        // already loaded are kept.
        assertEquals(View.GONE, activity.emptyErrorView.getVisibility());
        assertEquals(View.VISIBLE, activity.llCreate.getVisibility());
    }

    @Test
    public void theBookListPagesByTenAndEndsWithAShortPage() {
        AuthorWritingActivity activity = centreWithBooks(12);
        // Example: with twelve books the first page brings ten and offset is 10; the next page
        // brings the last two, making twelve, and offset stays 10 because that page was short.
        assertEquals(10, activity.offset);
        activity.onLoadMore(activity.refresh);
        Await.until(() -> activity.adapter.getData().size() == 12);
        // "Book 0", the first one added, is last in the list, so the newest books come first.
        assertEquals("Book 0", activity.adapter.getData().get(11).getBookName());
        assertEquals(10, activity.offset);
        assertEquals(1, activity.rvList.getFooterCount());
    }
}
