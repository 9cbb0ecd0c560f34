/*
 * Activity form of the tag picker that preselects the tags the user saved before. init installs an
 * empty adapter in a wrapping flex layout, and initData then requests all tags. loadPreferenceTags
 * chains a second request for the user's saved tag ids. applyPreferenceTags marks the matching
 * tags selected and fills the adapter. selectedCount and selectedIds are shared:
 * applyPreferenceTags adds to them, updateSelection rebuilds them on each adapter callback, and
 * onSubmitClick sends the ids. A successful save logs an event, posts GuessRefreshEvent(true) and
 * finishes the activity.
 */
package com.teltavik.manga.page.preferences

import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.teltavik.manga.R
import com.teltavik.manga.base.beans.CommonBeanWrapper
import com.teltavik.manga.base.network.response.HttpResponse
import com.teltavik.manga.kotlin.BaseBindingActivity
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel
import app.common.api.ApiManager
import com.teltavik.manga.base.analytics.Analytics
import com.teltavik.manga.base.utils.ToastUtils
import app.shared.common.base.util.rx.LifecycleTransformer
import com.teltavik.manga.databinding.ActivityReadingPreferenceBinding
import app.novel.reader.module.bus.event.GuessRefreshEvent
import app.novel.preference.adapter.PreferenceTagsAdapter
import org.greenrobot.eventbus.EventBus

class RdPreferenceActivity : BaseBindingActivity<ActivityReadingPreferenceBinding>() {

    /**
     * Created empty in init and filled only by applyPreferenceTags.
     */
    private var adapter: PreferenceTagsAdapter? = null
    private val selectedIds = mutableListOf<Int>()
    /**
     * From 8 up the adapter gets setMultiSelect(true); at 0 the submit view is disabled.
     */
    private var selectedCount = 0

    override fun isSupportEventBus(): Boolean {
        return true
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_reading_preference;
    }

    override fun init() {
        adapter = PreferenceTagsAdapter(this, mutableListOf())
        // The first callback is empty, so that event does nothing here; the second recounts from
        // the adapter's own list.
        adapter?.setCallbacks({

        }, {
            updateSelection(adapter?.getPreferences())
        })
        binding.bannerInitialized.adapter = adapter
        binding.bannerInitialized.isNestedScrollingEnabled = true
        val manager = FlexboxLayoutManager(this)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        binding.bannerInitialized.layoutManager = manager

        // toolbarScrollY is both the submit trigger and the view whose enabled state follows the
        // selection count.
        binding.toolbarScrollY.setOnClickListener { onSubmitClick(this, it) }
    }

    override fun initData() {
        showLoadingView()
        // A failure of this first request, like the second's, shows the net error view.
        ApiManager.getInstance().api.getPreferenceTags()
            .compose(LifecycleTransformer.ioToMain())
            .`as`(LifecycleTransformer.bindLifecycle<HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>>(this))
            .subscribe({ loadPreferenceTags(this, it) }, { onLoadFailed(this, it) })
    }

    /**
     * Recounts from scratch on each call, as in the fragment; a null or empty list leaves the
     * count, ids and submit state unchanged.
     */
    private fun updateSelection(list: List<PreferenceTagsModel>?) {
        list?.let {
            if (list.isEmpty()) {
                return
            }
            selectedCount = 0
            selectedIds.clear()
            list.forEach {
                if (it.isSelected) {
                    selectedCount++
                    selectedIds.add(it.id)
                }
            }
            // 8 or more selected gives true, 7 or fewer false.
            adapter?.setMultiSelect(selectedCount > 7)
            binding.toolbarScrollY.isEnabled = selectedCount > 0
        }
    }

    private companion object {

        private fun onSubmitClick(rdPreferenceActivity: RdPreferenceActivity, ignored: View) {
            // On error a toast is shown and the loading view is hidden, so the user can retry.
            rdPreferenceActivity.showLoadingView()
            ApiManager.getInstance().api.savePreferenceTags(PreferenceTagListModels(rdPreferenceActivity.selectedIds))
                    .compose(LifecycleTransformer.ioToMain())
                    .`as`(LifecycleTransformer.bindLifecycle<HttpResponse<Any>>(rdPreferenceActivity))
                    .subscribe({ onSubmitSuccess(rdPreferenceActivity, it) }, {
                        logNetError(it)
                        rdPreferenceActivity.hideLoadingView()
                    })
        }

        private fun onSubmitSuccess(rdPreferenceActivity: RdPreferenceActivity, it: HttpResponse<Any>) {
            Analytics.logEvent("completed")
            // The event is posted before finish(), so subscribers get it as this screen closes.
            EventBus.getDefault().post(GuessRefreshEvent(true))
            rdPreferenceActivity.finish()
        }

        private fun logNetError(it: Throwable) {
            ToastUtils.show("Net error!")
        }

        /**
         * Keeps the first response in the closure and requests the saved tag ids; only when both
         * succeed does applyPreferenceTags run.
         */
        private fun loadPreferenceTags(rdPreferenceActivity: RdPreferenceActivity, responseWrapper: HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>) {
            ApiManager.getInstance().api.getUserPreferenceTags()
                    .compose(LifecycleTransformer.ioToMain())
                    .`as`(LifecycleTransformer.bindLifecycle<HttpResponse<PreferenceTagListModels>>(rdPreferenceActivity))
                    .subscribe({ applyPreferenceTags(responseWrapper, rdPreferenceActivity, it) }, { onLoadFailed(rdPreferenceActivity, it) })
        }

        private fun onLoadFailed(rdPreferenceActivity: RdPreferenceActivity, it: Throwable) {
            rdPreferenceActivity.showNetErrorView()
        }

        private fun applyPreferenceTags(responseWrapper: HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>, rdPreferenceActivity: RdPreferenceActivity, it: HttpResponse<PreferenceTagListModels>) {
            // For items with ids 1, 2 and 3 and saved ids [2, 3], items 2 and 3 get isSelected =
            // true, selectedCount rises by 2 and selectedIds gains 2 and 3. The count is added to,
            // not reset. If tagIdList is null, every item is skipped.
            responseWrapper.data.items.forEach { item ->
                if (it.data.tagIdList == null) {
                    return@forEach
                }

                it.data.tagIdList?.forEach { i ->
                    if (item.id == i) {
                        item.isSelected = true
                        rdPreferenceActivity.selectedCount++
                        rdPreferenceActivity.selectedIds.add(i)
                    }
                }
            }
            // The adapter's list is cleared and refilled with the marked items, then redrawn in
            // full.
            rdPreferenceActivity.adapter?.getPreferences()?.clear()
            rdPreferenceActivity.adapter?.preferences?.addAll(responseWrapper.data.items)
            rdPreferenceActivity.adapter?.notifyDataSetChanged()
            // updateSelection is not called on this path, so the limit flag and submit state are
            // set here from the counts gathered above.
            rdPreferenceActivity.adapter?.setMultiSelect(rdPreferenceActivity.selectedCount > 7)
            rdPreferenceActivity.binding.toolbarScrollY.isEnabled = rdPreferenceActivity.selectedCount > 0
            rdPreferenceActivity.hideLoadingView()
        }
    }
}
