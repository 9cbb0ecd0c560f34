package com.teltavik.manga.page.h5;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.manga.page.mine.dialog.OrderVerifyFailDialog;

import app.common.api.ApiManager;
import app.common.event.ThirdPartyPayEvent;
import app.shared.common.base.util.rx.LifecycleTransformer;

import org.greenrobot.eventbus.EventBus;

/**
 * The web page that links and third-party payments open; its "url" extra is loaded in a WebView.
 * A pay page ends by opening PAY_RETURN with the order number and its status: a cancelled payment
 * is reported at once, a finished one once the server confirms the order's state (a
 * ThirdPartyPayEvent, its paid flag set when paid); a payment the server cannot confirm shows
 * OrderVerifyFailDialog, whose retry asks again.
 */
public class H5Activity extends AppCompatActivity {

    public static final String PAY_RETURN = "manga://pay/return";
    /** OrderStateData.data of a paid order. */
    public static final int ORDER_PAID = 1;

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The pay return link is handled here and never loaded by the WebView; any other
                // link loads as usual.
                if (url != null && url.startsWith(PAY_RETURN)) {
                    onPayReturn(Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void onPayReturn(Uri uri) {
        // Any status other than success, including none, reports an unpaid payment at once without
        // asking the server.
        if ("success".equals(uri.getQueryParameter("status"))) {
            checkOrder(uri.getQueryParameter("orderNo"));
        } else {
            report(false);
        }
    }

    public void checkOrder(String orderNo) {
        ApiManager.getInstance().getApi().getOrderState(orderNo)
                .compose(LifecycleTransformer.ioToMain())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(state -> {
                    // Paid only when the server answers code 0 with the paid state. Anything else,
                    // or a failed request, offers the retry dialog instead of reporting.
                    if (state.getCode() == 0 && state.getData() == ORDER_PAID) {
                        report(true);
                    } else {
                        showVerifyFail(orderNo);
                    }
                }, e -> showVerifyFail(orderNo));
    }

    private void showVerifyFail(String orderNo) {
        OrderVerifyFailDialog dialog = OrderVerifyFailDialog.newInstance(true);
        // Retry asks the server again with the same order number; a further failure shows a new
        // dialog.
        dialog.setListener(() -> checkOrder(orderNo));
        dialog.show(getSupportFragmentManager());
    }

    private void report(boolean paid) {
        ThirdPartyPayEvent event = new ThirdPartyPayEvent();
        event.paid = paid;
        EventBus.getDefault().post(event);
        finish();
    }
}
