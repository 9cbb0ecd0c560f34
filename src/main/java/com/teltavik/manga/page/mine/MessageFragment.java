/*
 * Shows one paged list of inbox messages of the type given at creation, with pull-to-refresh,
 * load-more, tap-to-open and a multi-select delete mode. The presenter is built with the message
 * type; it loads pages and reports back through onRefreshSuccess and onLoadMoreSuccess, which fill
 * the MessageAdapter and settle the refresh layout. A host screen turns delete mode on and off
 * through setDeleteMode and setSelectable. Selection changes update the select-all label and the
 * delete button. A confirmed delete goes to the presenter, and its onDeleteMessageSuccess removes
 * the rows and leaves delete mode. One EmptyErrorView shows the loading, empty and error states.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.mine.adapter.MessageAdapter;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.teltavik.manga.page.mine.contract.MessageContractPresenter;
import com.teltavik.manga.page.mine.contract.MessageContractView;
import com.teltavik.manga.page.mine.mvp.MessagePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
@SuppressLint("NonConstantResourceId")
public class MessageFragment extends BaseMvpFragment<MessageContractPresenter> implements
    MessageContractView, OnRefreshListener, OnLoadMoreListener {

  /**
   * The type is stored in the fragment arguments, so it is kept when the fragment is re-created;
   * createPresenter reads it back.
   */
  public static MessageFragment newInstance(int messageType) {
    MessageFragment fragment = new MessageFragment();
    Bundle args = new Bundle();
    args.putInt("message_type", messageType);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.mRecyclerView) public RecyclerView mRecyclerView;
  @BindView(R.id.mRefreshLayout) public SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.empty_error_view) public EmptyErrorView emptyErrorView;
  @BindView(R.id.tvDelete) public TextView tvDelete;
  @BindView(R.id.tvSelectAll) public TextView tvSelectAll;
  @BindView(R.id.llDelete) public View llDelete;

  /** 消息类型 */
  public int messageType;
  /** 消息列表adapter */
  public MessageAdapter messageAdapter;
  /** 消息确认删除对话框 */
  public MyCustomDialog confirmDialog;

  @Override public MessagePresenter createPresenter() {
    // Without arguments, messageType keeps its default 0, which the dialog titles and empty-state
    // text treat as the notification type.
    if (getArguments() != null) {
      messageType = getArguments().getInt("message_type");
    }
    return new MessagePresenter(this, messageType);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_message;
  }

  @Override public void initView(View view) {
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setOnLoadMoreListener(this);

    // The adapter gets the same message type that was read in createPresenter.
    messageAdapter = new MessageAdapter(messageType);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(messageAdapter);

    messageAdapter.setItemListener(new MessageAdapter.MessageItemListener() {
      @Override public void onItemClick(int position, MessageBean item) {
        // 跳转
        if (!TextUtils.isEmpty(item.getLink())) {
          SchemeRouter.route(getContext(), item.getLink());
        }
        // 接口上报
        if (!item.isHasRead()) {
          // The flag is set locally before the presenter call, so later taps on the same item do
          // not report it again. The adapter is then redrawn to show the read state.
          item.setHasRead(true);
          presenter.markMessageRead(item);
          getMessageAdapter(MessageFragment.this).notifyDataSetChanged();
        }

      }

      @Override public void onItemSelected(int position, boolean selected, MessageBean item) {
        List<Integer> selectedIds = getMessageAdapter(MessageFragment.this).getSelectedIds();
        // Delete is enabled only while at least one id is selected, and the label switches between
        // select all and deselect all to match the adapter.
        tvDelete.setEnabled(selectedIds.size() != 0);

        if (getMessageAdapter(MessageFragment.this).isAllSelected()) {
          tvSelectAll.setText(R.string.app_deselect_all);
        } else {
          tvSelectAll.setText(R.string.app_select_all);
        }
      }
    });
  }


  @OnClick({R.id.tvSelectAll, R.id.tvDelete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvSelectAll:
        if (messageAdapter != null) {
          // 全选逻辑
          if (messageAdapter.isAllSelected()) {
            messageAdapter.selectAll(false);
            tvSelectAll.setText(R.string.app_select_all);
            tvDelete.setEnabled(false);
          } else {
            messageAdapter.selectAll(true);
            tvSelectAll.setText(R.string.app_deselect_all);
            tvDelete.setEnabled(true);
          }
        }
        break;
      case R.id.tvDelete:
        // The dialog title depends on whether every item is currently selected.
        showDeleteDialog(messageAdapter.isAllSelected());
        break;
    }
  }

  @Override public void onLoadMore(RefreshLayout refreshLayout) {
    presenter.loadMoreMessages();
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    presenter.refreshMessages();
  }

  @Override public EmptyErrorView getErrorView() {
    return emptyErrorView;
  }

  // Public API
  // ======================================
  /**
   * 设置删除流程
   * @param showDelMode true: 进入操作流程；false: 关闭操作流程
   */
  public void setDeleteMode(boolean showDelMode) {
    if (messageAdapter != null) {
      messageAdapter.setEditMode(showDelMode);
    }
    // The layout changes are skipped until the views are bound, but the adapter's edit mode is
    // still set whenever the adapter exists.
    if (mRefreshLayout != null && tvSelectAll != null && llDelete != null) {
      if (showDelMode) {
        // While deleting, refresh and load-more are switched off, so the list cannot be reloaded
        // while items are selected.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // Entering delete mode resets the label to select all.
        tvSelectAll.setText(R.string.app_select_all);
        llDelete.setVisibility(View.VISIBLE);
      } else {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        llDelete.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 获取当前消息数量
   * @return 消息数量
   */
  public int getMessageCount() {
    // Returns 0 before initView has created the adapter.
    if (messageAdapter != null) {
      return messageAdapter.getItemCount();
    }
    return 0;
  }

  /**
   * The select mode goes to both the presenter and the adapter, each only if it already exists.
   */
  public void setSelectable(boolean canSelect) {
    if (presenter != null) {
      presenter.setSelectMode(canSelect);
    }
    if (messageAdapter != null) {
      messageAdapter.setSelectable(canSelect);
    }
  }

  // 删除消息确认对话框
  public final void showDeleteDialog(boolean isDeleteAll) {
    String title = "";
    // Type 0 uses the notification titles; any other type uses the message titles.
    if (messageType == 0) {
      title = isDeleteAll
          ? getString(R.string.delete_notification_all_title)
          : getString(R.string.delete_notification_title);
    } else {
      title = isDeleteAll
          ? getString(R.string.delete_message_all_title)
          : getString(R.string.delete_message_title);
    }
    // The built dialog is kept in confirmDialog, and the confirm button routes to onConfirmDelete.
    confirmDialog = new MyCustomDialog.Builder(getContext(), R.style.translate_no_tittle_dialog)
        .setContentResId(R.layout.dialog_library_remove)
        .setText(R.id.tv_title, title)
        .setText(R.id.tv_left, getString(R.string.app_cancel))
        .setText(R.id.tv_understand, getString(R.string.delete))
        .setViewClick(R.id.tv_left, (dialog, view) -> {

        })
        .setViewClick(R.id.tv_understand, (dialog, view) -> {
          onConfirmDelete(dialog, view);
        })
        .setWidth(305)
        .setHeight(0)
        .build();

    ToastUtils.showDialog(confirmDialog);
  }

  @Override public void onLoadMoreSuccess(List<MessageBean> messages, boolean hasNext) {
    if (mRefreshLayout != null && messageAdapter != null) {
      // A null page adds nothing, but the load-more state is still finished below.
      if (messages != null) {
        messageAdapter.addMessages(messages, hasNext);
      }
      // When hasNext is false, the footer switches to no-more-data and further load-more calls
      // stop.
      if (hasNext) {
        mRefreshLayout.finishLoadMore();
      } else {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
  }

  @Override public void onRefreshSuccess(List<MessageBean> messages, boolean hasNext) {
    if (mRefreshLayout != null && messageAdapter != null) {
      // A null or empty first page empties the list and shows the empty state.
      if (messages != null && messages.size() > 0) {
        hideEmptyErrorView();
        messageAdapter.setMessages(messages, hasNext);
      } else {
        messageAdapter.setMessages(new ArrayList<>(), hasNext);
        showEmptyState();
      }
      // finishRefresh runs in both branches; when the first page is also the last, the
      // no-more-data state is set as well.
      mRefreshLayout.finishRefresh();
      if (!hasNext) {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
  }

  public void showEmptyState() {
    if (emptyErrorView == null) {
      return;
    }
    emptyErrorView.setVisibility(View.VISIBLE);
    emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
    // The empty text follows the same rule as the dialog titles: 0 means notifications, anything
    // else means messages.
    if (messageType == 0) {
      emptyErrorView.showEmptyView(getString(R.string.no_notification), "0");
    } else {
      emptyErrorView.showEmptyView(getString(R.string.no_message), "0");
    }
  }

  /**
   * 删除消息成功回调
   */
  @Override public void onDeleteMessageSuccess(List<Integer> ids) {
    if (messageAdapter != null) {
      // 移除无效的消息数据
      messageAdapter.removeMessages(ids);
      // 退出删除模式
      setDeleteMode(false);

      // The hosting InboxActivity is also told to leave its delete mode, so its header matches
      // this list.
      if (getActivity() != null && getActivity() instanceof InboxActivity) {
        ((InboxActivity) getActivity()).cancelDelMode();
      }

      // When the delete empties the list, a refresh loads the remaining messages or shows the
      // empty state.
      if (messageAdapter.getItemCount() == 0) {
        presenter.refreshMessages();
      }
    }
  }

  @Override public void showLoadingDialog() {
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.VISIBLE);
      emptyErrorView.showEmptyView("",
        "2");
    }
  }

  @Override public void hideLoadingDialog() {
    MessageHelper.hideLoadingDialog(this);
  }

  @Override public void showEmptyErrorView(String msg, String type) {
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.VISIBLE);
      emptyErrorView.showEmptyView(msg, type);
      // The action button reloads the list through onRetryLoadClick.
      emptyErrorView.getBtnAction().setOnClickListener(this::onRetryLoadClick);
    }
  }

  @Override public void hideEmptyErrorView() {
    MessageHelper.hideEmptyErrorView(this);
  }

  @Override public void showMessage(int msgId) {
    MessageHelper.showMessage(this, msgId);
  }

  @Override public void showMessage(String msg) {
    MessageHelper.showMessage(this, msg);
  }

  @Override public void showMessage(String msg, int duration) {
    MessageHelper.showMessage(this, msg, duration);
  }

  /**
   * 获取消息列表adapter
   * @param messageFragment 当前fragment
   * @return 消息列表adapter
   */
  public static MessageAdapter getMessageAdapter(MessageFragment messageFragment) {
    // Static accessor used by the anonymous item listener in initView.
    return messageFragment.messageAdapter;
  }

  // Private Method
  // ====================================

  /**
   * 确认删除操作
   */
  private void onConfirmDelete(View dialog, View view) {
    if (presenter != null) {
      // Sends the ids that are selected at the moment the delete is confirmed.
      presenter.deleteMessages(messageAdapter.getSelectedIds());
    }
  }

  /**
   * 重新加载消息数据
   */
  private void onRetryLoadClick(View view) {
    // Shows the loading state again before asking the presenter to reload.
    showLoadingDialog();
    presenter.loadMessages();
  }
}
