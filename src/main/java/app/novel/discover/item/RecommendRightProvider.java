package app.novel.discover.item;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.bean.SecondRecommendBean;

import com.teltavik.manga.base.analytics.Analytics;
import app.novel.core.common.util.ListUtils;
import app.account.model.CloseRecommendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds SecondRecommendBean nodes under view type 1, so the adapter must register this provider
 * for that same type.
 */
public class RecommendRightProvider extends BaseItemProvider<BaseNode> {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_recommend_right;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        if (baseNode == null) {
            return;
        }
        // Assumes every non-null node of this type is a SecondRecommendBean; any other node type
        // throws ClassCastException here.
        SecondRecommendBean itemEntity = (SecondRecommendBean) baseNode;
        AppCompatTextView bookName = baseViewHolder.getView(R.id.tv_book_name);
        AppCompatTextView lastRead = baseViewHolder.getView(R.id.tv_last_read);
        AppCompatTextView readNow = baseViewHolder.getView(R.id.tv_read_now);

        bookName.setText(itemEntity.getBookName());
        // Recommended items show their types joined by spaces, others show read progress. When
        // types is null the text is cleared, so a recycled view does not keep its previous text.
        if (itemEntity.isRecommend()) {
            lastRead.setText(itemEntity.getTypes() != null ? ListUtils.join(itemEntity.getTypes(),' ') : "");
        } else {
            lastRead.setText("Last read: Chapters " + itemEntity.getProgress());
        }
        readNow.setOnClickListener(v -> onContinueReading(itemEntity, v));
    }

    /**
     * Opens the reader at the stored progress, then logs the click and posts a
     * CloseRecommendEvent(true).
     */
    private void onContinueReading(SecondRecommendBean itemEntity, View v) {
        ReadBookActivity.start(getContext(), itemEntity.getBookId(), itemEntity.getProgress());
        Analytics.logEvent("discover_click", "ContinueReading");
        EventBus.getDefault().post(new CloseRecommendEvent(true));
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {

    }

}
