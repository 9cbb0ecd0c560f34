/*
 * A base fragment that loads its layout, can bind ButterKnife and register with EventBus, and
 * keeps one userVisible flag for lazy loading. That flag can change from onActivityCreated,
 * setUserVisibleHint (used by pagers), onHiddenChanged (show and hide), onResume and onPause. Each
 * of these goes through dispatchUserVisibleHint. It ignores repeated states, runs lazyLoad once
 * per view lifetime, calls onVisible or onInvisible, and passes the state on to child
 * MyBaseFragments. onDestroyView resets firstLoad, so a recreated view loads again.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseFragment extends Fragment {

    //是否尚未执行过懒加载方法
    public boolean firstLoad = true;
    /**
     * Is true from onActivityCreated until onDestroyView; while it is false, setUserVisibleHint
     * only stores the hint, because a pager may call it before the view exists.
     */
    public boolean viewCreated = false;
    /**
     * Holds the last state that was dispatched, so several callbacks reporting the same state
     * produce only one onVisible or onInvisible.
     */
    public boolean userVisible = false;
    public Unbinder unbinder;


    public abstract int getLayoutId();

    public abstract void initView(View root);

    public boolean useButterKnife() {
        return true;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * The isRegistered check turns repeated calls into no-ops, since EventBus rejects registering
     * the same subscriber twice.
     */
    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * unbinder stays null when useButterKnife returns false, and this does nothing then.
     */
    public final void unbindButterKnife() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    //------------------------life cycle------------------------//

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // The first visibility is dispatched here. A pager page that is offscreen has a false hint
        // and waits for setUserVisibleHint(true).
        if(!isHidden() && isAdded() && getUserVisibleHint()){
            dispatchUserVisibleHint(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        if (useButterKnife()) {
            unbinder = ButterKnife.bind(this, view);
        }
        // initView runs after binding, so the bound fields are already set.
        initView(view);
        if (isEventBusEnabled()) {
            registerEventBus();
        }
        return view;
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Resetting this flag makes lazyLoad run again for the next view after the fragment is
        // recreated.
        firstLoad = true;
        // This runs even when isEventBusEnabled is false; the isRegistered guard then makes it a
        // no-op.
        unregisterEventBus();
        unbindButterKnife();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(getClass().getSimpleName() + "  onHiddenChanged dispatchChildVisibleState  hidden " + hidden);
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(userVisible && isAdded()){
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(viewCreated){
            if (isVisibleToUser && !userVisible) {
                dispatchUserVisibleHint(true);
            } else if(!isVisibleToUser && userVisible){
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The !firstLoad check leaves the first appearance to onActivityCreated or
        // setUserVisibleHint, so this only restores visibility after a pause.
        if(!firstLoad && !isHidden() && !userVisible && isAdded() && getUserVisibleHint()){
            dispatchUserVisibleHint(true);
        }
    }

    public final void dispatchChildVisibleState(boolean state) {
        List<Fragment> childFragments = getChildFragmentManager().getFragments();//只管理Fragment存在FragmentManage才生效
        if (!childFragments.isEmpty()) {
            for (Fragment child : childFragments) {
                // Hidden children are skipped; they become visible through their own
                // onHiddenChanged(false).
                if (child instanceof MyBaseFragment && !child.isHidden() && child.isAdded()) {
                    ((MyBaseFragment) child).dispatchUserVisibleHint(state);
                }
            }
        }
    }

    public final void dispatchUserVisibleHint(boolean isVisible) {
        LogUtils.d(getClass().getSimpleName() + "  dispatchUserVisibleHint isParentInvisible() " + isParentInvisible());
        //父Fragment不可见时不分发可见状态
        if (isVisible && isParentInvisible()) {
            // The request is dropped while the parent is invisible; the parent's
            // dispatchChildVisibleState(true) delivers it later.
            return;
        }

        if (userVisible == isVisible) {
            return;
        }
        userVisible = isVisible;

        // Order matters: lazyLoad precedes onVisible, and children become visible after this
        // fragment, since they check isParentInvisible.
        if (isVisible) {
            if (firstLoad) {
                firstLoad = false;
                lazyLoad();
            }
            onVisible();
            dispatchChildVisibleState(true);
        } else {
            dispatchChildVisibleState(false);
            onInvisible();
        }
    }

    //父fragment是否不可见
    public boolean isParentInvisible() {
        if(getParentFragment() instanceof MyBaseFragment){
            MyBaseFragment parentFragment = (MyBaseFragment)getParentFragment();
            // If there is no parent, or the parent is not a MyBaseFragment, this returns false, so
            // the fragment counts as free to show.
            return parentFragment != null && !parentFragment.isUserVisible();
        }

        return false;
    }

    public final boolean isUserVisible() {
        return userVisible;
    }


    //------------------------life cycle------------------------//

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(String role) {

    }

    //------------------------state------------------------//

    public void onInvisible() {

    }

    public void onVisible() {

    }

    /**
     * Runs once per view lifetime, just before the first onVisible.
     */
    public void lazyLoad() {

    }
}
