package shared.app.module.page.author.contract;

import androidx.lifecycle.LifecycleOwner;

import app.novel.manga.page.author.contract.IAuthorWritingPresenter;

import java.util.List;

/**
 * The author centre presenter's contract. The screen names it IAuthorWritingPresenter; its calls
 * are answered here from the presenter's own requests.
 */
public interface AuthorWritingContract extends IAuthorWritingPresenter {

    /**
     * The page size reload asks for; it loads rows 0 to 9.
     */
    int FIRST_PAGE_SIZE = 10;

    /**
     * Every attach also runs onAttach, after the base attach.
     */
    @Override
    default void attachView(LifecycleOwner owner) {
        IAuthorWritingPresenter.super.attachView(owner);
        onAttach(owner);
    }

    void onAttach(LifecycleOwner owner);

    /**
     * On attach: the income rule the tip dialog shows.
     */
    default void loadData() {
        loadIncomeRule();
    }

    void loadIncomeRule();

    void loadNotifications();

    void loadProfile();

    void loadBooks(int limit, int offset);

    void sendVerifyEmail();

    void loadUnreadCount(List<Integer> messageTypes, boolean noRead);

    List<Integer> defaultMessageTypes();

    @Override
    default void start() {
        loadProfile();
    }

    @Override
    default void loadAuthorBooks(int limit, int offset) {
        // The screen's name for loadBooks, with the same limit and offset.
        loadBooks(limit, offset);
    }

    /**
     * Fetches new notifications, which updates the unread dot.
     */
    @Override
    default void refresh() {
        loadNotifications();
    }

    /**
     * Back on the screen: the unread dot is recounted from the local store.
     */
    @Override
    default void resume() {
        loadUnreadCount(defaultMessageTypes(), false);
    }

    /**
     * Retry after a failed load: the profile and the first page again.
     */
    @Override
    default void reload() {
        loadProfile();
        loadBooks(FIRST_PAGE_SIZE, 0);
    }

    @Override
    default void verifyEmail() {
        sendVerifyEmail();
    }
}
