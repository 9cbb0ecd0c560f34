/*
 * Shows the membership screen: the user's name and VIP status from stored preferences, a
 * two-column grid of VIP products loaded by the presenter, and purchase, restore and policy-link
 * controls. onAfterCreate reads the intent flag, fills the header, sets up the grid and starts the
 * product load. The presenter then calls setMembershipProduct, which starts the yearly purchase at
 * once when the flag is set. Purchase results arrive through onGooglePaySuccess or
 * onGooglePayCancel. On success the VIP info is refreshed, the server is asked for daily coins,
 * and the success dialog gets the sum of those coins and the product's coins. Loading and error
 * states share one EmptyErrorView.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import app.common.api.ApiManager;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.billing.NoPayOrdersBeans;
import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.order.PayOrderCache;
import com.teltavik.manga.base.utils.DateUtils;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.shared.common.base.util.rx.LifecycleTransformer;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.common.decoration.SpaceItemDecoration;
import com.teltavik.manga.page.mine.adapter.GoodsAdapter;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;
import com.teltavik.manga.page.mine.contract.MembershipContractPresenter;
import com.teltavik.manga.page.mine.contract.MembershipContractView;
import com.teltavik.manga.page.mine.dialog.PayFailDialog;
import com.teltavik.manga.page.mine.dialog.PurchaseSuccessDialog;
import com.teltavik.manga.page.mine.mvp.MembershipPresenter;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会员界面
 */
@SuppressLint("NonConstantResourceId")
public class MembershipActivity extends BaseMvpActivity<MembershipContractPresenter> implements MembershipContractView {

  /**
   * Boolean intent extra; when true, buying the yearly product starts as soon as the product list
   * arrives.
   */
  public static final String EXTRA_OPEN_YEAR_MEMBERSHIP
      = "MembershipActivity.EXTRA_OPEN_YEAR_MEMBERSHIP";

  @BindView(R.id.tv_name) public TextView tvName;
  @BindView(R.id.tv_desc) public TextView tvDesc;
  @BindView(R.id.membership_goods_recycler) public RecyclerView mGoodsRecycler;
  @BindView(R.id.empty_error_view) public EmptyErrorView emptyErrorView;
  @BindView(R.id.iv_restore) public ImageView ivRestore;
  @BindView(R.id.tv_restore) public TextView tvRestore;

  public GoodsAdapter goodsAdapter;
  /**
   * Set from the intent in onAfterCreate; false when the extra is absent. Nothing shown here
   * resets it.
   */
  public boolean openYearMembership = false;

  /**
   * Restore handler shared by the icon and the label. It asks GooglePayManager to check pending
   * orders, then retries only the last order in the cached unpaid list. A toast is shown when
   * there is nothing cached, and any exception thrown inside is swallowed.
   */
  public View.OnClickListener restoreClickListener = v -> {
    try {
      GooglePayManager.getInstance().checkPendingOrders();
      if (PayOrderCache.getNoPayOrders() == null) {
        ToastUtils.show("Nothing to restore!");
        return;
      }
      List<NoPayOrdersBeans.NoPayOrdersBean> noPayOrdersBeanList = PayOrderCache
          .getNoPayOrders()
          .getNoPayOrdersBeanList();
      if (noPayOrdersBeanList == null) {
        ToastUtils.show("Nothing to restore!");
      }
      if (noPayOrdersBeanList.size() > 0) {
        // Only the last element is retried; with three cached orders, index 2 is passed to
        // retryOrder.
        GooglePayManager.getInstance().retryOrder(noPayOrdersBeanList.get(noPayOrdersBeanList.size() - 1));
      } else {
        ToastUtils.show("Nothing to restore!");
      }
    } catch (Exception ignored) {
    }
  };

  @Override public void initView() {
    setContentView(R.layout.activity_membership);
  }

  @OnClick public void onBackClick(View view) {
    finish();
  }

  @OnClick public void ivRecordsClick(View view) {
    NavigationUtils.startActivity(this, PurchaseHistoryActivity.class);
  }

  @OnClick public void onViewClicked(View view) {
    // antiShakeUtils filters out rapid repeat clicks on the same view before any branch runs.
    if (antiShakeUtils.isInvalidClick(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_privacy_policy:
        // Both policy pages are hash routes appended to AppConfig.WEB_BASE_URL.
        NavigationUtils.openUrl(this, AppConfig.WEB_BASE_URL + "#/privacyPolicy");
        break;
      case R.id.tv_agreement:
        NavigationUtils.openUrl(this, AppConfig.WEB_BASE_URL + "#/termsOfService");
        break;
      case R.id.tv_subscribe:
        // Nothing happens when no product is selected in the grid.
        if (goodsAdapter.getSelectedGoods() != null) {
          mPresenter.purchaseVip(this, goodsAdapter.getSelectedGoods());
        }
        break;
      default:
        break;
    }
  }

  @Override public MembershipContractPresenter createPresenter() {
    return new MembershipPresenter(this);
  }

  @Override public void onAfterCreate() {
    super.onAfterCreate();

    Intent intent = getIntent();
    // Read before the product load starts, because setMembershipProduct checks it.
    openYearMembership = intent.getBooleanExtra(EXTRA_OPEN_YEAR_MEMBERSHIP, false);

    String name = SpUtils.getString("user_name", "");
    tvName.setText(name);
    updateVipInfo();
    mGoodsRecycler.addItemDecoration(
        new SpaceItemDecoration(2, SizeUtils.dp2px(10.0F), false)
    );
    mGoodsRecycler.setLayoutManager(new GridLayoutManager(this, 2));

    goodsAdapter = new GoodsAdapter();
    mGoodsRecycler.setAdapter(goodsAdapter);

    // Shows the loading state first; it stays up until the presenter's callbacks hide it or
    // replace it.
    showLoadingDialog();
    mPresenter.loadVipProducts();

    ivRestore.setOnClickListener(restoreClickListener);
    tvRestore.setOnClickListener(restoreClickListener);
  }

  /**
   * Chooses the header text from stored preferences: the expiry date for a VIP user, otherwise the
   * user ID.
   */
  public final void updateVipInfo() {
    boolean isVip = SpUtils.getBoolean("is_vip_user", false);

    if (isVip) {
      long expire = SpUtils.getLong("is_vip_date_expire", 0L);
      // The date string is the formatMonth text, a dot, then the same value formatted as
      // "dd.yyyy", which reads as month, day and year.
      String expireStr = DateUtils.formatMonth(expire)
          + "."
          + DateUtils.format(expire, "dd.yyyy");

      tvDesc.setText(getString(R.string.expires_on_any_time, expireStr));
    } else {
      // Shows -1 when no user id is stored.
      int userId = SpUtils.getInt(this, "user_id", -1);
      tvDesc.setText("User ID: " + userId);
    }
  }

  @Override public void showLoadingDialog() {
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.VISIBLE);
      // Loading is shown inside the empty/error view with an empty message, not as a separate
      // dialog.
      emptyErrorView.showEmptyView("",
        "2");
    }
  }

  @Override public void hideLoadingDialog() {
    MessageHelper.hideLoadingDialog(this);
  }

  @Override public void setMembershipProduct(List<VIPInfoListModel> mVipInfoListModel) {
    goodsAdapter.setData(mVipInfoListModel);
    if (openYearMembership) {
      // While the flag is set, the yearly purchase starts on every product load, including loads
      // from the retry button.
      mPresenter.purchaseVip(this, goodsAdapter.getYearGoods());
    }
  }

  @Override public EmptyErrorView getErrorView() {
    return emptyErrorView;
  }

  @Override public void showEmptyErrorView(String msg, String type) {
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.VISIBLE);
      emptyErrorView.showEmptyView(msg, type);
      // The action button reloads the product list through onRetryClick.
      emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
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

  @Override public void showMessage(String msg, int gravity) {
    MessageHelper.showMessage(this, msg, gravity);
  }

  /**
   * 重新加载数据
   */
  private void onRetryClick(View view) {
    showLoadingDialog();
    mPresenter.loadVipProducts();
  }

  // google pay

  @Override public void onGooglePaySuccess(String productId, String pkName) {
    // google pay 支付成功

    // 刷新会员信息
    updateVipInfo();

    // Today's date as yyyy-MM-dd; it is stored under "doVIPTask" only when the server returns a
    // positive coin value.
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

    showLoadingDialog();
    ApiManager.getInstance().getApi().getDayCoins()
        .compose(LifecycleTransformer.ioToMain())
        .as(LifecycleTransformer.bindLifecycle(this))
        .subscribe(responses -> {
          hideLoadingDialog();
          // money starts at the daily coins if they are positive, then adds the selected product's
          // once-coin value. For example, 50 daily coins plus "200" gives "250".
          int money = 0;
          if (responses.getData() != null && responses.getData().getCoinsValue() > 0) {
            money = responses.getData().getCoinsValue();
            SPUtils.getInstance().put("doVIPTask", today);
          }

          //订阅支付成功后，根据订阅的商品获取金币面额，计算出支付成功还能获取的金币数量
          money += Integer.parseInt(goodsAdapter.getSelectedGoods().getOnceCoinValue());
          showPurchaseSuccessDialog(String.valueOf(money));
        });
  }

  @Override public void onGooglePayCancel() {
    // google pay 支付取消
    showPaymentCancelDialog();
  }

  /**
   * 支付失败对话框
   */
  public final void showPaymentCancelDialog() {
    PayFailDialog dialog = new PayFailDialog(this);
    // The failure dialog's retry passes its product id and order id to requestPurchase.
    dialog.setOnRetryListener(this::requestPurchase);
    dialog.show();
  }

  /**
   * 请求重新支付
   */
  private void requestPurchase(int productIdSoId, String orderId) {
    if (mPresenter != null) {
      // Retrying is left to the presenter's onVipError; the call is skipped when there is no
      // presenter.
      mPresenter.onVipError(productIdSoId, orderId);
    }
  }

  /**
   * 支付成功弹窗
   */
  public final void showPurchaseSuccessDialog(String prize) {
    PurchaseSuccessDialog successDialog = new PurchaseSuccessDialog(this);
    // Closing the success dialog finishes this activity.
    successDialog.setOnCloseListener(this::finish);
    successDialog.setMessage(prize);
  }

}
