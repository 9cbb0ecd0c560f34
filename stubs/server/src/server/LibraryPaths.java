// Stand-in for the app's backend, which cannot be had here: the library paths (shelf, guesses,
// continue reading, daily sign-in, read history).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * nc-novel-service bookshelf and library paths and the nc-user-service sign-in panel. Each
 * account's data is its {@link Library}; lists come newest first.
 */
class LibraryPaths {
    /** The book is not in the catalogue. */
    static final int NO_SUCH_BOOK = 5003006;
    /** A second sign-in on the same day. */
    static final int ALREADY_SIGNED = 5004001;

    private final State state;

    LibraryPaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-novel-service/bookshelf/index", this::shelfIndex);
        routes.put("nc-novel-service/bookshelf/add", this::shelfAdd);
        routes.put("nc-novel-service/bookshelf/del", this::shelfDel);
        routes.put("nc-novel-service/bookshelf/continue/recommend", this::continueRecommend);
        routes.put("nc-novel-service/book/library/recommend", this::guess);
        routes.put("nc-user-service/activity/signPanel", this::signPanel);
        routes.put("nc-user-service/activity/sign", this::sign);
        routes.put("nc-novel-service/bookshelf/read/history", this::historyList);
        routes.put("nc-novel-service/bookshelf/read/history/del", this::historyDel);
        routes.put("nc-novel-service/bookshelf/read/history/clear", this::historyClear);
    }

    private Catalogue.Book book(String bookId) {
        Catalogue.Book book;
        try {
            book = state.catalogue.book(Integer.parseInt(bookId.trim()));
        } catch (NumberFormatException e) {
            book = null;
        }
        if (book == null) {
            throw new ApiError(NO_SUCH_BOOK, "no such book: " + bookId);
        }
        return book;
    }

    /** The fields every book item of these paths carries. */
    private static JsonObject bookItem(Catalogue.Book book) {
        JsonObject item = new JsonObject();
        item.addProperty("bookId", book.bookId);
        item.addProperty("bookName", book.bookName);
        item.addProperty("authorName", book.authorName);
        item.addProperty("cover", book.cover);
        item.addProperty("intro", book.intro);
        item.addProperty("score", book.score);
        item.addProperty("status", book.status);
        item.addProperty("chapterCount", book.chapterCount);
        return item;
    }

    /** When the account last touched a book on its shelf: read it, or else added it. */
    private static long shelfTime(Library library, int bookId) {
        Library.History history = library.history.get(bookId);
        long added = library.shelf.get(bookId);
        return history == null ? added : Math.max(added, history.updateTime);
    }

    /**
     * The shelf (LibraryData), most recently read or added first; progress is the chapter to open
     * the book at (1 when unread).
     */
    private Object shelfIndex(Request request) {
        Library library = request.account.library;
        List<Integer> ids = new ArrayList<>(library.shelf.keySet());
        ids.sort(Comparator.comparingLong((Integer id) -> shelfTime(library, id)).reversed());
        JsonArray items = new JsonArray();
        for (int id : ids) {
            JsonObject item = bookItem(state.catalogue.book(id));
            Library.History history = library.history.get(id);
            item.addProperty("progress", history == null ? 1 : history.chapter);
            item.addProperty("percent", history == null ? 0 : history.percent);
            item.addProperty("read", history != null);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        return data;
    }

    /**
     * Adds a book (AddBookshelf); the account's first book ever added gives the first-shelf
     * bonus. Adding a book already there changes nothing and gives nothing.
     */
    private Object shelfAdd(Request request) {
        Catalogue.Book book = book(request.require("bookId"));
        Library library = request.account.library;
        int award = 0;
        if (!library.shelf.containsKey(book.bookId)) {
            library.shelf.put(book.bookId, library.now());
            if (!library.shelfBonusGiven) {
                library.shelfBonusGiven = true;
                award = state.catalogue.rules.firstShelfBonus;
                request.account.bonus += award;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("awardAmount", award);
        return data;
    }

    /**
     * Removes the books named in bookId, one id or several separated by commas; ids not on the
     * shelf are ignored. The data is itself an envelope saying how many went.
     */
    private Object shelfDel(Request request) {
        Library library = request.account.library;
        int removed = 0;
        for (String id : request.require("bookId").split(",")) {
            if (!id.isBlank() && library.shelf.remove(book(id).bookId) != null) {
                removed++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", 0);
        data.addProperty("msg", "removed " + removed);
        data.addProperty("data", removed);
        return data;
    }

    /**
     * Books to continue reading (HomeRecommendData): those the account read, latest first, with
     * where it is in them; with nothing read, the best-scored books marked as recommended.
     */
    private Object continueRecommend(Request request) {
        Library library = request.account.library;
        JsonArray items = new JsonArray();
        List<Map.Entry<Integer, Library.History>> read = new ArrayList<>(library.history.entrySet());
        read.sort(Comparator.comparingLong((Map.Entry<Integer, Library.History> e) -> e.getValue().updateTime).reversed());
        for (Map.Entry<Integer, Library.History> entry : read.subList(0, Math.min(3, read.size()))) {
            Catalogue.Book book = state.catalogue.book(entry.getKey());
            JsonObject item = bookItem(book);
            item.addProperty("chapter", entry.getValue().chapter);
            item.addProperty("progress", entry.getValue().chapter);
            item.addProperty("isRecommend", false);
            item.add("types", types(book));
            items.add(item);
        }
        if (items.size() == 0) {
            List<Catalogue.Book> books = new ArrayList<>(state.catalogue.books);
            books.sort(Comparator.comparingDouble((Catalogue.Book b) -> Double.parseDouble(b.score)).reversed());
            for (Catalogue.Book book : books.subList(0, Math.min(3, books.size()))) {
                JsonObject item = bookItem(book);
                item.addProperty("chapter", 1);
                item.addProperty("progress", 1);
                item.addProperty("isRecommend", true);
                item.add("types", types(book));
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** The names of a book's tags. */
    private JsonArray types(Catalogue.Book book) {
        JsonArray types = new JsonArray();
        for (int tagId : book.tagIds) {
            state.catalogue.tags.stream().filter(t -> t.tagId == tagId).findFirst().ifPresent(t -> types.add(t.tagName));
        }
        return types;
    }

    /**
     * The library's guesses (GuessData) for a book type: books not on the shelf, those sharing
     * most tags with the saved reading preference first, then by score. The catalogue holds one
     * type of book (1, novels); other types have none.
     */
    private Object guess(Request request) {
        int type = request.intParam("type", 1);
        Account account = request.account;
        List<Catalogue.Book> books = new ArrayList<>();
        if (type == 1) {
            for (Catalogue.Book book : state.catalogue.books) {
                if (!account.library.shelf.containsKey(book.bookId)) {
                    books.add(book);
                }
            }
        }
        books.sort(Comparator.comparingLong((Catalogue.Book b) -> b.tagIds.stream().filter(account.preferenceTagIds::contains).count())
                .thenComparingDouble(b -> Double.parseDouble(b.score)).reversed());
        JsonArray items = new JsonArray();
        for (Catalogue.Book book : books.subList(0, Math.min(state.catalogue.rules.guessSize, books.size()))) {
            items.add(bookItem(book));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /**
     * The sign-in panel (DailySignTaskInfo): the run of days signed as it stands today, whether
     * today is signed, today's bonus (got, or to get) and the bonus of each day of the week.
     */
    private Object signPanel(Request request) {
        Library library = request.account.library;
        LocalDate today = LocalDate.now();
        List<Integer> week = state.catalogue.rules.signBonus;
        int run = library.currentRun(today);
        boolean signed = today.equals(library.lastSign);
        JsonObject data = new JsonObject();
        data.addProperty("signDays", run);
        data.addProperty("todaySigned", signed);
        data.addProperty("todayBonus", week.get((signed ? run - 1 : run) % week.size()));
        data.add("weekBonus", MangaServer.GSON.toJsonTree(week));
        return data;
    }

    /**
     * Signs today in: the day's bonus of the run is added to the account. A second sign-in the
     * same day is refused. Answers the bonus given and the run.
     */
    private Object sign(Request request) {
        Library library = request.account.library;
        LocalDate today = LocalDate.now();
        if (today.equals(library.lastSign)) {
            throw new ApiError(ALREADY_SIGNED, "already signed in today");
        }
        List<Integer> week = state.catalogue.rules.signBonus;
        int bonus = week.get(library.currentRun(today) % week.size());
        library.signDays = library.currentRun(today) + 1;
        library.lastSign = today;
        request.account.bonus += bonus;
        JsonObject data = new JsonObject();
        data.addProperty("bonus", bonus);
        data.addProperty("signDays", library.signDays);
        return data;
    }

    /** The read history (ReadHistoryBean items), newest first, a page of it by offset and limit. */
    private Object historyList(Request request) {
        Library library = request.account.library;
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(1, request.intParam("limit", 20));
        List<Map.Entry<Integer, Library.History>> read = new ArrayList<>(library.history.entrySet());
        read.sort(Comparator.comparingLong((Map.Entry<Integer, Library.History> e) -> e.getValue().updateTime).reversed());
        JsonArray items = new JsonArray();
        for (Map.Entry<Integer, Library.History> entry : read.subList(Math.min(offset, read.size()), Math.min(offset + limit, read.size()))) {
            Catalogue.Book book = state.catalogue.book(entry.getKey());
            JsonObject item = bookItem(book);
            Library.History history = entry.getValue();
            item.addProperty("progress", history.chapter);
            Catalogue.Chapter chapter = book.chapter(history.chapter);
            item.addProperty("chapterName", chapter == null ? "" : chapter.chapterName);
            item.addProperty("percent", history.percent);
            item.addProperty("time", history.readSeconds);
            item.addProperty("updateTime", history.updateTime);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", read.size());
        return data;
    }
    /** Deletes the books listed in bookIds (a JSON array) from the history; answers how many went. */
    private Object historyDel(Request request) {
        JsonElement ids = request.body.get("bookIds");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError(400, "missing parameter: bookIds");
        }
        int removed = 0;
        for (JsonElement id : ids.getAsJsonArray()) {
            if (request.account.library.history.remove(id.getAsInt()) != null) {
                removed++;
            }
        }
        return removed;
    }

    /** Empties the account's read history; the shelf stays as it is. */
    private Object historyClear(Request request) {
        int removed = request.account.library.history.size();
        request.account.library.history.clear();
        return removed;
    }
}
