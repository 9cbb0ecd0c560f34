package app.reader.core.feature.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.library.bean.LibraryData;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

/**
 * The recommendation page: the recommended books, then which of them are on the shelf.
 */
public interface RecommendViewContract extends BaseView<RecommendPresenterContract> {

    void refreshRecommendData(List<DiscoverItemBean> itemBeans);

    /**
     * Carries no book, so the page must keep track of which row it added.
     */
    void addToLibrarySuccess();

    void onLoadSuccess(LibraryData libraryData);
}
