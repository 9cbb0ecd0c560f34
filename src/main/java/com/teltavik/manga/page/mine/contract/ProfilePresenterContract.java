package com.teltavik.manga.page.mine.contract;

import app.manga.core.page.mine.contract.ProfilePresenter;

/**
 * Presenter of the profile screen, as mvp.ProfilePresenter implements it.
 */
public interface ProfilePresenterContract extends ProfilePresenter {
}
