package com.reader.core.page.novel.contract;

import com.teltavik.manga.page.novel.bean.UnlockConsume;

import java.util.List;

import app.manga.core.base.mvp.BaseView;

/**
 * The batch unlock screen: the options with their prices, and the unlock result.
 */
public interface BatchUnlockView extends BaseView<BatchUnlockPresenter> {

    void showBatchUnlockList(List<UnlockConsume> unlockConsumes);

    /**
     * Called only after an unlock succeeded. It carries no chapters and no new balance.
     */
    void batchUnlockSuccess();
}
