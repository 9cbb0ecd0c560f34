/*
 * Runs the coin top-up screen: the user picks a product and a payment channel, and a purchase then
 * starts through that channel's own flow. On creation the screen shows its loading state, builds
 * both adapters, checks pending Google orders, registers callbacks on the two web-payment helpers
 * and queries the payment channels. loadPaymentSuccess picks the default channel and calls
 * loadPayChannels, which asks the presenter for products under a channel code; setProductData then
 * preselects the first product. selectedItem and selectedPayName are the state read by the
 * purchase click, onOrderId and the payment event. For the PATRICK and SPONGE_BOB channels, a
 * purchase requests an order, onOrderId fetches a URL from the matching helper, that URL opens in
 * H5Activity, and a ThirdPartyPayEvent hands off to the helper.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.billing.NoPayOrdersBeans;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.mine.mvp.BikiniBottomPresenter;
import com.teltavik.manga.page.mine.mvp.TopUpPresenter;

import lib.ui.view.click.ClickGuard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.manga.base.order.PayOrderCache;
import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.reader.common.track.AnalyticsEvent;
import com.teltavik.reader.common.track.EventTracker;
import com.teltavik.reader.common.track.UserActionLogger;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.pay.bikini.BikiniBottomProvider;
import app.pay.bikini.PatrickPaymentUtils;
import app.pay.bikini.SpongeBobPaymentUtils;
import lib.main.app.page.mine.adapter.PaymentAdapter;
import lib.main.app.page.mine.adapter.ProductAdapter;
import app.common.event.ThirdPartyPayEvent;
import com.teltavik.manga.page.mine.dialog.PayFailDialog;
import com.teltavik.reader.feature.wallet.dialog.PaySuccessDialog;
import lib.main.app.page.mine.contract.PayListener;
import lib.main.app.page.mine.contract.TopUpContract;
import lib.main.app.page.mine.contract.TopUpView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值页面
 */
@SuppressLint("NonConstantResourceId")
public class TopUpActivity extends BaseMvpActivity<TopUpContract> implements TopUpView, PayListener {

    @BindView(R.id.rvRecyclerView)
    public RecyclerView mRvRecyclerView;//点券列表视图（Coin）
    @BindView(R.id.recycler_payment)
    public RecyclerView recyclerPayment;//支付方式列表视图（payment）
    @BindView(R.id.linear_payment)
    public LinearLayout linearPayment;//支付方式列表容器（payment）
    @BindView(R.id.btn_purchase_now)
    public Button btnPurchaseNow;//立即购买按钮（Purchase Now）
    @BindView(R.id.tv_bottom1)
    public AppCompatTextView tvBottom1;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.iv_top_up_enter)
    public ImageView ivTopUpEnter;
    @BindView(R.id.tv_retry_buy)
    public TextView tvRetryBuy;
    @BindView(R.id.iv_membership_enter)
    public ImageView ivMembershipEnter;
    @BindView(R.id.iv_pay_loading)
    public ImageView ivPayLoading;
    /**
     * Assigned only on API 28 and above in setPayLoadingVisible; on older devices it stays null,
     * so setPayLoadingGone skips stop().
     */
    public android.graphics.drawable.AnimationDrawable payLoadingAnimation;

    public ProductAdapter productAdapter;//商品列表适配器
    public PaymentAdapter paymentAdapter;//支付方式适配器

    /**
     * Null until setProductData receives a non-empty list or the user taps a product;
     * onPurchaseClick does nothing while it is null.
     */
    public ProductData.ItemsBean selectedItem;//当前选中的商品
    /**
     * Set to PRIMEVAL by the constructor, then replaced by loadPaymentSuccess or a payment-list
     * tap; every channel branch in this class compares it with the provider's name constants using
     * equals.
     */
    public String selectedPayName;//当前选中的支付方式
    /**
     * Both helpers live as long as the activity: initData registers their callbacks and onDestroy
     * releases them.
     */
    public final PatrickPaymentUtils patrickPayHelper = new PatrickPaymentUtils();
    public final SpongeBobPaymentUtils spongeBobPayHelper = new SpongeBobPaymentUtils();

    /**
     * 构造函数：初始化当前支付方式为默认Primeval
     */
    public TopUpActivity() {
        // Gives purchase and loadPayChannels a channel to work with before the payment query has
        // answered.
        selectedPayName = BikiniBottomProvider.getInstance().PRIMEVAL;
    }

    /**
     * 创建Presenter实例
     */
    @Override
    public TopUpContract createPresenter() {
        return new TopUpPresenter(this);
    }

    /**
     * 初始化界面组件和事件监听
     * 设置商品、支付方式列表，绑定点击事件
     */
    public final void initViews() {
        showUserIdHint();
        tvRetryBuy.setOnClickListener(this::onRetryBuyClick);
        productAdapter = new ProductAdapter();
        mRvRecyclerView.setAdapter(productAdapter);
        // 禁用 RecyclerView 默认动画
        mRvRecyclerView.setItemAnimator(null);
        productAdapter.setOnItemClickListener(this::onProductItemClick);

        paymentAdapter = new PaymentAdapter();
        recyclerPayment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerPayment.setAdapter(paymentAdapter);
        recyclerPayment.setItemAnimator(null);
        paymentAdapter.setOnItemClickListener(this::onPaymentItemClick);

        // The purchase button uses ClickGuard with a 1000 ms debounce interval instead of a plain
        // listener.
        ClickGuard.applyDebouncing(btnPurchaseNow, 1000L, this::onPurchaseClick);
        // Product and payment clicks are wired here, but the adapters get their data only later,
        // from setProductData and loadPaymentSuccess.
        ivMembershipEnter.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void onTopUpEnterClick(View view) {
    }

    @OnClick
    public void onMembershipEnterClick(View view) {
        NavigationUtils.startActivity(this, MembershipActivity.class);
    }

    private void onRetryBuyClick(View view) {
        restoreOrders();
    }

    /**
     * 商品列表点击事件处理
     * 更新当前选中的商品项并刷新UI
     */
    private void onProductItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The selection follows the tapped row: for example, tapping position 2 stores the
        // adapter's third item and highlights index 2.
        selectedItem = (ProductData.ItemsBean) adapter.getItem(position);
        productAdapter.setSelectedPosition(position);
    }

    /**
     * 支付方式列表点击事件处理
     * 更新当前选中的支付方式并加载对应的支付渠道
     */
    private void onPaymentItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A new channel means a new product list, so loadPayChannels runs again; selectedItem
        // keeps the earlier product until setProductData replaces it with the first item of a
        // non-empty list.
        selectedPayName = paymentAdapter.getItem(position).getPayName();
        paymentAdapter.setSelectedPosition(position);
        loadPayChannels();
    }

    /**
     * 立即购买按钮点击事件处理
     * 执行支付操作
     */
    private void onPurchaseClick(View view) {
        if (selectedItem == null) {
            Log.d("TopUpActivity", "initView: 没有选择购买套餐");
            return;
        }
        // OFFICIAL opens the provider's bikiniBottom URL through SchemeRouter, and only when
        // bikiniBottom is set; BEST_DEAL opens the same URL built by SchemeRouter with
        // "&isInApp=true" appended.
        if (selectedPayName.equals(BikiniBottomProvider.getInstance().OFFICIAL)) {
            if (BikiniBottomProvider.getInstance().bikiniBottom != null) {
                SchemeRouter.route(this, BikiniBottomProvider.getInstance().bikiniBottom.getBikiniBottomUrl());
            }
        } else if (selectedPayName.equals(BikiniBottomProvider.getInstance().PRIMEVAL)) {
            // The Google flow uses the product's type, id and price directly; its outcome comes
            // back through onGooglePaySuccess or onGooglePayCancel.
            GooglePayManager.getInstance().startPurchase(this, selectedItem.getType(), selectedItem.getProductId(), selectedItem.getPrice());
        } else if (selectedPayName.equals(BikiniBottomProvider.getInstance().PATRICK)) {
            //启动Loading动画，请求支付
            setPayLoadingVisible();

            // The second argument is the same channel code that loadPayChannels sends (1 for
            // PATRICK, 2 for SPONGE_BOB); the created order's id returns through onOrderId.
            mPresenter.selectProductItem(selectedItem, 1);
        } else if (selectedPayName.equals(BikiniBottomProvider.getInstance().SPONGE_BOB)) {
            setPayLoadingVisible();

            mPresenter.selectProductItem(selectedItem, 2);
        } else if (selectedPayName.equals(BikiniBottomProvider.getInstance().BEST_DEAL)) {
            NavigationUtils.openUrl(this, SchemeRouter.buildUrl(this,
                    BikiniBottomProvider.getInstance().bikiniBottom.getBikiniBottomUrl()) + "&isInApp=true");
        }
        // Tracking runs once a product is selected, whichever branch ran, including when the name
        // matches no channel.
        EventTracker.track(AnalyticsEvent.ADD_TO_CART);
        UserActionLogger.getInstance().log("Add to cart");
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Order matters: the loading state appears first, and the views and adapters must exist
        // before initData starts queries whose results fill them.
        showLoadingDialog();
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the PATRICK helper and drops the SPONGE_BOB callback so neither calls back into a
        // destroyed activity.
        patrickPayHelper.cancel();
        spongeBobPayHelper.clearCallback();
    }

    /**
     * 设置页面布局
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_top_up);
    }

    public final void showUserIdHint() {
        // When no user id is stored, the hint shows "-1".
        String uid = String.valueOf(SpUtils.getInt(this, "user_id", -1));
        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString("1. Your user ID：");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#818181"));
        // Grey label followed by the id in orange; the two spans are appended so each keeps its
        // own color.
        ss1.setSpan(colorSpan1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString ss2 = new SpannableString(uid);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFE582D"));
        ss2.setSpan(colorSpan2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        sb.append(ss1);
        sb.append(ss2);

        tvBottom1.setText(sb);
    }

    /**
     * 初始化数据,主要加载支付渠道
     */
    public final void initData() {
        // A failure here is only printed, so the helper callbacks and the payment query below
        // still run.
        try {
            GooglePayManager.getInstance().checkPendingOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both helper callbacks behave the same: onVerified shows the success dialog, and
        // onUrlReceived hides the pay loading and then opens H5Activity with the URL under the
        // "url" key. An empty or null URL only hides the loading.
        patrickPayHelper.setCallback(new PatrickPaymentUtils.PatrickCallback() {
            @Override
            public void onVerified() {
                showPurchaseSuccess(TopUpActivity.this);
            }

            @Override
            public void onUrlReceived(String url) {
                // 确保隐藏 Loading
                setPayLoadingGone();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                NavigationUtils.startActivity(
                        Utils.getApp(),
                        H5Activity.class,
                        bundle
                );
            }
        });
        spongeBobPayHelper.setCallback(new SpongeBobPaymentUtils.SpongeBobCallback() {
            @Override
            public void onVerified() {
                showPurchaseSuccess(TopUpActivity.this);
            }

            @Override
            public void onUrlReceived(String url) {
                // 确保隐藏 Loading
                setPayLoadingGone();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                NavigationUtils.startActivity(
                        Utils.getApp(),
                        H5Activity.class,
                        bundle
                );
            }
        });
        // Only the payment channels are queried here; products load after a channel is chosen in
        // loadPaymentSuccess via loadPayChannels.
        BikiniBottomPresenter bikiniBottomPresenter = new BikiniBottomPresenter(this);
        bikiniBottomPresenter.queryPayment();
    }

    /**
     * 加载支付方式成功回调
     * 更新支付方式列表数据
     */
    @Override
    public void loadPaymentSuccess(BikiniBottomBean bikiniBottomBean) {

        // The channel count sets visibility and the default: 0 channels hides the list and falls
        // back to PRIMEVAL; 1 hides the list and uses that channel; 3 shows the list and selects
        // the first.
        List<BikiniBottomBean.Third> thirdPayments = BikiniBottomProvider.getInstance().buildPaymentThirds(bikiniBottomBean);
        if (thirdPayments.size() == 0) {
            linearPayment.setVisibility(View.GONE);
            selectedPayName = BikiniBottomProvider.getInstance().PRIMEVAL;
        } else if (thirdPayments.size() == 1) {
            linearPayment.setVisibility(View.GONE); // 只有一种支付方式时，隐藏支付方式列表
            selectedPayName = thirdPayments.get(0).getPayName();
        } else {
            // 有多种支付方式时，显示支付方式列表，默认选中第一个支付方式
            linearPayment.setVisibility(View.VISIBLE);
            selectedPayName = thirdPayments.get(0).getPayName();
        }
        // The adapter gets the list even when it is empty, and the product load then follows for
        // the chosen channel.
        paymentAdapter.setPayments(thirdPayments);
        loadPayChannels();
    }

    /**
     * 加载商品数据成功回调
     * 更新商品列表数据
     */
    @Override
    public void setProductData(ProductData data) {
        // Null data leaves the product list untouched; a non-empty list selects index 0, so
        // Purchase works without a tap.
        if (data != null) {
            productAdapter.setFirstBuy(data.isIsFirstBuy());
            productAdapter.setItems(data.getItems());
            if (data.getItems().size() > 0) {
                selectedItem = data.getItems().get(0);
                productAdapter.setSelectedPosition(0);
            }
        }
    }


    /**
     * Maps the channel to a product-list code: OFFICIAL, PRIMEVAL and BEST_DEAL send 0, PATRICK
     * sends 1, SPONGE_BOB sends 2, and an unknown name sends no request.
     */
    public final void loadPayChannels() {
        if (selectedPayName.equals(BikiniBottomProvider.getInstance().OFFICIAL)) {
            mPresenter.showProductLoading(0);
        } else if (selectedPayName.equals(BikiniBottomProvider.getInstance().PRIMEVAL)) {
            mPresenter.showProductLoading(0);
        } else if (selectedPayName.equals(BikiniBottomProvider.getInstance().PATRICK)) {
            mPresenter.showProductLoading(1);
        } else if (selectedPayName.equals(BikiniBottomProvider.getInstance().SPONGE_BOB)) {
            mPresenter.showProductLoading(2);
        } else if (selectedPayName.equals(BikiniBottomProvider.getInstance().BEST_DEAL)) {
            mPresenter.showProductLoading(0);
        }
    }

    /**
     * Checks pending Google orders again, then retries only the last cached unpaid order: with 3
     * cached orders, index 2 is retried. A null cache, null list or empty list shows "Nothing to
     * restore!", and exceptions are dropped without a message.
     */
    public final void restoreOrders() {
        try {
            GooglePayManager.getInstance().checkPendingOrders();
            if (PayOrderCache.getNoPayOrders() == null) {
                ToastUtils.show("Nothing to restore!");
                return;
            }
            List<NoPayOrdersBeans.NoPayOrdersBean> orders = PayOrderCache.getNoPayOrders().getNoPayOrdersBeanList();
            if (orders == null) {
                ToastUtils.show("Nothing to restore!");
                return;
            }
            if (orders.size() > 0) {
                //只重发一个订单
                GooglePayManager.getInstance().retryOrder(orders.get(orders.size() - 1));

            } else {
                ToastUtils.show("Nothing to restore!");
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBikiniBottomSucEvent(ThirdPartyPayEvent event) {
        // paid true means the external payment finished; verification then goes to the helper
        // matching the current channel, and other channels do nothing.
        if (event.paid) {
            Log.d("TopUpActivity", "OnBikiniBottomSucEvent: zhi fu 完成");
            if (selectedPayName.equals(BikiniBottomProvider.getInstance().PATRICK)) {
                patrickPayHelper.verifyPatrick();
            }
            if (selectedPayName.equals(BikiniBottomProvider.getInstance().SPONGE_BOB)) {
                spongeBobPayHelper.refreshProfile();
            }
        } else {
            Log.d("TopUpActivity", "OnBikiniBottomSucEvent: zhi fu 取消");
            // A cancelled or failed external payment shows the fail dialog, whose retry goes
            // through submitOrder.
            showPayCancelDialog();
        }
    }

    public final void showPayCancelDialog() {
        PayFailDialog failDialog = new PayFailDialog(this);
        // The dialog's retry passes its int and String to the presenter's onProductError, and only
        // while a presenter exists.
        failDialog.setOnRetryListener(this::submitOrder);
        failDialog.show();
    }

    private void submitOrder(int i, String s) {
        if (mPresenter != null) {
            mPresenter.onProductError(i, s);
        }
    }

    public final void showPurchaseSuccessDialog() {
        //弹出成功弹窗
        PaySuccessDialog dialog = new PaySuccessDialog(this, R.string.you_have_successfully_purchased_coins);
        // Closing the success dialog finishes the activity, so every success path leaves the
        // screen.
        dialog.setOnDismissListener(this::finish);
        dialog.show();
    }

    /**
     * Static entry point used by the helper callbacks in initData, which hold the activity as
     * TopUpActivity.this.
     */
    public static void showPurchaseSuccess(TopUpActivity activity) {
        activity.showPurchaseSuccessDialog();
    }

    @Override
    public void onGooglePaySuccess(String orderNo, String productId) {
        // The order number and product id are not used; any Google success shows the same dialog.
        showPurchaseSuccessDialog();
    }

    @Override
    public void onGooglePayCancel() {
        showPayCancelDialog();
    }

    @Override
    public void onOrderId(String insertOrderId) {
        // The order id goes to the helper of the channel selected when the callback arrives; other
        // channels ignore it.
        if (selectedPayName.equals(BikiniBottomProvider.getInstance().PATRICK)) {
            patrickPayHelper.fetchPatrickUrl(insertOrderId);
        }
        if (selectedPayName.equals(BikiniBottomProvider.getInstance().SPONGE_BOB)) {
            spongeBobPayHelper.fetchSpongeBobUrl(insertOrderId);
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @OnClick
    public void onBackClick(View view) {
        finish();
    }

    @OnClick
    public void ivRecordsClick(View view) {
        NavigationUtils.openUrl(this, AppConfig.WEB_BASE_URL + "#/coinsPurchaseHistory?hideNav=1");
    }

    @OnClick
    public void onFAQClick(View view) {
        NavigationUtils.openUrl(this, AppConfig.WEB_BASE_URL + "#/FAQNEW");
    }

    @Override
    public void showEmptyErrorView(String message, String buttonText) {
        if (emptyErrorView == null) return;

        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(message, buttonText);

        // Retry from the empty view reloads products for the current channel; it does not query
        // the payment channels again.
        emptyErrorView.getBtnAction().setOnClickListener(this::onEmptyRetryClick);
    }

    private void onEmptyRetryClick(View view) {
        showLoadingDialog();
        loadPayChannels();
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) return;

        emptyErrorView.setVisibility(View.VISIBLE);
        // Loading reuses the same EmptyErrorView as the error state, with an empty message.
        emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void hideEmptyErrorView() {
        MessageHelper.hideEmptyErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) return;
        // The loading view is hidden on the view itself, while hideEmptyErrorView goes through
        // MessageHelper.
        emptyErrorView.setVisibilityGone();
    }

    // ====== Loading 控制 ======
    public void setPayLoadingVisible() {
        // On API levels below 28 the loading image is shown without starting its animation; the
        // cast expects the ImageView's drawable to be an AnimationDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            payLoadingAnimation = (android.graphics.drawable.AnimationDrawable) ivPayLoading.getDrawable();
            payLoadingAnimation.start();
        }
        ivPayLoading.setVisibility(View.VISIBLE);
    }

    public void setPayLoadingGone() {
        if (payLoadingAnimation != null) {
            payLoadingAnimation.stop();
        }
        ivPayLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        MessageHelper.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int type) {
        MessageHelper.showMessage(this, message, type);
    }

    @Override
    public void showMessage(int resId) {
        MessageHelper.showMessage(this, resId);
    }

    @Override
    public boolean isSupportEventBus() {
        // Enabling EventBus lets onBikiniBottomSucEvent receive ThirdPartyPayEvent on the main
        // thread.
        return true;
    }

}
