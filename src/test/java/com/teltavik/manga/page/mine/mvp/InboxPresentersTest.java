package com.teltavik.manga.page.mine.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltavik.manga.Await;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.teltavik.manga.page.mine.contract.MessageContractView;

import app.core.common.base.db.MessageDao;
import app.core.common.page.mine.contract.InboxView;
import shared.app.core.base.util.MessageTypes;
import shared.app.module.base.database.MessageRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class InboxPresentersTest {

    Account account;

    /** Each test has a new application, so the message store is opened anew in its files. */
    public static void reopenMessageStore() throws ReflectiveOperationException {
        // Both classes keep their store in a static field named instance. Clearing it makes the
        // next use open the store in this test's files.
        for (Class<?> type : new Class<?>[]{MessageRepository.class, MessageDao.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Before
    public void signIn() throws ReflectiveOperationException {
        // Runs before anything in the test touches the message store.
        reopenMessageStore();
        MangaServer.start();
        account = DeleteAccountPresenterTest.guestLogin();
    }

    /**
     * A refresh replaces the shown list and loading more appends to it. hasNext stays null until
     * one of these runs.
     */
    static class MessagesView implements MessageContractView {
        List<MessageBean> shown = new ArrayList<>();
        Boolean hasNext;
        List<Integer> deleted;

        @Override
        public void onRefreshSuccess(List<MessageBean> messages, boolean hasNext) {
            shown = new ArrayList<>(messages);
            this.hasNext = hasNext;
        }

        @Override
        public void onLoadMoreSuccess(List<MessageBean> messages, boolean hasNext) {
            shown.addAll(messages);
            this.hasNext = hasNext;
        }

        @Override
        public void onDeleteMessageSuccess(List<Integer> ids) {
            deleted = ids;
        }
    }

    /** count unread messages of the type, titled m0, m1, ..., the last the newest. */
    public static List<MessageBean> unreadMessages(int count, int type) {
        List<MessageBean> messages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // notifyTime is 1000 + i, so later messages are newer. For example m24 has 1024 and is
            // listed first.
            messages.add(new com.google.gson.Gson().fromJson(
                    "{\"title\":\"m" + i + "\",\"notifyTime\":" + (1000 + i) + ",\"pushMessageType\":" + type + "}", MessageBean.class));
        }
        return messages;
    }

    static List<String> titles(List<MessageBean> messages) {
        List<String> titles = new ArrayList<>();
        for (MessageBean message : messages) {
            titles.add(message.getTitle());
        }
        return titles;
    }

    @Test
    public void systemMessagesComeFromTheServerNewestFirstAndAreMarkedReadOneByOne() {
        MessagesView view = new MessagesView();
        MessagePresenter presenter = new MessagePresenter(view, MessageTypes.SYSTEM);

        presenter.loadData();

        Await.until(() -> view.hasNext != null);
        // The server's three system messages arrive newest first.
        assertEquals(List.of("Service notice", "New chapters every Friday", "Welcome aboard"), titles(view.shown));
        assertFalse(view.hasNext);
        // The next fetch asks only for what is newer than the newest one kept.
        assertEquals(view.shown.get(0).getNotifyTime(), SpUtils.getLong("latest_notify_time_1", 0));
        // All three are stored locally as unread.
        assertEquals(3, (int) MessageDao.getInstance().countUnread(List.of(MessageTypes.SYSTEM), false));

        // Marking the second one read lowers the unread count to 2. After a reload, only that one
        // shows as read.
        presenter.markMessageRead(view.shown.get(1));

        Await.until(() -> MessageDao.getInstance().countUnread(List.of(MessageTypes.SYSTEM), false) == 2);
        view.hasNext = null;
        presenter.loadMessages();
        Await.until(() -> view.hasNext != null);
        assertEquals(3, view.shown.size());
        assertTrue(view.shown.get(1).isHasRead());
        assertFalse(view.shown.get(0).isHasRead());
    }

    @Test
    public void storedMessagesPageTwentyAtATimeAndDeleteBySelectedIds() {
        // 25 stored messages: the first page holds 20 with more to come, the next the remaining 5.
        MessageDao.getInstance().saveMessages(unreadMessages(25, MessageTypes.ACTIVITY));
        MessagesView view = new MessagesView();
        MessagePresenter presenter = new MessagePresenter(view, MessageTypes.ACTIVITY);

        presenter.refreshMessages();
        Await.until(() -> view.hasNext != null);
        assertEquals(20, view.shown.size());
        assertTrue(view.hasNext);
        assertEquals("m24", view.shown.get(0).getTitle());

        presenter.loadMoreMessages();
        Await.until(() -> view.shown.size() == 25);
        assertFalse(view.hasNext);

        // The first and last shown messages are deleted, leaving 23. The query asks for up to 100,
        // enough to hold them all.
        List<Integer> ids = List.of(view.shown.get(0).getId(), view.shown.get(24).getId());
        presenter.deleteMessages(ids);
        Await.until(() -> view.deleted != null);
        assertEquals(ids, view.deleted);
        assertEquals(23, MessageDao.getInstance().queryMessages(MessageTypes.ACTIVITY, 100, 0).size());
    }

    /**
     * Only the reward callback matters here; the notification setting check is ignored.
     */
    static class NotifyView implements InboxView {
        Integer award;

        @Override
        public void checkNotifySetting(boolean enabled) {
        }

        @Override
        public void onNotifyTurnedOnReported(int awardAmount) {
            award = awardAmount;
        }
    }

    @Test
    public void turningNotificationsOnIsRewardedOnceAndNoticed() {
        // The first report grants 30 bonus. A second one grants 0 and leaves the bonus unchanged.
        int bonus = account.bonus;
        NotifyView view = new NotifyView();
        InboxPresenter presenter = new InboxPresenter(view);

        presenter.reportNotifyTurnedOn();
        Await.until(() -> view.award != null);
        assertEquals(30, (int) view.award);
        assertEquals(bonus + 30, account.bonus);

        view.award = null;
        presenter.reportNotifyTurnedOn();
        Await.until(() -> view.award != null);
        assertEquals(0, (int) view.award);
        assertEquals(bonus + 30, account.bonus);

        MessagesView messages = new MessagesView();
        // The reward also puts a system message at the top of the list.
        new MessagePresenter(messages, MessageTypes.SYSTEM).loadData();
        Await.until(() -> messages.hasNext != null);
        assertEquals("Notifications are on", messages.shown.get(0).getTitle());
    }
}
