// Stand-in for the app's backend, which cannot be had here: the inbox's paths.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Notices (notify/list) from the catalogue's "inbox" section plus those sent to one account, the
 * operation events that are on now, and the one-time bonus for turning notifications on.
 */
class InboxPaths {

    /** One notice, as MessageBean reads it. */
    static class Notice {
        int pushMessageType;
        String title;
        String content;
        String link;
        long notifyTime;
    }

    /** One operation event, as InboxEvent reads it; status 1 is published. */
    static class Event {
        int id;
        String theme;
        String post_img;
        String post_url;
        int priority;
        long startTime;
        long endTime;
        int status;
    }

    /** The catalogue's "inbox" section. */
    static class Data {
        int notifyOnBonus;
        List<Notice> notices = new ArrayList<>();
        List<Event> events = new ArrayList<>();
    }

    private final Data data;
    /** Notices sent to one account only, by userId. */
    private final Map<Integer, List<Notice>> accountNotices = new HashMap<>();
    /** Accounts (userId) that have had the turn-on-notification bonus. */
    private final Set<Integer> notifyOnDone = new HashSet<>();

    InboxPaths() {
        this.data = load();
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-user-service/notify/list", this::notices);
        routes.put("nc-user-service/activity/oper/event/list", this::events);
        routes.put("nc-user-service/activity/turnOnNotifyDone", this::turnOnNotifyDone);
    }

    /**
     * The notices of pushMessageType newer than timeStamp (millis), newest first, paged by offset
     * and limit (CommonBeanWrapper).
     */
    private Object notices(Request request) {
        int type = Integer.parseInt(request.require("pushMessageType"));
        long since = parseLong(request.param("timeStamp"));
        List<Notice> found = new ArrayList<>();
        List<Notice> all = new ArrayList<>(data.notices);
        all.addAll(accountNotices.getOrDefault(request.account.userId, List.of()));
        for (Notice notice : all) {
            if (notice.pushMessageType == type && notice.notifyTime > since) {
                found.add(notice);
            }
        }
        found.sort(Comparator.comparingLong((Notice notice) -> notice.notifyTime).reversed());
        return page(found, request);
    }

    /** The published events not yet over, highest priority first, paged (ListModel). */
    private Object events(Request request) {
        long now = System.currentTimeMillis();
        List<Event> found = new ArrayList<>();
        for (Event event : data.events) {
            if (event.status == 1 && event.startTime <= now && now < event.endTime) {
                found.add(event);
            }
        }
        found.sort(Comparator.comparingInt((Event event) -> event.priority).reversed());
        return page(found, request);
    }

    /**
     * The first report of an account gives it the turn-on bonus and a system notice saying so;
     * later reports give nothing (AddBookshelf: awardAmount).
     */
    private Object turnOnNotifyDone(Request request) {
        Account account = request.account;
        int award = 0;
        if (notifyOnDone.add(account.userId)) {
            award = data.notifyOnBonus;
            account.bonus += award;
            Notice notice = new Notice();
            notice.pushMessageType = 1;
            notice.title = "Notifications are on";
            notice.content = award + " bonus added to your account.";
            notice.link = "";
            notice.notifyTime = System.currentTimeMillis();
            accountNotices.computeIfAbsent(account.userId, id -> new ArrayList<>()).add(notice);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("awardAmount", award);
        return answer;
    }

    private static JsonObject page(List<?> list, Request request) {
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(0, request.intParam("limit", 20));
        List<?> items = list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit));
        JsonObject wrapper = new JsonObject();
        wrapper.add("items", MangaServer.GSON.toJsonTree(items));
        wrapper.addProperty("total", list.size());
        return wrapper;
    }

    private static long parseLong(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "not a number: timeStamp=" + value);
        }
    }

    private static Data load() {
        InputStream in = InboxPaths.class.getClassLoader().getResourceAsStream("catalogue.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject catalogue = JsonParser.parseReader(reader).getAsJsonObject();
            return new Gson().fromJson(catalogue.get("inbox"), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
