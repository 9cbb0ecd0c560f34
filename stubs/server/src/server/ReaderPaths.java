// Stand-in for the app's backend, which cannot be had here: the reader's paths.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Book detail with its catalogue, chapter download (the chapter file itself is served raw under
 * /files/chapter), unlock info, unlock and the auto-unlock switch, the video-ad unlock, reading
 * progress, read tasks and statistics.
 * A chapter is readable by an account when it is free, the account is VIP, or it unlocked it.
 * Unlock types: 0 coins, 1 bonus, 3 coins then bonus, 2 a free pass; a paid chapter costs the
 * book's price in coins, or the same in bonus.
 * A chapter file is "title\nparagraph\n...", deflated, then AES/CBC/PKCS5 encrypted with the
 * SHA-256 of (unzipCode + chapterSalt) (key: first 16 bytes, IV: last 16); crc is the CRC32 of
 * the file.
 */
class ReaderPaths {
    static final int CODE_LOCKED = 5003022;
    static final int CODE_BALANCE_SHORT = 5003024;
    static final int CODE_UNLOCK_REFUSED = 5003010;

    private final State state;

    ReaderPaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-novel-service/book/download", this::download);
        routes.put("nc-novel-service/book/chapter/unlock/info", this::unlockInfo);
        routes.put("nc-novel-service/book/unlock", this::unlock);
        routes.put("nc-novel-service/book/user/can/use/bonus/unlock", this::canUseBonus);
        routes.put("nc-novel-service/book/quit/recommend", this::quitRecommend);
        routes.put("nc-novel-service/book/batchUnlockButton", r -> batchButton());
        routes.put("nc-novel-service/bookshelf/read/history/upload", this::uploadProgress);
        routes.put("nc-user-service/account/read/product", r -> readProduct());
        routes.put("nc-user-service/ad/video/start", this::videoStart);
        routes.put("nc-user-service/ad/video/finish", this::videoFinish);
        routes.put("nc-user-service/activity/read/task/list", this::readTasks);
        routes.put("nc-user-service/activity/read/statistic", this::readStatistic);
        routes.put("nc-user-service/activity/read/task/done", this::readTaskDone);
    }

    private Catalogue.Book book(Request request) {
        Catalogue.Book book = state.catalogue.book(request.intParam("bookId", -1));
        if (book == null) {
            throw new ApiError(404, "no such book");
        }
        return book;
    }

    private Catalogue.Chapter chapter(Catalogue.Book book, Request request) {
        Catalogue.Chapter chapter = book.chapter(request.intParam("chapter", -1));
        if (chapter == null) {
            throw new ApiError(404, "no such chapter");
        }
        return chapter;
    }

    private boolean autoUnlock(Account account, int bookId) {
        return account.autoUnlockBooks.contains(bookId);
    }

    /**
     * The chapter file's address and keys (ZipUrlBean). A locked chapter is unlocked on the way when
     * auto-unlock is on and the balance covers it (5003024 when it does not); otherwise 5003022.
     */
    private Object download(Request request) {
        Catalogue.Book book = book(request);
        Catalogue.Chapter chapter = chapter(book, request);
        Account account = request.account;
        if (!state.canRead(account, book, chapter.chapterIndex)) {
            if (!autoUnlock(account, book.bookId)) {
                throw new ApiError(CODE_LOCKED, "chapter is locked");
            }
            int type = account.coin >= book.price ? 0 : account.bonus >= book.price ? 1
                    : account.coin + account.bonus >= book.price ? 3 : 2;
            if (!pay(account, book, type)) {
                throw new ApiError(CODE_BALANCE_SHORT, "balance is not enough");
            }
            state.unlocked(account, book.bookId).add(chapter.chapterIndex);
        }
        return zip(book, chapter, account);
    }

    /** The ZipUrlBean of a chapter the account may read: its file's address, unzip code and CRC. */
    Map<String, Object> zip(Catalogue.Book book, Catalogue.Chapter chapter, Account account) {
        String code = unzipCode(book.bookId, chapter.chapterIndex);
        Map<String, Object> zip = new LinkedHashMap<>();
        zip.put("unzipCode", code);
        zip.put("chapter", chapter.chapterIndex);
        zip.put("name", chapter.chapterName);
        zip.put("url", System.getProperty("manga.api.url") + "files/chapter?bookId=" + book.bookId
                + "&chapter=" + chapter.chapterIndex + "&user=" + account.userId);
        CRC32 crc = new CRC32();
        crc.update(chapterFile(book, chapter));
        zip.put("crc", crc.getValue());
        return zip;
    }

    /**
     * Takes the book's price from the balance the type names; false (nothing taken) when it falls
     * short. A free pass spent is recorded as consumed on the book.
     */
    private static boolean pay(Account account, Catalogue.Book book, int type) {
        int price = book.price;
        if (type == 0 && account.coin >= price) {
            account.coin -= price;
        } else if (type == 1 && account.bonus >= price) {
            account.bonus -= price;
        } else if (type == 3 && account.coin + account.bonus >= price) {
            account.bonus -= price - account.coin;
            account.coin = 0;
        } else if (type == 2 && account.freePass >= 1) {
            account.freePass--;
            account.freePassRecords.add(new Account.FreePassRecord(1, book.bookId, System.currentTimeMillis()));
        } else {
            return false;
        }
        return true;
    }

    private Object unlockInfo(Request request) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("autoUnlock", autoUnlock(request.account, book(request).bookId));
        return info;
    }

    private Object unlock(Request request) {
        Catalogue.Book book = book(request);
        Catalogue.Chapter chapter = chapter(book, request);
        Account account = request.account;
        if (!state.canRead(account, book, chapter.chapterIndex)) {
            if (!pay(account, book, request.intParam("type", 0))) {
                throw new ApiError(CODE_UNLOCK_REFUSED, "balance is not enough");
            }
            state.unlocked(account, book.bookId).add(chapter.chapterIndex);
        }
        return null;
    }

    /** Bonus unlocks a chapter when the account holds at least its price in bonus. */
    private Object canUseBonus(Request request) {
        return request.account.bonus >= book(request).price;
    }

    private Object quitRecommend(Request request) {
        Catalogue.Book book = book(request);
        List<Map<String, Object>> books = new ArrayList<>();
        for (Catalogue.Book other : state.catalogue.books) {
            if (other.bookId != book.bookId && other.categoryId == book.categoryId) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bookId", other.bookId);
                item.put("bookName", other.bookName);
                item.put("cover", other.cover);
                books.add(item);
            }
        }
        return books;
    }

    private Object batchButton() {
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("showOff", true);
        button.put("showDownload", !state.catalogue.config.downloadHidden);
        return button;
    }

    private Object uploadProgress(Request request) {
        int bookId = book(request).bookId;
        double percent = Double.parseDouble(request.param("percent") == null ? "0" : request.param("percent"));
        state.readProgress.computeIfAbsent(request.account.userId, id -> new HashMap<>())
                .put(bookId, new double[]{request.intParam("chapter", 1), percent});
        state.readSeconds.merge(request.account.userId, request.intParam("readTime", 0), Math::max);
        Library library = request.account.library;
        Library.History history = library.history.computeIfAbsent(bookId, id -> new Library.History());
        history.chapter = request.intParam("chapter", 1);
        history.percent = Math.max(0, Math.min(1, percent));
        history.readSeconds += Math.max(0, request.intParam("readTime", 0));
        history.updateTime = library.now();
        return null;
    }

    /** The coin pack offered in the reader: the cheapest coin product. */
    private Object readProduct() {
        for (Catalogue.Product product : state.catalogue.products) {
            if (product.type == 1) {
                return product;
            }
        }
        return null;
    }

    private Object videoStart(Request request) {
        Catalogue.Book book = book(request);
        state.videoAdStarted.put(request.account.userId, book.bookId + ":" + chapter(book, request).chapterIndex);
        return null;
    }

    /** Unlocks the chapter whose ad was started (VideoRewardBean); without a start, 5003010. */
    private Object videoFinish(Request request) {
        Catalogue.Book book = book(request);
        int chapterIndex = chapter(book, request).chapterIndex;
        if (!(book.bookId + ":" + chapterIndex).equals(state.videoAdStarted.remove(request.account.userId))) {
            throw new ApiError(CODE_UNLOCK_REFUSED, "no video ad was started for this chapter");
        }
        Set<Integer> unlocked = state.unlocked(request.account, book.bookId);
        unlocked.add(chapterIndex);
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("countAdUnlocked", unlocked.size());
        return reward;
    }

    private Object readTasks(Request request) {
        Set<Integer> done = state.doneReadTasks.computeIfAbsent(request.account.userId, id -> new HashSet<>());
        List<Map<String, Object>> items = new ArrayList<>();
        for (int seconds : state.catalogue.rules.readTaskSeconds) {
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("taskType", 2);
            task.put("readType", seconds);
            task.put("needTime", seconds);
            task.put("done", done.contains(seconds));
            items.add(task);
        }
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("items", items);
        wrapper.put("total", items.size());
        return wrapper;
    }

    private Object readStatistic(Request request) {
        Map<String, Object> statistic = new LinkedHashMap<>();
        statistic.put("todayReadTime", state.readSeconds.getOrDefault(request.account.userId, 0));
        return statistic;
    }

    /** Rewards a read task once, when today's reading reaches its time. */
    private Object readTaskDone(Request request) {
        int seconds = request.intParam("taskType", -1);
        if (!state.catalogue.rules.readTaskSeconds.contains(seconds)
                || state.readSeconds.getOrDefault(request.account.userId, 0) < seconds
                || !state.doneReadTasks.computeIfAbsent(request.account.userId, id -> new HashSet<>()).add(seconds)) {
            throw new ApiError(CODE_UNLOCK_REFUSED, "read task is not done");
        }
        request.account.bonus += state.catalogue.rules.readTaskBonus;
        return null;
    }

    /** GET /files/chapter?bookId=&chapter=&user=: the encrypted chapter file, for a reader of it. */
    void serveChapterFile(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] bytes = null;
        synchronized (state) {
            try {
                Catalogue.Book book = state.catalogue.book(Integer.parseInt(query.get("bookId")));
                Catalogue.Chapter chapter = book == null ? null : book.chapter(Integer.parseInt(query.get("chapter")));
                Account account = state.accounts.get(Integer.parseInt(query.get("user")));
                if (chapter != null && account != null && state.canRead(account, book, chapter.chapterIndex)) {
                    bytes = chapterFile(book, chapter);
                }
            } catch (RuntimeException ignored) {
                bytes = null;
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String unzipCode(int bookId, int chapter) {
        return hex(sha256("unzip:" + bookId + ":" + chapter)).substring(0, 12);
    }

    /** The chapter text, deflated, then encrypted with the key of its unzip code. */
    byte[] chapterFile(Catalogue.Book book, Catalogue.Chapter chapter) {
        byte[] text = (chapter.chapterName + "\n" + chapter.content()).getBytes(StandardCharsets.UTF_8);
        Deflater deflater = new Deflater();
        deflater.setInput(text);
        deflater.finish();
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            deflated.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        byte[] key = sha256(unzipCode(book.bookId, chapter.chapterIndex) + state.catalogue.rules.chapterSalt);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(key, 16, 16));
            return cipher.doFinal(deflated.toByteArray());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
