/*
 * Flattens recommendation roots into display rows for a two-provider multi adapter. The roots list
 * keeps the covers, and setList rebuilds the rows with each expanded root's children placed right
 * after it. A cover tap flips that root's expanded flag and calls setList with roots again.
 * getItemType picks the provider by whether a row is a RootRecommendBean.
 */
package app.novel.manga.module.book.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.page.novel.bean.RootRecommendBean;

import app.novel.discover.item.RecommendRightProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The recommend overlay's list: a book's cover (type 0), followed by its details (type 1) while
 * it is expanded; a tap on a cover opens or closes them.
 */
public class ItemAdapter extends BaseProviderMultiAdapter<BaseNode> {

    /** The covers, each holding its details. */
    public final List<BaseNode> roots = new ArrayList<>();

    public ItemAdapter() {
        // There is no initial data; rows come only through setList.
        super(null);
        addItemProvider(new CoverProvider());
        addItemProvider(new RecommendRightProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // Type 0 selects CoverProvider; any other node, such as a root's child, gets type 1.
        return data.get(position) instanceof RootRecommendBean ? 0 : 1;
    }

    /** Takes the covers and lists each with its details when it is expanded. */
    @Override
    public void setList(Collection<? extends BaseNode> list) {
        // When called with roots itself, as a cover tap does, clearing would empty the source
        // before copying it, so the copy is skipped and only the rows are rebuilt.
        if (list != roots) {
            roots.clear();
            if (list != null) {
                roots.addAll(list);
            }
        }
        List<BaseNode> rows = new ArrayList<>();
        for (BaseNode node : roots) {
            rows.add(node);
            // A collapsed root, or one without children, stays a single row; roots A (expanded,
            // with children A1 and A2) and B give the rows A, A1, A2, B.
            if (node instanceof RootRecommendBean && ((RootRecommendBean) node).isExpanded()
                    && node.getChildNode() != null) {
                rows.addAll(node.getChildNode());
            }
        }
        super.setList(rows);
    }

    /**
     * A book's cover.
     */
    public static class CoverProvider extends BaseItemProvider<BaseNode> {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_item_recommend_left;
        }

        @Override
        public void convert(BaseViewHolder holder, BaseNode node) {
            ImageView cover = holder.getView(R.id.iv_cover);
            ImageLoader.load(getContext(), cover, ((RootRecommendBean) node).getCover());
        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            RootRecommendBean root = (RootRecommendBean) data;
            // The whole list is rebuilt rather than rows being inserted, so every later cover
            // moves by the number of children shown or hidden.
            root.setExpanded(!root.isExpanded());
            ItemAdapter adapter = (ItemAdapter) getAdapter();
            adapter.setList(adapter.roots);
        }
    }
}
