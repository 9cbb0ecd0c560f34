// Stand-in for the app's backend, which cannot be had here: the mine tab's account paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Profile update and avatar upload, account cancellation, auto-unlock configs and switches,
 * redeem codes, free passes and the daily coin award of coin-VIP members.
 */
class MinePaths {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final State state;
    /** Redeem code to the number of accounts that used it. */
    private final Map<String, Integer> codeUses = new HashMap<>();
    private int uploads;

    MinePaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-user-service/account/profile/update", this::updateProfile);
        routes.put("vendor-service/storage/upload/ncImg", this::upload);
        routes.put("nc-user-service/account/get/accountCancellation/info", this::cancellationInfo);
        routes.put("nc-user-service/account/accountCancellation", this::cancel);
        routes.put("nc-novel-service/book/chapter/unlock/config", this::autoUnlockConfigs);
        routes.put("nc-novel-service/book/chapter/unlock/switch", this::autoUnlockSwitch);
        routes.put("nc-user-service/activity/exchange/code", this::exchangeCode);
        routes.put("nc-user-service/account/freePass/count", this::freePassCount);
        routes.put("nc-user-service/account/list/freePass/record", this::freePassRecords);
    }

    /**
     * Sets the fields present in the body: avatar, nickname (refused when blank), gender (0, 1 or
     * 2), birthday and email (kept only while no email is bound).
     */
    private Object updateProfile(Request request) {
        Account account = request.account;
        String nickname = request.param("nickname");
        if (nickname != null && nickname.trim().isEmpty()) {
            throw new ApiError(1001, "Nickname cannot be empty");
        }
        int gender = request.intParam("gender", account.gender);
        if (gender < 0 || gender > 2) {
            throw new ApiError(400, "unknown gender: " + gender);
        }
        if (nickname != null) {
            account.nickname = nickname.trim();
        }
        account.gender = gender;
        String avatar = request.param("avatar");
        if (avatar != null) {
            account.avatar = avatar;
        }
        String birthday = request.param("birthday");
        if (birthday != null) {
            account.birthday = birthday;
        }
        String email = request.param("email");
        if (email != null && !account.emailRegister) {
            account.email = email;
        }
        return null;
    }

    /** Stores nothing but answers where the uploaded file would be fetched from (FilePathBean). */
    private Object upload(Request request) {
        Matcher matcher = FILE_NAME.matcher(request.text);
        if (!matcher.find()) {
            throw new ApiError(400, "no file in the upload");
        }
        String name = matcher.group(1);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        JsonObject path = new JsonObject();
        path.addProperty("fullPath", "uploads/" + request.account.userId + "/" + (++uploads) + extension);
        return path;
    }

    /** What the delete-account page shows (AccountCancellationInfo). */
    private Object cancellationInfo(Request request) {
        JsonObject info = new JsonObject();
        info.addProperty("userName", request.account.nickname);
        info.addProperty("email", request.account.email);
        info.addProperty("coin", request.account.coin);
        info.addProperty("bonus", request.account.bonus);
        return info;
    }

    /** The account and every token that signs it in are gone. */
    private Object cancel(Request request) {
        state.accounts.remove(request.account.userId);
        state.tokens.values().removeIf(account -> account == request.account);
        return null;
    }

    /** The books with auto-unlock on, paged by offset and limit (CommonBeanWrapper). */
    private Object autoUnlockConfigs(Request request) {
        List<Integer> bookIds = new ArrayList<>(request.account.autoUnlockBooks);
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(0, request.intParam("limit", 20));
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(bookIds.size(), offset + limit); i++) {
            Catalogue.Book book = state.catalogue.book(bookIds.get(i));
            JsonObject item = new JsonObject();
            item.addProperty("bookId", book.bookId);
            item.addProperty("bookName", book.bookName);
            item.addProperty("cover", book.cover);
            items.add(item);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("items", items);
        wrapper.addProperty("total", bookIds.size());
        return wrapper;
    }

    /** switchOn 1 turns auto-unlock on for the book, 0 off. */
    private Object autoUnlockSwitch(Request request) {
        int bookId = request.intParam("bookId", 0);
        if (state.catalogue.book(bookId) == null) {
            throw new ApiError(1004, "Book not found");
        }
        int switchOn = request.intParam("switchOn", -1);
        if (switchOn == 1) {
            request.account.autoUnlockBooks.add(bookId);
        } else if (switchOn == 0) {
            request.account.autoUnlockBooks.remove(bookId);
        } else {
            throw new ApiError(400, "switchOn must be 0 or 1");
        }
        return null;
    }

    /**
     * Credits a code's bonus once per account; an unknown, expired, used or used-up code is
     * refused. Answers {"bonus":..}.
     */
    private Object exchangeCode(Request request) {
        String text = request.require("code").trim();
        Catalogue.RedeemCode code = null;
        for (Catalogue.RedeemCode candidate : state.catalogue.redeemCodes) {
            if (candidate.code.equalsIgnoreCase(text)) {
                code = candidate;
            }
        }
        if (code == null) {
            throw new ApiError(1101, "Invalid redeem code");
        }
        if (code.expired) {
            throw new ApiError(1102, "This code has expired");
        }
        if (request.account.usedCodes.contains(code.code)) {
            throw new ApiError(1103, "You have already used this code");
        }
        int uses = codeUses.getOrDefault(code.code, 0);
        if (code.maxUses > 0 && uses >= code.maxUses) {
            throw new ApiError(1104, "This code has been used up");
        }
        codeUses.put(code.code, uses + 1);
        request.account.usedCodes.add(code.code);
        request.account.bonus += code.bonus;
        JsonObject reward = new JsonObject();
        reward.addProperty("bonus", code.bonus);
        return reward;
    }

    /** The account's free passes (PassCard); they unlock chapters of any book. */
    private Object freePassCount(Request request) {
        JsonObject card = new JsonObject();
        card.addProperty("count", request.account.freePass);
        return card;
    }

    /** The records of one type, newest first, paged by offset and limit (PassCardHistoryModel). */
    private Object freePassRecords(Request request) {
        int type = request.intParam("type", 0);
        List<Account.FreePassRecord> records = new ArrayList<>();
        for (Account.FreePassRecord record : request.account.freePassRecords) {
            if (record.type == type) {
                records.add(0, record);
            }
        }
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(0, request.intParam("limit", 20));
        JsonArray rows = new JsonArray();
        for (int i = offset; i < Math.min(records.size(), offset + limit); i++) {
            Account.FreePassRecord record = records.get(i);
            Catalogue.Book book = state.catalogue.book(record.bookId);
            JsonObject row = new JsonObject();
            row.addProperty("bookId", record.bookId);
            row.addProperty("title", book == null ? "" : book.bookName);
            row.addProperty("bookIsOnline", book != null);
            row.addProperty("time", record.time);
            rows.add(row);
        }
        return rows;
    }
}
