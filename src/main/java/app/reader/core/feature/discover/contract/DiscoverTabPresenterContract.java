/*
 * Declares the calls the discover tab screen makes on its presenter: set-up after view creation,
 * loading, refreshing, notice read state and listing, and release.
 */
package app.reader.core.feature.discover.contract;

import com.teltavik.manga.page.discover.contract.DiscoverTabPresenterApi;

import java.util.List;

/**
 * The discover tab presenter's own side of DiscoverTabPresenterApi.
 */
public interface DiscoverTabPresenterContract extends DiscoverTabPresenterApi {

    void onViewCreated();

    void loadData();

    void refresh();

    void loadDiscoverIndex();

    void updateReadStatus(List<Integer> types, boolean readTag);

    void loadNotifyMessages(int type);

    void release();
}
