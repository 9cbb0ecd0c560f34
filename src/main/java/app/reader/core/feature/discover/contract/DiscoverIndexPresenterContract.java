package app.reader.core.feature.discover.contract;

import com.teltavik.manga.page.discover.contract.DiscoverIndexPresenterApi;

/**
 * The discover section presenter's own side of DiscoverIndexPresenterApi.
 */
public interface DiscoverIndexPresenterContract extends DiscoverIndexPresenterApi {

    /**
     * Loads the data the discover section shows.
     */
    void loadIndexData();
}
