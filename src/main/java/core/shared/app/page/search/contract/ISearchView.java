package core.shared.app.page.search.contract;

import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

/**
 * What the search presenter shows.
 */
public interface ISearchView extends BaseView<ISearchPresenter> {

    /**
     * The first page of a search. hasNext tells whether loadMoreSearchBook may ask for another.
     */
    void onSearchBookSuccess(List<SearchBookBean> rows, boolean hasNext);

    /** A null page means it failed; hasNext then stays true so it can be asked again. */
    void onLoadMoreSearchBookSuccess(List<SearchBookBean> rows, boolean hasNext);

    /** The hot searches and the recommended books. */
    void onSearchRecommendSuccess(List<DiscoverModel.Items.InnerItems> rows1, List<DiscoverModel.Items.InnerItems> rows2);

    void onSearchHintSuccess(List<SearchHintBean> rows);

    /**
     * Sending worked. Until this arrives, the report dialog stays open with its text.
     */
    void onFeedbackSuccess();
}
