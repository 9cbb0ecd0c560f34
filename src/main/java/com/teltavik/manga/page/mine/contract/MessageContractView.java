package com.teltavik.manga.page.mine.contract;

import app.manga.core.page.mine.contract.MessageView;

/**
 * View of a message list, as MessageFragment implements it.
 */
public interface MessageContractView extends MessageView {
}
