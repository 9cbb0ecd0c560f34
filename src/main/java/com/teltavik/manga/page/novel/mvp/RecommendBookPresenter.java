/*
 * Has no behaviour of its own: it passes a null view to BasePresenterImp and adds no members.
 */
package com.teltavik.manga.page.novel.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import app.manga.core.base.mvp.BasePresenter;

public class RecommendBookPresenter extends BasePresenterImp<Object> implements BasePresenter {

    protected RecommendBookPresenter() {
        super(null);
    }

}
