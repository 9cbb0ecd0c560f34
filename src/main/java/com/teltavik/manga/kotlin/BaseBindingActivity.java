package com.teltavik.manga.kotlin;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the data-bound screens: the layout from setLayoutRes is bound, init sets the views up and
 * initData loads; an EmptyErrorView over the content shows loading and the network error, whose
 * button loads again.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends AppCompatActivity {

    public B binding;
    public EmptyErrorView loadingView;

    public abstract int setLayoutRes();

    public abstract void init();

    public abstract void initData();

    public boolean isSupportEventBus() {
        return false;
    }

    public B getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent because it goes into the FrameLayout built next, which lets the
        // loading view lie over the content.
        binding = DataBindingUtil.inflate(getLayoutInflater(), setLayoutRes(), null, false);
        FrameLayout content = new FrameLayout(this);
        content.addView(binding.getRoot());
        loadingView = new EmptyErrorView(this);
        loadingView.setVisibility(View.GONE);
        // Added after the binding root so the FrameLayout draws it on top.
        content.addView(loadingView);
        setContentView(content);
        // register throws for a subscriber already on the bus, hence the isRegistered check.
        if (isSupportEventBus() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // A screen that asks for the bus but subscribes to nothing is left unregistered.
            }
        }
        // Both run after binding and loadingView exist, init before initData.
        init();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters whenever registered, whatever isSupportEventBus says.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmptyView("", EmptyErrorView.TYPE_LOADING);
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    public void showNetErrorView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmptyView(getString(R.string.txt_net_is_error), EmptyErrorView.TYPE_ERROR);
        // Replaces any earlier listener, so one tap reloads once. The error view stays up;
        // initData decides what shows next.
        loadingView.getBtnAction().setOnClickListener(v -> initData());
    }
}
