/*
 * Starts the inherited loadData as soon as the presenter is attached to a lifecycle owner, and
 * defines no requests of its own, leaving the rest of its contract to the base class.
 */
package com.teltavik.manga.page.author.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import shared.app.module.page.author.contract.BecomeAnAuthorContract;
import shared.app.module.page.author.contract.BecomeAnAuthorView;

public class BecomeAnAuthorPresenter extends BasePresenterImp<BecomeAnAuthorView>
    implements BecomeAnAuthorContract {
    public BecomeAnAuthorPresenter(BecomeAnAuthorView baseView) {
        super(baseView);
    }

    @Override
    public void onAttach(LifecycleOwner owner) {
        loadData();
    }
}
