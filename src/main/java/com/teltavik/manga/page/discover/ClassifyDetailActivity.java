/*
 * Shows one list page per category tag in a ViewPager with a tab indicator above it, and keeps the
 * title bar set to the selected tag's name. The start index, first title and tag list come from
 * the intent extras, which are read in createPresenter, so onAfterCreate relies on that having run
 * first. Both swiping and tapping a tab go through setCurrentPosition, which stores the index and
 * updates the title.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import app.core.module.base.adapter.ClassifyPagerAdapter;
import com.teltavik.manga.base.adapter.OnTabClickListener;
import app.manga.core.base.mvp.BasePresenter;
import app.core.module.page.discover.adapter.CategoryTabAdapter;
import app.core.module.page.discover.contract.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * classify detail page
 *
 */

public class ClassifyDetailActivity extends BaseMvpActivity<BasePresenter> implements OnTabClickListener {
    @BindView(R.id.title_view)
    public SimpleTitleView mTitleView;
    @BindView(R.id.tab_indicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.vp_container)
    public ViewPager mViewPagerContainer;
    public int position;//tab current position
    public String title;//title
    public List<CategoryTagBean> classifyTags;// classify Tags data;

    @Override
    public void initView() {
        setContentView(R.layout.activity_classify_detail);
    }

    @Override
    public CategoryPresenter createPresenter() {
        Bundle bundle = getIntent().getExtras();
        // Reads the launch extras into fields, and no presenter is created for this screen.
        position = bundle.getInt("position");
        title = bundle.getString("title");
        classifyTags = bundle.getParcelableArrayList("discover_classify_index");
        return null;
    }

    @Override
    public void onAfterCreate() {
        mTitleView.setTitle(title);

        // With no tags, the pager and indicator stay unset and no page listener is added, so
        // setCurrentPosition is never reached with an empty list.
        if (classifyTags == null || classifyTags.size() == 0) {
            return;
        }
        List<Fragment> classifyDetailFragments = new ArrayList<>();

        for (int i = 0; i < classifyTags.size(); i++) {
            CategoryTagBean item = classifyTags.get(i);
            classifyDetailFragments.add(ClassifyDetailFragment.newInstance(item.getCid(), item.getType()));
        }
        CommonNavigator commonNavigator = new CommonNavigator(Utils.getApp());
        commonNavigator.setAdapter(new CategoryTabAdapter(classifyTags, this));
        mIndicator.setNavigator(commonNavigator);
        ClassifyPagerAdapter adapter = new ClassifyPagerAdapter(getSupportFragmentManager(), classifyDetailFragments);
        mViewPagerContainer.setAdapter(adapter);
        // The offscreen limit equals the page count, so every tag's fragment is kept while swiping
        // instead of being destroyed.
        mViewPagerContainer.setOffscreenPageLimit(classifyDetailFragments.size());
        ViewPagerHelper.bind(mIndicator, mViewPagerContainer);

        // The jump to the start page happens before the listener is added, so the title stays the
        // one passed in rather than being read again from the tag.
        mViewPagerContainer.setCurrentItem(position);

        mViewPagerContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setCurrentPosition(i);
            }
        });
    }

    @Override
    public void onTabClick(View view, int index) {
        // Setting the item afterwards also fires onPageSelected when the page changes, which sets
        // the same position and title a second time.
        setCurrentPosition(index);
        mViewPagerContainer.setCurrentItem(index);
    }

    /**
     * index must be within the tag list. Both callers pass pager or tab indices built from that
     * same list.
     */
    public final void setCurrentPosition(int index) {
        this.position = index;
        this.title = classifyTags.get(index).getName();
        mTitleView.setTitle(this.title);
    }

}
