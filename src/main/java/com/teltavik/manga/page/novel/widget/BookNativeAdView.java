/*
 * Frame for a native ad in the reader. It inflates a container with a default image, creates an
 * ATNative loader for the placement id from resources, and adds an ATNativeAdView to the
 * container. Pause and resume of the nativeAd follow the view's attachment to a window.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.teltavik.manga.R;

import com.blankj.utilcode.util.StringUtils;
import com.teltavik.manga.base.utils.LogUtils;
import app.novel.core.feature.ad.NativeAdPlaceholder;

public class BookNativeAdView extends FrameLayout {
    public FrameLayout adContainer;
    public ImageView defaultImage;
    public ATNative adLoader;
    public NativeAd nativeAd;
    public ATNativeAdView adView;


    public BookNativeAdView(Context context) {
        super(context);
        initView(context);
    }

    public BookNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_native_ad, this);
        adContainer = findViewById(R.id.ad_container);
        defaultImage = findViewById(R.id.iv_ad_default);
        // The placement id comes from a string resource. The listener only logs success or failure
        // and does not touch the views.
        adLoader = new ATNative(context, StringUtils.getString(R.string.native_placement_id), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.e("native ad onNativeAdLoaded------------- ");
            }
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.e("native ad onNativeAdLoadFail------------- " + adError.printStackTrace());
            }
        });
        adView = new ATNativeAdView(context);
        new NativeAdPlaceholder(R.layout.layout_book_native_ad);
        // The ad view is placed inside adContainer, next to the default image from the layout.
        adContainer.addView(adView);
    }

    /**
     * pauseAd and resumeAd do nothing while nativeAd is null.
     */
    public void pauseAd() {
        if(nativeAd!=null) {
            nativeAd.onPause();
        }
    }

    public void resumeAd() {
        if(nativeAd!=null) {
            nativeAd.onResume();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAd();
    }
}
