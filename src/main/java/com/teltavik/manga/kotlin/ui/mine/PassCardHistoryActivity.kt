/*
 * Shows pass-card history as three swipeable tabs. The titles and fragments are built as two lists
 * in the same order, one PassCardHistoryFragment per PassCardHistoryType. A MagicIndicator title
 * strip changes the page when a title is tapped. ViewPagerHelper then moves the strip when the
 * user swipes.
 */
package com.teltavik.manga.kotlin.ui.mine

import com.blankj.utilcode.util.Utils
import com.teltavik.manga.R
import com.teltavik.manga.kotlin.BaseBindingActivity
import com.teltavik.manga.kotlin.ui.mine.fragment.PassCardHistoryFragment
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryType

import com.teltavik.manga.databinding.ActivityPassCardBinding
import app.client.core.feature.mine.card.adapter.HistoryPagerAdapter
import app.client.core.feature.mine.card.adapter.HistoryTitleAdapter

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class PassCardHistoryActivity : BaseBindingActivity<ActivityPassCardBinding>() {

    override fun setLayoutRes(): Int {
        return R.layout.activity_pass_card
    }


    override fun init() {
        binding.closeView.setOnClickListener {
            finish()
        }

        //标题
        val titles = listOf(
            R.string.usable,
            R.string.consumption,
            R.string.expired
        )
        //冲浪卡记录页面
        val fragments = listOf(
            PassCardHistoryFragment.newInstance(PassCardHistoryType.RECEIVED),
            PassCardHistoryFragment.newInstance(PassCardHistoryType.CONSUMPTION),
            PassCardHistoryFragment.newInstance(PassCardHistoryType.EXPIRE)
        )


        //设置指示器
        val commonNavigator = CommonNavigator(Utils.getApp())
        // Adjust mode makes the three titles share the navigator's width instead of scrolling.
        commonNavigator.isAdjustMode = true
        // A tapped title's index is used as the page index, so titles and fragments must keep
        // matching order (usable, consumption, expired).
        val titleAdapter = HistoryTitleAdapter(titles) { _, index ->
            binding.viewPager.currentItem = index
        }
        commonNavigator.adapter = titleAdapter
        binding.magicIndicator.navigator = commonNavigator

        //设置ViewPager
        val historyPagerAdapter = HistoryPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = historyPagerAdapter
        // A limit equal to the page count (3) keeps every tab's fragment alive, so switching tabs
        // does not reload its list.
        binding.viewPager.offscreenPageLimit = fragments.size

        //绑定 ViewPager 与 Indicator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)

    }

    /**
     * Nothing to fetch here; each fragment requests its own records.
     */
    override fun initData() {

    }
}
