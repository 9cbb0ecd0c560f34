package com.teltavik.manga.kotlin.ui.mine;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.Await;
import com.teltavik.manga.kotlin.ui.mine.fragment.PassCardHistoryFragment;
import com.teltavik.manga.page.author.presenter.Authors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Account;

@RunWith(RobolectricTestRunner.class)
public class PassCardHistoryActivityTest {

    private static RecyclerView list(PassCardHistoryActivity activity, int page) {
        PassCardHistoryFragment fragment = (PassCardHistoryFragment) activity.getSupportFragmentManager().getFragments().get(page);
        return fragment.getBinding().recyclerView;
    }

    @Test
    public void eachTabListsTheAccountsRecordsOfItsType() {
        Account account = Authors.signIn(false);
        synchronized (Authors.SERVER.state) {
            int bookId = Authors.SERVER.state.catalogue.books.get(0).bookId;
            account.freePassRecords.add(new Account.FreePassRecord(0, bookId, 1_000L));
            account.freePassRecords.add(new Account.FreePassRecord(0, bookId, 2_000L));
            account.freePassRecords.add(new Account.FreePassRecord(1, bookId, 3_000L));
        }
        PassCardHistoryActivity activity = Robolectric.buildActivity(PassCardHistoryActivity.class).setup().get();
        Await.until(() -> list(activity, 0).getAdapter().getItemCount() == 2);

        activity.getBinding().viewPager.setCurrentItem(1);
        Await.until(() -> list(activity, 1).getAdapter().getItemCount() == 1);
        assertEquals(2, list(activity, 0).getAdapter().getItemCount());
    }
}
