/*
 * Overlays one of three states (empty, reload or loading) from a single inflated layout. Each show
 * method makes one state visible and hides the others. The loading state plays a frame animation
 * built from an array resource on the first showLoading. The animator is released and dropped when
 * the view leaves the window, so the next showLoading builds a new one. Pressing reload switches
 * to loading and then runs reloadAction.
 */
package com.teltavik.manga.kotlin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.teltavik.manga.R

import app.client.core.common.anim.FrameAnimator

/**
 * Every constructor calls initView, so the child views exist before any show method runs.
 */
class ErrorFrameView : RelativeLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr) {
        initView()
    }

    private lateinit var emptyLayout: RelativeLayout
    private lateinit var reloadLayout: RelativeLayout
    private lateinit var loadingLayout: LinearLayout
    private lateinit var frameImage: ImageView
    private lateinit var reloadButton: TextView


    /**
     * Null until the first showLoading and again after detaching from the window.
     */
    private var frameAnimator: FrameAnimator?= null


    /**
     * Does nothing by default; setOnActionReload replaces it.
     */
    var reloadAction: () -> Unit = {}

    private fun initView() {
        inflate(context, R.layout.empty_error_view, this)
        emptyLayout = findViewById(R.id.rl_empty)
        val emptyImage = findViewById<ImageView>(R.id.iv_empty)
        reloadButton = findViewById(R.id.btn_reload)
        // Loading is shown before the action runs, so the action only needs to call showEmpty,
        // showReload or hideAll when it finishes.
        reloadButton.setOnClickListener {
            showLoading()
            reloadAction.invoke()
        }
        loadingLayout = findViewById(R.id.loading_ll)
        reloadLayout = findViewById(R.id.rl_reload)
        frameImage = findViewById(R.id.iv_frame_anim)
    }

    /**
     * Stops the animation but keeps the animator for reuse.
     */
    fun hideAll() {
        emptyLayout.visibility = View.GONE
        reloadLayout.visibility = View.GONE
        loadingLayout.visibility = View.GONE
        frameAnimator?.stop()
    }

    fun showLoading() {
        emptyLayout.visibility = View.GONE
        reloadLayout.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
        frameAnimator?.stop()
        // The context is cast to LifecycleOwner, so showLoading fails if the view is hosted by any
        // other context.
        if (frameAnimator == null) {
            frameAnimator = FrameAnimator(
                frameImage,
                context as LifecycleOwner,
                getImageFrameRes(),
                27,
                true
            )
        } else {
            frameAnimator?.stop()
        }
        frameAnimator?.start()
    }

    override fun detachViewFromParent(view: View?) {
        frameAnimator?.stop()
        frameAnimator?.release()
        super.detachViewFromParent(view)
    }

    /** Off the window the animator is stopped and released; showLoading builds a new one. */
    override fun onDetachedFromWindow() {
        frameAnimator?.stop()
        frameAnimator?.release()
        frameAnimator = null
        super.onDetachedFromWindow()
    }

    fun showReload() {
        emptyLayout.visibility = View.GONE
        reloadLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
        frameAnimator?.stop()
    }

    fun showEmpty() {
        emptyLayout.visibility = View.VISIBLE
        reloadLayout.visibility = View.GONE
        loadingLayout.visibility = View.GONE
        frameAnimator?.stop()
    }

    fun setOnActionReload(action: () -> Unit) {
        reloadAction = action
    }


    private fun getImageFrameRes(): IntArray {
        // Each array entry is read as a resource id, with -1 where an entry has none. The
        // TypedArray is recycled before the ids are returned.
        resources.obtainTypedArray(R.array.frame_anim_image_id).run {
            val result = IntArray(length())
            for (index in 0 until result.size) {
                result[index] = getResourceId(index, -1)
            }
            recycle()
            return result
        }
    }

}
