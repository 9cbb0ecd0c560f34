/*
 * Shows the user's library shelf: a presenter loads the books, and onLoadSuccess either fills
 * ShelfAdapter or shows the empty/error view. Pull-to-refresh, the retry button and the daily-sign
 * dialog all lead back to presenter calls. A long press, the history popup's second option or
 * startEditMode switch the shelf into edit mode, which swaps the top bar for the edit bar, shows
 * the remove bar and turns off pull-to-refresh. Cancel, back press, a sticky MainBackPressEvent,
 * hiding the page while editing and a successful removal each bring back the normal bars and
 * re-enable refresh. Selected books reach the presenter only through a confirm dialog whose title
 * depends on how many are selected.
 */
package com.teltavik.manga.page.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.DialogEditView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.bean.LibraryItem;
import com.teltavik.manga.page.library.mvp.LibraryPresenter;
import com.teltavik.manga.page.library.widget.nestrecycler.NestedRecyclerView;
import com.teltavik.manga.page.mine.ReadHistoryActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.search.SearchActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import app.novel.reader.common.account.MvpView;
import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.manga.base.utils.BannerPrefs;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.novel.reader.common.util.ChannelUtils;
import app.novel.reader.module.shelf.adapter.ShelfAdapter;
import app.novel.reader.module.shelf.contract.LibraryView;
import app.novel.reader.module.shelf.dialog.DailySignDialog;
import app.novel.reader.module.bus.event.MainBackPressEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LibraryFragment extends BaseMvpFragment<LibraryPresenter> implements LibraryView, MvpView {
    @BindView(R.id.ll_content)
    public View llContent;
    @BindView(R.id.cl_shelf_top)
    public ConstraintLayout clShelfTop;
    @BindView(R.id.cl_shelf_edit)
    public ConstraintLayout clShelfEdit;
    @BindView(R.id.svgaImage)
    public SVGAImageView mSvgaImage;
    @BindView(R.id.iv_welfare)
    public ImageView mIvWelfare;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_remove)
    public TextView tvRemove;
    @BindView(R.id.ll_remove)
    public LinearLayout clRemove;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public NestedRecyclerView rvList;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    /**
     * Set in setupViews during initView; the null checks in the click and event handlers cover
     * calls that arrive before that.
     */
    public ShelfAdapter shelfAdapter;
    public MyCustomDialog removeDialog;
    /**
     * Built in setupViews each time the view is created and dismissed and cleared in
     * onDestroyView, so each new view gets its own popup.
     */
    public DialogEditView historyDialog;
    /**
     * Created on the first showDailySign call and reused afterwards; its sign listener stays bound
     * to reloadBooks.
     */
    public DailySignDialog dailySignDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_library;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initView(View view) {
        setupViews();
        setItemListener();
    }

    @Override
    public LibraryPresenter createPresenter() {
        return new LibraryPresenter(this);
    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible, the animated SVGA view replaces the static welfare
        // image.
        super.onVisible();
        mSvgaImage.setVisibility(View.VISIBLE);
        mIvWelfare.setVisibility(View.GONE);
        // 启动SVGA动画
        mSvgaImage.postDelayed(this::startSvgaAnimation, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the popup from outliving the fragment's views.
        if (historyDialog != null) {
            historyDialog.dismiss();
            historyDialog = null;
        }
    }

    /**
     * Pads the content by the status bar height so it starts below the top inset rather than under
     * it.
     */
    public final void setupViews() {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(requireContext());
        llContent.setPadding(0, statusBarHeight, 0, 0);
        refreshLayout.setOnRefreshListener(this::onPullRefresh);
        shelfAdapter = new ShelfAdapter(this);
        rvList.setAdapter(shelfAdapter);
        rvList.setNestedScrollingEnabled(true);
        historyDialog = new DialogEditView(requireContext());
        // The nested list asks this helper for the inner list the adapter currently holds, which
        // may be null, so it can pass scrolling between the outer and inner lists.
        rvList.setChildRecyclerViewHelper(new NestedRecyclerView.ChildRecyclerViewHelper() {
            @Override
            public RecyclerView getChildRecyclerView() {
                return shelfAdapter.getChildRecyclerView() != null ? shelfAdapter.getChildRecyclerView() : null;
            }
        });
    }

    public final void setItemListener() {
        shelfAdapter.setItemListener(new ShelfAdapter.ItemListener() {
            @Override
            public void onItemClick(View view, int position, LibraryItem data) {
                Analytics.logEvent("library_click", "books");
                ReadBookActivity.start(requireContext(), data.bookId, data.progress);
            }

            @Override
            public void onItemLongClick(int position, LibraryItem data) {
                startEditMode();
            }

            @Override
            public void onSelectionChanged(int selectedCount) {
                // Remove is usable only with at least one selection. The select-all label flips to
                // deselect once every book is selected: 4 of 4 gives deselect, 3 of 4 gives select
                // all.
                tvRemove.setEnabled(selectedCount > 0);

                if (selectedCount == shelfAdapter.getBookCount()) {
                    tvSelectAll.setText(R.string.shelf_deselect_all);
                } else {
                    tvSelectAll.setText(R.string.shelf_select_all);
                }
            }
        });
    }

    /**
     * The refresh layout argument is not used; the presenter reloads, and onLoadSuccess later
     * stops the spinner through finishRefresh.
     */
    private void onPullRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        mPresenter.refreshLibrary();
    }

    private void startSvgaAnimation() {
        mSvgaImage.startAnimation();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick(View view) {
        // Leaves edit mode: the top bar comes back, the edit and remove bars hide, the selection
        // is cleared and pull-to-refresh is re-enabled. onMainBackPress, onBackPressed and
        // onInvisible repeat the same steps.
        if (shelfAdapter != null) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            shelfAdapter.setEditMode(false);
            shelfAdapter.setAllSelected(false);
            refreshLayout.setEnableRefresh(true);
        }
    }

    @OnClick({R.id.tv_remove})
    public void onRemoveClick(View v) {
        // The dialog opens only when something is selected, so showRemoveDialog never sees a count
        // of zero.
        if (shelfAdapter != null && shelfAdapter.getSelectedCount() > 0) {
            showRemoveDialog();
        }
    }

    @OnClick({R.id.iv_lib_search})
    public void onSearchClick(View view) {
        Analytics.logEvent("library_click", "search");
        NavigationUtils.startActivity(getContext(), SearchActivity.class);
    }

    @OnClick({R.id.iv_lib_history})
    public void onHistoryClick(View view) {
        // The first option opens reading history and the second enters edit mode.
        historyDialog.setX(10).setY(42).setCallBack(new DialogEditView.CatalogViewInterface() {
            @Override
            public void clickOne() {
                Analytics.logEvent("library_click", "history_click");
                NavigationUtils.startActivity(getContext(), ReadHistoryActivity.class, null);
            }

            @Override
            public void clickTwo() {
                LibraryFragment.this.startEditMode();
            }
        }).show();
    }

    @OnClick({R.id.fl_welfare})
    public void onWelfare() {
        //防止双击
        if (NavigationUtils.isFastClick()) return;
        // The page address is the configured web base plus a fixed route with hideNav=1 in its
        // query.
        String url = AppConfig.WEB_BASE_URL + "#/welfareNew?hideNav=1";
        NavigationUtils.openUrl(getContext(), url);
    }

    public final void startEditMode() {
        // The edited flag and the analytics event are recorded before the count check, so both
        // happen even when the shelf is empty and only the toast appears.
        BannerPrefs.setShelfEdited(true);
        Analytics.logEvent("library_click", "edit_click");

        if (shelfAdapter != null && shelfAdapter.getBookCount() > 0) {
            clShelfTop.setVisibility(View.GONE);
            clShelfEdit.setVisibility(View.VISIBLE);
            clRemove.setVisibility(View.VISIBLE);
            tvRemove.setEnabled(false);
            shelfAdapter.setEditMode(true);
            refreshLayout.setEnableRefresh(false);
        } else {
            ToastUtils.show(R.string.library_is_empty);
        }
    }

    @OnClick(R.id.tv_select_all)
    public void onSelectAllClick(View view) {
        if (shelfAdapter != null) {
            // Toggles on the adapter's own all-selected state and sets the label to match the new
            // state.
            if (shelfAdapter.isAllSelected()) {
                shelfAdapter.setAllSelected(false);
                tvSelectAll.setText(R.string.shelf_select_all);
            } else {
                shelfAdapter.setAllSelected(true);
                tvSelectAll.setText(R.string.shelf_deselect_all);
            }
        }
    }

    public void showRemoveDialog() {
        String title;
        int selectTotal = shelfAdapter.getSelectedCount();
        int total = shelfAdapter.getBookCount();
        // Title choice, traced: with 2 books, 1 selected gives the single-book text and 2 selected
        // gives the all-books text. With 5 books, 1 selected gives single, 3 gives selected and 5
        // gives all.
        if (total <= 2) {
            if (selectTotal == 1) {
                title = getString(R.string.delete_from_shelf_one);
            } else {
                title = getString(R.string.delete_from_shelf_all);
            }
        } else if (selectTotal == 1) {
            title = getString(R.string.delete_from_shelf_one);
        } else if (shelfAdapter.getSelectedCount() < shelfAdapter.getBookCount()) {
            title = getString(R.string.delete_from_shelf_selected);
        } else {
            title = getString(R.string.delete_from_shelf_all);
        }

        // The cancel button runs no code of its own. Delete passes the selection to the presenter,
        // and the screen changes only when onRemoveSuccess is called back.
        removeDialog = new MyCustomDialog.Builder(getContext(), R.style.translate_no_tittle_dialog)
                .setContentResId(R.layout.dialog_library_remove)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_left, getString(R.string.app_cancel))
                .setText(R.id.tv_understand, getString(R.string.delete))
                .setViewClick(R.id.tv_left, (v1, dialog) -> {
                })
                .setViewClick(R.id.tv_understand, (v1, dialog) -> deleteSelected(v1, dialog))
                .setWidth(305)
                .setHeight(0)
                .build();
        ToastUtils.showDialog(removeDialog);
    }

    private void deleteSelected(View v, View dialog) {
        mPresenter.removeBooks(shelfAdapter.getSelectedBooks());
    }

    private void retryLoad(View view) {
        // Shows the loading dialog before asking the presenter for the full library again.
        showLoadingDialog();
        mPresenter.loadLibrary();
    }

    @Override
    public void showEmptyErrorView(String message, String action) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setActionText(R.string.txt_net_reload);
            emptyErrorView.showEmptyView(message, action);
            // The retry listener is set again on each call, and only the latest one stays active.
            emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
        }
    }

    @Override
    public void onRemoveSuccess() {
        clShelfTop.setVisibility(View.VISIBLE);
        clShelfEdit.setVisibility(View.GONE);
        clRemove.setVisibility(View.GONE);
        tvRemove.setEnabled(false);
        refreshLayout.setEnableRefresh(true);
        // The selection is counted before removeSelectedBooks, so the toast matches the books just
        // deleted: 3 removed picks the plural message and 1 picks the singular.
        int totalRemoved = shelfAdapter.getSelectedBooks().size();
        if (totalRemoved > 1) {
            ToastUtils.show(R.string.removed_n_novel_success);
        } else {
            ToastUtils.show(R.string.removed_1_novel_success);
        }
        if (shelfAdapter != null) {
            shelfAdapter.removeSelectedBooks();
        }
    }

    private void reloadBooks() {
        mPresenter.onDailySignFinished();
    }

    @Override
    public void showDailySign(DailySignTaskInfo bean) {
        // Visitor sessions, read from the is_visitor_login preference, never see the sign dialog.
        boolean isVisitor = SpUtils.getBoolean("is_visitor_login", false);
        if (isVisitor) return;

        if (dailySignDialog == null) {
            dailySignDialog = new DailySignDialog(requireActivity());
            dailySignDialog.setOnSignListener(this::reloadBooks);
        }

        // The app's channel is passed along with the task info for the dialog to display.
        String channel = ChannelUtils.getChannel(MyApplication.getAppContext());
        dailySignDialog.showSignInfo(bean, channel);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void onLoadSuccess(LibraryData data) {
        // The spinner stops first, so it ends whether the list is empty or not. A null or empty
        // list shows the empty view with action "0" and leaves the adapter's data as it was.
        refreshLayout.finishRefresh();
        List<LibraryItem> userBookList = data.getItems();
        if (userBookList == null || userBookList.size() <= 0) {
            showEmptyErrorView(getString(R.string.txt_no_library_content), "0");
        } else {
            hideEmptyErrorView();
            shelfAdapter.setData(data);
        }
    }

    /**
     * Because the subscription is sticky, the last MainBackPressEvent posted is also delivered
     * when this fragment registers with EventBus; exitEdit decides whether edit mode is left.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainBackPress(MainBackPressEvent event) {
        if (event.exitEdit) {
            if (shelfAdapter == null) {
                return;
            }

            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            shelfAdapter.setEditMode(false);
            shelfAdapter.setAllSelected(false);
            refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Brings back browse mode whenever the adapter exists, and returns true in every case, even
     * when the shelf was not in edit mode.
     */
    public boolean onBackPressed() {
        if (shelfAdapter == null) {
            return true;
        }

        clShelfTop.setVisibility(View.VISIBLE);
        clShelfEdit.setVisibility(View.GONE);
        clRemove.setVisibility(View.GONE);
        tvRemove.setEnabled(false);
        shelfAdapter.setEditMode(false);
        shelfAdapter.setAllSelected(false);
        refreshLayout.setEnableRefresh(true);
        return true;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        // Hiding the page undoes only an active edit mode, so switching away drops the current
        // selection.
        if (shelfAdapter == null || !shelfAdapter.isEditMode()) {
            return;
        }

        clShelfTop.setVisibility(View.VISIBLE);
        clShelfEdit.setVisibility(View.GONE);
        clRemove.setVisibility(View.GONE);
        tvRemove.setEnabled(false);
        shelfAdapter.setEditMode(false);
        shelfAdapter.setAllSelected(false);
        refreshLayout.setEnableRefresh(true);
    }
}
