package app.reader.core.feature.discover.contract;

import com.teltavik.manga.page.discover.contract.DiscoverListPresenterApi;

/**
 * The column list presenter's name for DiscoverListPresenterApi.
 */
public interface DiscoverListPresenterContract extends DiscoverListPresenterApi {
}
