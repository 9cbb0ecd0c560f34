/*
 * The tag picker's single callback, which hands over the book tags once they have loaded.
 */
package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BaseView;

import com.teltavik.manga.page.author.model.bean.BookTagBean;

import java.util.List;

/**
 * Tag picker callbacks.
 */
public interface AddTagView extends BaseView<AddTagPresenter> {

    void configBookTags(List<BookTagBean> tags);
}
