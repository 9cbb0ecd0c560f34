/*
 * Gives a data-binding screen a two-layer root. onCreateView puts the view super.onCreateView
 * returns into a FrameLayout and lays a full-size ErrorFrameView over it. initView(View) creates
 * the binding B by reflection, then hands over to the subclass's initView. showLoading,
 * hideLoading, showError and showEmpty switch that overlay, so they need onCreateView to have run
 * first.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.kotlin.widget.ErrorFrameView;

import java.lang.reflect.ParameterizedType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fragment whose layout (getLayoutRes) is bound to B, under an ErrorFrameView that shows its
 * loading, error and empty states.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends MyBaseFragment {

    private B binding;
    public ErrorFrameView errorFrameView;

    public abstract int getLayoutRes();

    public abstract void initView();

    public B getBinding() {
        return binding;
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    @Override
    public boolean useButterKnife() {
        // Views are reached through the binding, so ButterKnife is not used here.
        return false;
    }

    @Override
    public void initView(View root) {
        // The binding is made first so that getBinding() is already set when the subclass's
        // initView runs.
        binding = bind(root);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(content);
        errorFrameView = new ErrorFrameView(inflater.getContext());
        // Starts hidden so the content shows until a show method is called; added last and
        // MATCH_PARENT, it then covers the whole content.
        errorFrameView.hideAll();
        root.addView(errorFrameView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public void showLoading() {
        errorFrameView.showLoading();
    }

    public void hideLoading() {
        errorFrameView.hideAll();
    }

    /**
     * The reload button shows loading and runs the action.
     */
    public void showError(Function0<Unit> reload) {
        errorFrameView.setOnActionReload(reload);
        errorFrameView.showReload();
    }

    public void showEmpty() {
        errorFrameView.showEmpty();
    }

    @SuppressWarnings("unchecked")
    private B bind(View root) {
        Class<?> type = getClass();
        // Walks up from the runtime class to the first one declared with type arguments: for
        // ReaderFragment extends BaseFragment<FragmentReaderBinding> that is ReaderFragment, and
        // for a subclass of ReaderFragment it is one step higher.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        Class<B> bindingClass = (Class<B>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Generated binding classes have a static bind(View), so it is invoked with a null
            // receiver on the root passed in.
            return (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(bindingClass + " has no bind(View)", e);
        }
    }
}
