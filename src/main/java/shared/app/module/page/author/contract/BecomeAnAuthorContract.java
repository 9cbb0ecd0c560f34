package shared.app.module.page.author.contract;

import androidx.lifecycle.LifecycleOwner;

import app.novel.manga.page.author.contract.IBecomeAnAuthorPresenter;

/**
 * The become-an-author presenter's contract; the screen names it IBecomeAnAuthorPresenter.
 */
public interface BecomeAnAuthorContract extends IBecomeAnAuthorPresenter {

    /**
     * Every attach also runs onAttach after the base attach, as in the other author contracts.
     */
    @Override
    default void attachView(LifecycleOwner owner) {
        IBecomeAnAuthorPresenter.super.attachView(owner);
        onAttach(owner);
    }

    void onAttach(LifecycleOwner owner);

    /**
     * The screen is a static page: nothing to load.
     */
    default void loadData() {
    }
}
