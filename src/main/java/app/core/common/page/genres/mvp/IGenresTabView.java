package app.core.common.page.genres.mvp;

import com.teltavik.manga.page.genres.bean.GenresTagBean;

import app.manga.core.base.mvp.BaseView;

import java.util.List;

/**
 * The genres tab: its list of genre tags and the feedback dialog.
 */
public interface IGenresTabView extends BaseView<IGenresTabPresenter> {

    void showTags(List<GenresTagBean> tagBeans);

    void onFeedbackSuccess();
}
