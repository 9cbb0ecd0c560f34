/*
 * Shows the preference tags as a full-screen dialog, lets the user pick some and saves the picks.
 * onViewCreated starts loadTags, which shows the loading view and requests the tags. Success goes
 * to showTagList, which hides that view, shows the Done button, installs the adapter and counts
 * the current picks. Failure goes to onLoadError, whose retry button calls loadTags again.
 * updateSelection rebuilds selectedCount and selectedTagIds, and submitSelection sends those ids;
 * after sending, the dialog is dismissed whether the call succeeds or fails.
 */
package com.teltavik.manga.page.main.preferences

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.teltavik.manga.R
import com.teltavik.manga.base.beans.CommonBeanWrapper
import com.teltavik.manga.base.network.response.HttpResponse
import com.teltavik.manga.base.widgets.EmptyErrorView
import com.teltavik.manga.page.preferences.PreferenceTagListModels
import app.common.api.ApiManager
import com.teltavik.manga.base.analytics.Analytics
import app.shared.common.base.util.rx.LifecycleTransformer
import app.preference.ui.PreferenceAdapter
import java.util.LinkedHashMap

class PreferenceFragment : DialogFragment() {

    /**
     * Maps view ids to views already found by getCachedView; onDestroyView empties it, so no view
     * from a destroyed hierarchy is handed back.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Number of selected tags, recounted by updateSelection; from 8 up the adapter is told the
     * maximum is reached, and at 0 the Done button is disabled.
     */
    private var selectedCount = 0

    /**
     * Ids of the selected tags in list order, rebuilt together with selectedCount and sent
     * unchanged by submitSelection.
     */
    private val selectedTagIds = mutableListOf<Int>()

    /**
     * Set by showTagList after a successful load; until then the ?. calls in updateSelection do
     * nothing.
     */
    private var tagAdapter: PreferenceAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_preference, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getCachedView needs the fragment's view, which exists from this callback on; the Done
        // listener reads selectedTagIds at click time, not now.
        loadTags()
        showLoadingView()
        (getCachedView(R.id.tv_completed) as TextView).setOnClickListener { submitSelection(this, it) }
    }

    override fun onStart() {
        super.onStart()

        // Makes the window fill the screen with a transparent background and hides the system bars
        // in immersive mode; any exception thrown here is caught and ignored.
        try {
            dialog?.let {
                val window = it.window
                if (window != null) {
                    val decorView = window.decorView
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Hides the loading or error view before closing; every dismiss() call in this class,
     * including the adapter's dismiss callback, passes through here.
     */
    override fun dismiss() {
        hideEmptyView()
        super.dismiss()
    }

    /**
     * Each call, including a retry from the error view, starts a new request; the result goes to
     * showTagList on success or onLoadError on failure.
     */
    private fun loadTags() {
        showLoadingView()
        ApiManager.getInstance().api.getPreferenceTags().compose(LifecycleTransformer.ioToMain()).`as`(LifecycleTransformer.bindLifecycle<HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>>(this))
            .subscribe({ showTagList(this, it) }, { onLoadError(this, it) })
    }

    /**
     * Recounts from scratch: for tags with ids 3, 5 and 9, where 3 and 9 are selected,
     * selectedCount becomes 2, selectedTagIds becomes [3, 9] and Done is enabled. A null or empty
     * list leaves the previous count and button state unchanged.
     */
    private fun updateSelection(list: List<PreferenceTagsModel>?) {
        list?.let {
            if (list.isEmpty()) {
                return
            }
            selectedCount = 0
            selectedTagIds.clear()
            list.forEach {
                if (it.isSelected) {
                    selectedCount++
                    selectedTagIds.add(it.id)
                }
            }
            // More than 7 means 8 or more: 8 selected gives true, 7 gives false.
            tagAdapter?.setMaxReached(selectedCount > 7)
            (getCachedView(R.id.tv_completed) as TextView).isEnabled = selectedCount > 0
        }
    }

    private fun showLoadingView() {
        (getCachedView(R.id.empty_error_loading) as EmptyErrorView).run {
            visibility = View.VISIBLE
            showEmptyView("", "2")
        }
    }

    private fun clearViews() {
        viewCache.clear()
    }

    private fun hideEmptyView() {
        (getCachedView(R.id.empty_error_loading) as EmptyErrorView).visibility = View.GONE
    }

    private fun showErrorView() {
        (getCachedView(R.id.empty_error_loading) as EmptyErrorView).apply {
            showEmptyView("", "1")
            btnAction?.setOnClickListener { onRetryClick(this@PreferenceFragment, it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Returns the cached view for an id, or else looks it up in the fragment's view and caches it.
     * It returns null when there is no view or no match; a null is not cached, so the next call
     * looks again. Callers cast with as, so they must run while the view exists.
     */
    private fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = this@PreferenceFragment.view?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }

        }
        return view
    }

    companion object {
        /**
         * Sends selectedTagIds wrapped in PreferenceTagListModels; only success logs the completed
         * event.
         */
        private fun submitSelection(preferenceFragment: PreferenceFragment, ignored: View) {
            ApiManager.getInstance().api.savePreferenceTags(PreferenceTagListModels(preferenceFragment.selectedTagIds)).compose(LifecycleTransformer.ioToMain())
                .`as`(LifecycleTransformer.bindLifecycle<HttpResponse<Any>>(preferenceFragment))
                .subscribe({ onSubmitSuccess(preferenceFragment, it) }, { onSubmitError(preferenceFragment, it) })
        }

        private fun onSubmitSuccess(preferenceFragment: PreferenceFragment, it: HttpResponse<Any>) {
            Analytics.logEvent("completed")
            preferenceFragment.dismiss()
        }

        private fun onSubmitError(preferenceFragment: PreferenceFragment, it: Throwable) {
            preferenceFragment.dismiss()
        }

        /**
         * The error view's action button is wired to onRetryClick, which calls loadTags again.
         */
        private fun onLoadError(ignored: PreferenceFragment, it: Throwable) {
            ignored.showErrorView()
        }

        private fun onRetryClick(preferenceFragment: PreferenceFragment, ignored: View) {
            preferenceFragment.loadTags()
        }

        /**
         * it.data.items is used both as the adapter's data and as the list updateSelection counts.
         */
        private fun showTagList(preferenceFragment: PreferenceFragment, it: HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>) {
            preferenceFragment.hideEmptyView()
            (preferenceFragment.getCachedView(R.id.tv_completed) as TextView).visibility = View.VISIBLE
            // With no context, nothing below runs: the loading view stays hidden and Done stays
            // visible, but there is no adapter and the count is not updated.
            preferenceFragment.context?.run {
                val adapter = PreferenceAdapter(this, it.data.items)
                preferenceFragment.tagAdapter = adapter
                (preferenceFragment.getCachedView(R.id.recycler_tags) as RecyclerView).adapter = adapter
                (preferenceFragment.getCachedView(R.id.recycler_tags) as RecyclerView).setNestedScrollingEnabled(true)
                val manager = FlexboxLayoutManager(preferenceFragment.context)
                manager.flexDirection = FlexDirection.ROW
                manager.flexWrap = FlexWrap.WRAP
                (preferenceFragment.getCachedView(R.id.recycler_tags) as RecyclerView).layoutManager = manager

                // The first callback dismisses the dialog; the second recounts from the same items
                // handed to the adapter, so it sees any isSelected change made to those objects.
                preferenceFragment.tagAdapter?.setCallbacks({ preferenceFragment.dismiss() }) { preferenceFragment.updateSelection(it.data.items) }
                // Tags the server already marks selected count from the start.
                preferenceFragment.updateSelection(it.data.items)
            }
        }
    }
}
