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

import b.i.b.d.f_2;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;

import app.base.listener.OnTabClickListener;

import j.a.a.a.e.c.a.a_2;
import j.a.a.a.e.c.a.c_2;
import j.a.a.a.e.c.a.d_2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Tab navigator adapter for the inbox: one title view per entry plus a line indicator.
 */
public class InboxTabAdapter extends a_2 {
    // 标题样式
    public int normalColor;
    public int selectedColor;
    // 标题
    public List<CharSequence> titles;

    public OnTabClickListener listener;


    public InboxTabAdapter(List<CharSequence> titles, OnTabClickListener listener) {
        // The constructor copies the titles, but setTitles keeps the caller's list.
        this.titles = new ArrayList<>();
        this.titles.addAll(titles);
        this.listener = listener;
        normalColor = Color.parseColor("#00000A");
        selectedColor = MyApplication.getAppContext().getResources().getColor(R.color.tab_text_main);
    }

    @Override
    public int a() {
        return titles.size();
    }

    @Override
    public c_2 b(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(MyApplication.getAppContext().getResources().getColor(R.color.tab_text_main));
        // The indicator line is 15 dp wide, 2 dp high and 2 dp corner radius after conversion.
        indicator.setLineWidth(d.d.a.a.m_2.a(15.0F));
        indicator.setLineHeight(d.d.a.a.m_2.a(2.0F));
        indicator.setRoundRadius(d.d.a.a.m_2.a(2.0F));
        return indicator;
    }

    @Override
    public d_2 c(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.item_inbox_tab);
        TextView titleText = titleView.findViewById(R.id.tv_name);
        // SpannableString titles keep their styling; other text is set as plain text.
        if(titles.get(index) instanceof SpannableString)
            titleText.setText((SpannableString)titles.get(index));
        else
            titleText.setText(titles.get(index));
        titleText.setGravity(Gravity.CENTER);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                titleText.setTextColor(selectedColor);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Both states use the same size and font; only the color marks selection.
                titleText.setTypeface(f_2.e(context, R.font.akrobat_bold));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(normalColor);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleText.setTypeface(f_2.e(context, R.font.akrobat_bold));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }


            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        // The index is the tab's position when it was created, and it is passed to the listener
        // with the clicked view.
        titleView.setOnClickListener(v -> onTabClicked(index, v));
        return titleView;
    }

    private void onTabClicked(int index, View v) {
        if (listener != null) {
            listener.onTabClick(v, index);
        }
    }

    public void setTitles(List<CharSequence> titles) {
        this.titles = titles;
        // refresh the navigator's tabs
        e();
    }

}
