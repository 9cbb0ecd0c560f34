/*
 * Builds the tab titles of a MagicIndicator common navigator: one SimplePagerTitleView per string
 * resource id. Each title is coloured from two colour resources, one for the normal state and one
 * for the selected state, and a tap passes the title's own index to the click callback.
 */
package app.client.core.feature.mine.card.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The pass card history tab titles (string resources); a tap tells onClick the title's index.
 */
public class HistoryTitleAdapter extends CommonNavigatorAdapter {
    public final List<Integer> titles;
    public final Function2<View, Integer, Unit> onClick;

    public HistoryTitleAdapter(List<Integer> titles, Function2<View, Integer, Unit> onClick) {
        this.titles = titles;
        this.onClick = onClick;
    }

    @Override
    public int getCount() {
        // The navigator asks for one title per index, from 0 to this count minus 1.
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        // This is the int overload of setText, so each entry must be a string resource id and not
        // raw text.
        title.setText(titles.get(index));
        title.setNormalColor(ContextCompat.getColor(context, R.color.pass_card_tab_normal));
        title.setSelectedColor(ContextCompat.getColor(context, R.color.pass_card_tab_selected));
        // Each title keeps the index it was built for, so onClick gets that tab's position and not
        // the current selection.
        title.setOnClickListener(v -> onClick.invoke(v, index));
        return title;
    }

    /** The titles carry their own selected state; no indicator line is drawn. */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
