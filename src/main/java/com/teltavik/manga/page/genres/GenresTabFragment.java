/*
 * Genre screen pairing a vertical tag list with a ViewPager that holds one GenresIndexFragment per
 * tag, plus a feedback dialog. The presenter delivers tags to showTags, which fills the tag
 * adapter, rebuilds the pager and selects the page matching selectedTagId. Tag clicks and
 * selectTab keep selectedTagId, the adapter's highlighted position and the pager page in step,
 * relying on tag position and page index being equal. The report button opens a reused
 * FeedbackDialog whose non-empty text goes to the presenter, and onFeedbackSuccess closes it.
 */
package com.teltavik.manga.page.genres;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.common.base.adapter.BaseFragmentPagerAdapter;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.manga.base.utils.ToastUtils;
import app.core.common.page.feedback.dialog.FeedbackDialog;
import app.core.common.page.genres.adapter.GenresTagAdapter;
import app.core.common.page.genres.mvp.IGenresTabPresenter;
import app.core.common.page.genres.mvp.IGenresTabView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.genres.mvp.GenresTabPresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GenresTabFragment extends BaseMvpFragment<IGenresTabPresenter>
        implements IGenresTabView {
    @BindView(R.id.ll_content)
    public View llContent;
    @BindView(R.id.tab_recycler)
    public RecyclerView mTabRecycler;
    @BindView(R.id.vp_container)
    public ViewPager mVPContainer;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public GenresTagAdapter tabAdapter;
    public FeedbackDialog reportDialog;
    /**
     * Tag id to select. showTags passes it to the adapter, so a selectTab call made before the
     * tags arrive still takes effect once they load.
     */
    public int selectedTagId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres_tab;
    }

    @Override
    public IGenresTabPresenter createPresenter() {
        return new GenresTabPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(requireContext());
        // Top padding equal to the status bar height keeps the content below the status bar.
        llContent.setPadding(0, statusBarHeight, 0, 0);
        mTabRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        tabAdapter = new GenresTagAdapter();
        mTabRecycler.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(this::onTabClick);
    }

    private void onTabClick(int position, GenresTagBean tagBean) {
        selectedTagId = tagBean.getCid();
        tabAdapter.setSelectedPosition(position);
        // Page index equals tag position because showTags creates the pages in tag order.
        mVPContainer.setCurrentItem(position);
        Analytics.logEvent("genres_click", tagBean.getName());
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void showEmptyErrorView(String message, String type) {
        if (null != emptyErrorView) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(message, type);
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        }
    }

    private void onRetryClick(View view) {
        showLoadingDialog();
        presenter.loadTags();
    }

    @Override
    public void showTags(List<GenresTagBean> tagBeans) {
        if (null != tabAdapter) {
            // Passing selectedTagId lets the adapter restore the current selection inside the new
            // list.
            tabAdapter.setData(selectedTagId, tagBeans);
        }
        if (null != mTabRecycler) {
            mTabRecycler.scrollToPosition(tabAdapter.getSelectedPosition());
        }

        // One page per tag, in tag order, so tag position and page index stay equal.
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tagBeans.size(); i++) {
            GenresTagBean bean = tagBeans.get(i);
            Fragment fragment = GenresIndexFragment.newInstance(bean.getCid(), bean.getName(), bean.getType());
            fragments.add(fragment);
        }
        BaseFragmentPagerAdapter viewPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mVPContainer.setAdapter(viewPagerAdapter);
        // A limit equal to the page count keeps every genre page's fragment alive once created
        // instead of destroying off-screen ones.
        mVPContainer.setOffscreenPageLimit(fragments.size());
        mVPContainer.setCurrentItem(tabAdapter.getSelectedPosition());
    }

    public void selectTab(int tagId) {
        selectedTagId = tagId;
        if (null != tabAdapter) {
            // The adapter resolves the id to a position, and the tag list and pager then follow
            // that position.
            tabAdapter.selectTag(tagId);
        }
        if (null != mTabRecycler) {
            mTabRecycler.scrollToPosition(tabAdapter.getSelectedPosition());
        }
        if (null != mVPContainer) {
            mVPContainer.setCurrentItem(tabAdapter.getSelectedPosition());
        }
    }

    @OnClick(R.id.tv_wish)
    public void onReportClick(View view) {
        showReportDialog();
    }

    public void showReportDialog() {
        // Created once on first use and reused afterwards, with its submit listener set once.
        if (null == reportDialog) {
            reportDialog = new FeedbackDialog(getContext());
            reportDialog.setOnSubmitListener(this::onReportSubmit);
        }
        ToastUtils.showDialog(reportDialog);
    }

    @Override
    public void onFeedbackSuccess() {
        // The dialog exists only if the report dialog was opened at least once.
        if (null != reportDialog) {
            reportDialog.dismiss();
        }
    }

    private void onReportSubmit(String content) {
        // Empty or null text shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.content_can_not_be_empty);
        } else {
            presenter.submitFeedback(content);
        }
    }

}
