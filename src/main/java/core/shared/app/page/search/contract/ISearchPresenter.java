package core.shared.app.page.search.contract;

import app.manga.core.base.mvp.BasePresenter;

/**
 * The search screen's requests. The hot searches and recommendations load when the screen is
 * created.
 */
public interface ISearchPresenter extends BasePresenter {

    /** The first page of books matching the keyword; type 0 keyword, 1 tag, 2 genre, 4 ISBN. */
    void searchBook(String keyword, int type);

    /** The page after the last one loaded for the same keyword and type. */
    void loadMoreSearchBook(String keyword, int type);

    /**
     * Suggestions for the keyword typed so far. They come back through onSearchHintSuccess.
     */
    void getSearchHint(String keyword);

    /**
     * Hot searches and recommended books. They come back through onSearchRecommendSuccess.
     */
    void loadRecommend();

    /** Repeats the last request that filled the screen (recommendations or a search). */
    void reload();

    /** Sends the title of a book the user asked for and could not find. */
    void submitFeedback(String content);
}
