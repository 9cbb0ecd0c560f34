/*
 * Shows one list of pass-card records for the type stored in its arguments, loaded page by page.
 * initView must run first: it reads the type before the lazy adapter is built. It also wires
 * pull-to-refresh, load-more and item clicks. lazyLoad and refresh request the first page, while
 * load-more continues from offset. Each response either replaces or extends the list.
 * updateStatusView then decides between the empty, error and normal states, or just ends the
 * load-more spinner.
 */
package com.teltavik.manga.kotlin.ui.mine.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.Utils
import com.teltavik.manga.R
import com.teltavik.manga.base.mvp.BaseFragment
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryModel
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryType
import com.teltavik.manga.page.novel.BookDetailActivity
import com.teltavik.manga.page.novel.NotFoundBookActivity

import app.common.api.ApiManager
import app.core.common.base.network.transform.IoScheduler
import com.teltavik.manga.base.net.rx.SchedulerProvider

import com.teltavik.manga.base.utils.NavigationUtils
import app.shared.common.base.util.rx.LifecycleTransformer
import com.teltavik.manga.databinding.FragmentPassCardHistoryBinding
import app.client.core.feature.mine.card.adapter.ConsumptionHistoryAdapter
import app.client.core.feature.mine.card.adapter.ExpireHistoryAdapter
import app.client.core.feature.mine.card.adapter.ReceivedHistoryAdapter

/**
 * 冲浪卡记录
 */
class PassCardHistoryFragment : BaseFragment<FragmentPassCardHistoryBinding>() {


    /**
     * Count of records already paged past, sent as the request offset. It grows by pageSize only
     * after a full page. A value of 0 marks a request as the first page.
     */
    private var offset = 0

    /**
     * Its ordinal is sent to the server, so the enum's order matters.
     */
    lateinit var type: PassCardHistoryType

    private val pageSize = 20

    /**
     * Lazy so it is created only after initView has set type; the first access is when the
     * RecyclerView gets its adapter.
     */
    private val adapter by lazy {
        when (type) {
            PassCardHistoryType.RECEIVED -> ReceivedHistoryAdapter() //可用
            PassCardHistoryType.CONSUMPTION -> ConsumptionHistoryAdapter() //消费记录
            PassCardHistoryType.EXPIRE -> ExpireHistoryAdapter() //过期
        }
    }

    companion object {
        /**
         * The type travels in the arguments bundle, which Android keeps when the fragment is
         * recreated.
         */
        fun newInstance(type: PassCardHistoryType) =
            PassCardHistoryFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("pass_card_history_type", type)
                arguments = bundle
            }
    }


    /**
     * offset is still 0 here, so the result takes the first-page path and clears the loading view.
     */
    override fun lazyLoad() {
        showLoading()
        loadHistory()
    }


    override fun getLayoutRes(): Int = R.layout.fragment_pass_card_history

    override fun initView() {
        type =
            arguments?.getSerializable("pass_card_history_type") as PassCardHistoryType

        // Resetting offset makes the next response replace the list instead of appending.
        binding.refreshLayout.setOnRefreshListener {
            offset = 0
            loadHistory()
        }

        // Keeps offset, which already points past the last full page.
        binding.refreshLayout.setOnLoadMoreListener {
            loadHistory()
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@PassCardHistoryFragment.context)
            adapter = this@PassCardHistoryFragment.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position) as PassCardHistoryModel
            // Online books open the detail page, others the not-found page, both with the same id
            // and title bundle.
            val bookIsOnline = bean.bookIsOnline
            val bundle = Bundle()
            bundle.putInt("book_id", bean.bookId.toInt())
            bundle.putString("book_name", bean.title)
            if (bookIsOnline) {
                NavigationUtils.startActivity(Utils.getApp(),
                    BookDetailActivity::class.java,
                    bundle)
            } else {
                NavigationUtils.startActivity(Utils.getApp(),
                    NotFoundBookActivity::class.java,
                    bundle)
            }

        }
    }

    /**
     * 显示空态
     */
    private fun updateStatusView(isError: Boolean, isEmpty: Boolean = false) {
        // Called before offset is advanced, so 0 still means the request that just finished was
        // the first page.
        if (offset == 0) {
            //下拉刷新
            hideLoading()
            binding.refreshLayout.finishRefresh()
            if (isError) {
                // Retry runs with offset still 0, so it repeats the first page.
                showError { loadHistory() }
                binding.refreshLayout.setVisibility(View.GONE)
            } else {
                if (isEmpty) {
                    showEmpty()
                    binding.refreshLayout.setVisibility(View.GONE)
                } else {
                    binding.refreshLayout.setVisibility(View.VISIBLE)
                }
            }
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun loadHistory() {
        val api = ApiManager.getInstance().api
        // Example: after two full pages offset is 40, so this asks for 20 records starting at 40.
        api.listFreePassRecords(type.ordinal, pageSize, offset)
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .compose(IoScheduler.transformer())
            .`as`(LifecycleTransformer.bindLifecycle(this))
            .subscribe({
                // 第一页替换列表，之后追加
                val firstPage = offset == 0
                // This runs before offset changes, so updateStatusView sees the offset that was
                // requested.
                updateStatusView(isError = false, isEmpty = it.size == 0)
                // Example: 13 records (<20) end paging and leave offset unchanged, while 20
                // records move offset from 0 to 20.
                if (it.size < pageSize) {
                    // 加载完毕
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    // A full page, also after a refresh that follows the end, lets load more go on.
                    binding.refreshLayout.setEnableLoadMore(true)
                    // 进位
                    offset += pageSize
                }

                // firstPage was captured before the advance, so an empty first page clears any
                // earlier list.
                if (firstPage) {
                    adapter.setList(it)
                } else {
                    if (it.isNotEmpty()) {
                        adapter.addData(it)
                    }
                }
            }, {
                // offset is unchanged on failure, so the next load-more retries the same page.
                updateStatusView(isError = true)

            })
    }
}
