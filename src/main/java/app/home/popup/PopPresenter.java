/*
 * Presenter contract for loading the home pop-up and for being told when it is shown and closed.
 */
package app.home.popup;

import app.manga.core.base.mvp.BasePresenter;

public interface PopPresenter extends BasePresenter {
    void loadPopWindow();
    void onPopShown();
    void onPopClosed();
}
