package app.core.common.page.mine.contract;

import com.teltavik.manga.page.mine.contract.MessageContractPresenter;

/**
 * Presenter of a message list, as mvp.MessagePresenter implements it.
 */
public interface MessageContract extends MessageContractPresenter {
}
