package app.novel.reader.module.shelf.contract;

import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.mvp.LibraryPresenter;

import app.manga.core.base.mvp.BaseView;

/**
 * The library tab: the shelf as loaded, the end of a removal and the daily sign-in panel when
 * today is not signed yet.
 */
public interface LibraryView extends BaseView<LibraryPresenter> {
    void onLoadSuccess(LibraryData data);

    /**
     * Carries no data: the view learns only that a removal ended, not which books were removed.
     */
    void onRemoveSuccess();

    void showDailySign(DailySignTaskInfo bean);
}
