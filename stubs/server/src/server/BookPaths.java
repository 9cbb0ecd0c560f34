// Stand-in for the app's backend, which cannot be had here: the book detail and unlock paths.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * nc-novel-service book detail, catalogue, status, recommendations, adding to and removing from
 * the bookshelf, chapter unlocking (single and batch), the bonus-unlock check, the reading
 * product and book-detail feedback. Unlocked
 * chapters are kept per account in {@link State#unlocked}.
 */
class BookPaths {
    /** The code the app reads as "this book is not (or no longer) on the shelves". */
    static final int BOOK_NOT_FOUND = 5003006;
    /** The code of an unlock the account cannot pay for. */
    static final int NOT_ENOUGH_BALANCE = 5002001;
    /** Batch sizes offered before "all remaining", with their discount in percent. */
    static final int[][] BATCHES = {{1, 0}, {2, 10}};
    /** Discount in percent of "all remaining chapters". */
    static final int ALL_DISCOUNT = 20;
    /** How many books the recommendation lists hold. */
    static final int RECOMMEND_SIZE = 6;

    private final State state;
    /** Feedback received, in order: the request bodies as text. */
    final List<String> feedback = new ArrayList<>();

    BookPaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-novel-service/book/detail", r -> detail(r.account, book(r)));
        routes.put("nc-novel-service/book/detailList", this::detailList);
        routes.put("nc-novel-service/book/catalogues", r -> catalogues(r.account, book(r)));
        routes.put("nc-novel-service/book/status", r -> {
            book(r);
            return null;
        });
        routes.put("nc-novel-service/discover/V3/after/recommend", r -> recommendItems(similar(book(r))));
        routes.put("nc-novel-service/discover/V3/pass/card/recommend", this::notFoundRecommend);
        routes.put("nc-novel-service/book/batchUnlockConsume", this::batchUnlockConsume);
        routes.put("nc-novel-service/book/batchUnlock", this::batchUnlock);
        routes.put("nc-user-service/feedback/bookDetail", r -> {
            feedback.add(r.body.toString());
            return null;
        });
    }

    /** The listed book the bookId parameter names; an unknown one answers BOOK_NOT_FOUND. */
    private Catalogue.Book book(Request request) {
        Catalogue.Book book = state.catalogue.book(request.intParam("bookId", 0));
        if (book == null) {
            throw new ApiError(BOOK_NOT_FOUND, "book not found");
        }
        return book;
    }

    /** The app's BookDetailsBean, seen by this account. */
    Map<String, Object> detail(Account account, Catalogue.Book book) {
        Catalogue.Category category = state.catalogue.categories.stream()
                .filter(c -> c.id == book.categoryId).findFirst().orElseThrow();
        List<Catalogue.Book> sameCategory = state.catalogue.books.stream()
                .filter(b -> b.categoryId == book.categoryId)
                .sorted(byScore()).collect(Collectors.toList());
        long below = state.catalogue.books.stream().filter(b -> score(b) < score(book)).count();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("bookId", book.bookId);
        bean.put("bookName", book.bookName);
        bean.put("authorName", book.authorName);
        bean.put("cover", book.cover);
        bean.put("intro", book.intro);
        bean.put("state", book.status);
        bean.put("stateName", book.status == 0 ? "Completed" : "Ongoing");
        bean.put("nowChapter", book.chapterCount);
        bean.put("freeChapter", book.freeChapter);
        bean.put("isFree", book.freeChapter >= book.chapterCount);
        bean.put("nowReadCount", String.valueOf(readers(book)));
        bean.put("score", book.score);
        bean.put("rank", sameCategory.indexOf(book) + 1);
        bean.put("rankCidName", category.name);
        bean.put("rankPercent", below * 100 / state.catalogue.books.size() + "%");
        bean.put("cid", category.id);
        bean.put("types", List.of(category.name));
        bean.put("tags", tags(book));
        bean.put("catalogues", chapters(account, book));
        bean.put("discoverBannerVO", null);
        bean.put("onBookshelf", account.library.shelf.containsKey(book.bookId));
        bean.put("coinUnlocked", !state.unlocked(account, book.bookId).isEmpty());
        bean.put("countAdUnlocked", 0);
        double[] progress = state.readProgress.computeIfAbsent(account.userId, id -> new HashMap<>()).get(book.bookId);
        bean.put("progress", progress == null ? 0 : (int) progress[0]);
        bean.put("percent", progress == null ? 0.0 : progress[1]);
        return bean;
    }

    /** The book with up to two neighbours on each side, the book third when there are enough. */
    private Object detailList(Request request) {
        Catalogue.Book book = book(request);
        List<Catalogue.Book> similar = similar(book);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Catalogue.Book b : similar.subList(0, Math.min(2, similar.size()))) {
            list.add(detail(request.account, b));
        }
        list.add(detail(request.account, book));
        for (Catalogue.Book b : similar.subList(Math.min(2, similar.size()), Math.min(4, similar.size()))) {
            list.add(detail(request.account, b));
        }
        return list;
    }

    /** BookDetailCataloguesBean: every chapter with its lock state and price for this account. */
    Map<String, Object> catalogues(Account account, Catalogue.Book book) {
        return Map.of("catalogues", chapters(account, book));
    }

    private List<Map<String, Object>> chapters(Account account, Catalogue.Book book) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Catalogue.Chapter chapter : book.chapters) {
            boolean free = state.canRead(account, book, chapter.chapterIndex);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("bookId", book.bookId);
            bean.put("chapter", chapter.chapterIndex);
            bean.put("chapterName", chapter.chapterName);
            bean.put("free", free);
            bean.put("needCoin", free ? 0 : book.price);
            bean.put("needBonus", free ? 0 : book.price);
            bean.put("checked", false);
            list.add(bean);
        }
        return list;
    }

    /** Other books by shared tags, then same category, then score. */
    List<Catalogue.Book> similar(Catalogue.Book book) {
        return state.catalogue.books.stream().filter(b -> b != book)
                .sorted(Comparator.<Catalogue.Book>comparingLong(b -> -b.tagIds.stream().filter(book.tagIds::contains).count())
                        .thenComparing(b -> b.categoryId != book.categoryId)
                        .thenComparing(byScore()))
                .collect(Collectors.toList());
    }

    /** LastReadRecommend: {items: [...]}. */
    private Object recommendItems(List<Catalogue.Book> books) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Catalogue.Book b : books.subList(0, Math.min(RECOMMEND_SIZE, books.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bookId", b.bookId);
            item.put("bookName", b.bookName);
            item.put("authorName", b.authorName);
            item.put("cover", b.cover);
            item.put("intro", b.intro);
            item.put("tags", tags(b));
            items.add(item);
        }
        return Map.of("items", items);
    }

    /** For a book that is gone: the best-scored books of the catalogue. */
    private Object notFoundRecommend(Request request) {
        int bookId = request.intParam("bookId", 0);
        return recommendItems(state.catalogue.books.stream().filter(b -> b.bookId != bookId)
                .sorted(byScore()).collect(Collectors.toList()));
    }

    /** Locked chapters of the book, in order, from startChapterIndex on. */
    private List<Integer> locked(Account account, Catalogue.Book book, int start) {
        List<Integer> locked = new ArrayList<>();
        for (Catalogue.Chapter chapter : book.chapters) {
            if (chapter.chapterIndex >= start && !state.canRead(account, book, chapter.chapterIndex)) {
                locked.add(chapter.chapterIndex);
            }
        }
        return locked;
    }

    /** The batch options (UnlockConsume) from startChapterIndex: fixed sizes, then all remaining. */
    private Object batchUnlockConsume(Request request) {
        Catalogue.Book book = book(request);
        List<Integer> locked = locked(request.account, book, request.intParam("startChapterIndex", 1));
        List<Map<String, Object>> options = new ArrayList<>();
        for (int[] batch : BATCHES) {
            if (locked.size() > batch[0]) {
                options.add(consume("Next " + batch[0] + (batch[0] == 1 ? " chapter" : " chapters"), batch[0], batch[0], batch[1], book));
            }
        }
        if (!locked.isEmpty()) {
            options.add(consume("All remaining chapters", -1, locked.size(), ALL_DISCOUNT, book));
        }
        return options;
    }

    private static Map<String, Object> consume(String name, int unlockType, int chapters, int discount, Catalogue.Book book) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("unlockTypeDes", name);
        bean.put("coinConsume", cost(book, chapters, discount));
        bean.put("chapterNum", chapters);
        bean.put("discount", discount);
        bean.put("unlockChapterNum", unlockType);
        return bean;
    }

    static int cost(Catalogue.Book book, int chapters, int discount) {
        return book.price * chapters * (100 - discount) / 100;
    }

    /**
     * Unlocks a batch from startChapterIndex: unlockType is the option's unlockChapterNum (a batch
     * size, or -1 for all remaining). Coins pay first and bonus the rest; an account that cannot
     * pay answers NOT_ENOUGH_BALANCE and nothing changes. Answers the unlocked chapters' zips.
     */
    private Object batchUnlock(Request request) {
        Catalogue.Book book = book(request);
        List<Integer> locked = locked(request.account, book, request.intParam("startChapterIndex", 1));
        int unlockType = request.intParam("unlockType", -1);
        int discount = ALL_DISCOUNT;
        int count = locked.size();
        for (int[] batch : BATCHES) {
            if (batch[0] == unlockType && locked.size() > batch[0]) {
                discount = batch[1];
                count = batch[0];
            }
        }
        if (count == 0) {
            throw new ApiError(400, "no locked chapters from there");
        }
        pay(request.account, cost(book, count, discount));
        List<Map<String, Object>> zips = new ArrayList<>();
        for (int chapter : locked.subList(0, count)) {
            state.unlocked(request.account, book.bookId).add(chapter);
            zips.add(new ReaderPaths(state).zip(book, book.chapter(chapter), request.account));
        }
        return zips;
    }

    /** Takes coins first, then bonus for the rest. */
    private static void pay(Account account, int price) {
        if (account.coin + account.bonus < price) {
            throw new ApiError(NOT_ENOUGH_BALANCE, "not enough coins");
        }
        int coins = Math.min(account.coin, price);
        account.coin -= coins;
        account.bonus -= price - coins;
    }

    private List<Map<String, Object>> tags(Catalogue.Book book) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (int id : book.tagIds) {
            state.catalogue.tags.stream().filter(t -> t.tagId == id).findFirst()
                    .ifPresent(t -> tags.add(Map.of("tagId", t.tagId, "tagName", t.tagName)));
        }
        return tags;
    }

    /** Accounts that have the book on their shelf or have unlocked any of its chapters. */
    private long readers(Catalogue.Book book) {
        return state.accounts.values().stream().filter(a -> a.library.shelf.containsKey(book.bookId)
                || !state.unlocked(a, book.bookId).isEmpty()).count();
    }

    private static double score(Catalogue.Book book) {
        return Double.parseDouble(book.score);
    }

    private static Comparator<Catalogue.Book> byScore() {
        return Comparator.comparingDouble(b -> -score(b));
    }
}
