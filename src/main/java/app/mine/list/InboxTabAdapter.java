/*
 * Supplies the tab titles and the underline indicator to a MagicIndicator CommonNavigator for the
 * inbox tabs. Each title view is inflated from item_inbox_tab and recoloured by its change
 * listener as tabs are selected and deselected. The indicator draws a fixed-width rounded line
 * under the current tab. Taps go to the OnTabClickListener with the tapped view and its index.
 * setTitles swaps the title list and asks the navigator to rebuild its tabs.
 */
package app.mine.list;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;

import com.teltavik.manga.base.adapter.OnTabClickListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class InboxTabAdapter extends CommonNavigatorAdapter {
    // 标题样式
    public int normalColor;
    /**
     * Comes from tab_text_main, the same colour the indicator line uses, so the selected title
     * matches its underline.
     */
    public int selectedColor;
    // 标题
    public List<CharSequence> titles;

    public OnTabClickListener listener;


    public InboxTabAdapter(List<CharSequence> titles, OnTabClickListener listener) {
        // Copies the given titles, so later changes to the caller's list do not reach the tabs.
        this.titles = new ArrayList<>();
        this.titles.addAll(titles);
        this.listener = listener;
        // Unselected titles use this fixed colour parsed from hex, not a theme resource.
        normalColor = Color.parseColor("#00000A");
        selectedColor = MyApplication.getAppContext().getResources().getColor(R.color.tab_text_main);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line speeds up at its start edge and slows down at its end edge, with factor 1.6, as
        // it slides between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // MODE_EXACTLY keeps the line at the width set below instead of sizing it to the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(MyApplication.getAppContext().getResources().getColor(R.color.tab_text_main));
        // dp2px converts the sizes to pixels for the device's density; a 15dp width with a 2dp
        // height and 2dp corner radius gives a short pill-shaped line.
        indicator.setLineWidth(com.blankj.utilcode.util.SizeUtils.dp2px(15.0F));
        indicator.setLineHeight(com.blankj.utilcode.util.SizeUtils.dp2px(2.0F));
        indicator.setRoundRadius(com.blankj.utilcode.util.SizeUtils.dp2px(2.0F));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.item_inbox_tab);
        TextView titleText = titleView.findViewById(R.id.tv_name);
        // Titles are CharSequence, so styled SpannableString titles and plain text can be mixed in
        // one list.
        if(titles.get(index) instanceof SpannableString)
            titleText.setText((SpannableString)titles.get(index));
        else
            titleText.setText(titles.get(index));
        titleText.setGravity(Gravity.CENTER);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // Only the colour differs between the selected and deselected states. Both states
                // set 15sp and the same bold font, so a title's width does not change on
                // selection.
                titleText.setTextColor(selectedColor);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleText.setTypeface(ResourcesCompat.getFont(context, R.font.akrobat_bold));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(normalColor);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleText.setTypeface(ResourcesCompat.getFont(context, R.font.akrobat_bold));
            }

            // onLeave and onEnter are left empty, so colours switch at once on selection instead
            // of blending during a swipe.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }


            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        // index is the position this title view was built for, and it is passed to the listener
        // together with the view.
        titleView.setOnClickListener(v -> onTabClicked(index, v));
        return titleView;
    }

    private void onTabClicked(int index, View v) {
        if (listener != null) {
            listener.onTabClick(v, index);
        }
    }

    public void setTitles(List<CharSequence> titles) {
        // Unlike the constructor, this keeps the caller's list itself, so later edits to that list
        // change the tabs' data directly.
        this.titles = titles;
        // refresh the navigator's tabs
        notifyDataSetChanged();
    }

}
