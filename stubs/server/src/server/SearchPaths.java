// Stand-in for the app's backend, which cannot be had here: the search paths.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * nc-novel-service/search/*: books by keyword (paged), hints while typing, hot searches and
 * recommendations; and the feedback the search page sends for a book it did not find.
 * Search types: 0 words of a title or an author's name, 1 a tag ("#Magic"), 2 a genre
 * ("#Fantasy"), 4 an ISBN (the catalogue holds none, so nothing matches).
 */
class SearchPaths {
    static final int HINT_LIMIT = 10;
    static final int LIST_LIMIT = 6;

    private final State state;

    SearchPaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-novel-service/search/book", this::searchBooks);
        routes.put("nc-novel-service/search/book/hint", this::hints);
        routes.put("nc-novel-service/search/V2/hot", this::hot);
        routes.put("nc-novel-service/search/recommend", this::recommend);
    }

    /** CommonBeanWrapper of SearchBookBean: {items, total}. The first page counts as a search hit. */
    private Object searchBooks(Request request) {
        String keyword = request.require("keyword").trim();
        int type = request.intParam("type", 0);
        int limit = request.intParam("limit", 20);
        int offset = request.intParam("offset", 0);
        if (limit <= 0 || offset < 0) {
            throw new ApiError(400, "bad page: limit=" + limit + " offset=" + offset);
        }
        List<Catalogue.Book> found = state.catalogue.books.stream().filter(matcher(keyword, type))
                .collect(Collectors.toList());
        List<Catalogue.Book> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        if (offset == 0) {
            for (Catalogue.Book book : page) {
                state.searchHits.merge(book.bookId, 1, Integer::sum);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", page.stream().map(SearchPaths::item).collect(Collectors.toList()));
        answer.put("total", found.size());
        return answer;
    }

    private Predicate<Catalogue.Book> matcher(String keyword, int type) {
        String name = (type == 1 || type == 2) && keyword.startsWith("#") ? keyword.substring(1) : keyword;
        switch (type) {
            case 0:
                return book -> contains(book.bookName, keyword) || contains(book.authorName, keyword);
            case 1:
                return book -> state.catalogue.tags.stream()
                        .anyMatch(tag -> tag.tagName.equalsIgnoreCase(name) && book.tagIds.contains(tag.tagId));
            case 2:
                return book -> state.catalogue.categories.stream()
                        .anyMatch(category -> category.name.equalsIgnoreCase(name) && category.id == book.categoryId);
            case 4:
                return book -> false;
            default:
                throw new ApiError(400, "unknown search type: " + type);
        }
    }

    /**
     * CommonBeanWrapper of SearchHintBean {keyWord, type}: titles and authors holding the text
     * (type 0), then tags (1) and genres (2) holding it. Text starting with "#" asks for tags and
     * genres only.
     */
    private Object hints(Request request) {
        String keyword = request.require("keyword").trim();
        boolean tagsOnly = keyword.startsWith("#");
        String text = tagsOnly ? keyword.substring(1) : keyword;
        List<Map<String, Object>> hints = new ArrayList<>();
        if (!tagsOnly) {
            for (Catalogue.Book book : state.catalogue.books) {
                addHint(hints, book.bookName, 0, text);
                addHint(hints, book.authorName, 0, text);
            }
        }
        for (Catalogue.Tag tag : state.catalogue.tags) {
            addHint(hints, tag.tagName, 1, text);
        }
        for (Catalogue.Category category : state.catalogue.categories) {
            addHint(hints, category.name, 2, text);
        }
        List<Map<String, Object>> items = hints.subList(0, Math.min(HINT_LIMIT, hints.size()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", items);
        answer.put("total", items.size());
        return answer;
    }

    private static void addHint(List<Map<String, Object>> hints, String words, int type, String text) {
        boolean known = hints.stream().anyMatch(h -> h.get("keyWord").equals(words) && h.get("type").equals(type));
        if (!text.isEmpty() && contains(words, text) && !known) {
            Map<String, Object> hint = new LinkedHashMap<>();
            hint.put("keyWord", words);
            hint.put("type", type);
            hints.add(hint);
        }
    }

    /** SearchHotV2Bean with hotItems: the books searches listed most, then the best rated. */
    private Object hot(Request request) {
        Comparator<Catalogue.Book> byHits = Comparator.comparing(book -> state.searchHits.getOrDefault(book.bookId, 0));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hotItems", top(byHits.reversed().thenComparing(SearchPaths::byScore)));
        return answer;
    }

    /** SearchHotV2Bean with recommendItems: the best rated books. */
    private Object recommend(Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("recommendItems", top(SearchPaths::byScore));
        return answer;
    }

    private List<Map<String, Object>> top(Comparator<Catalogue.Book> order) {
        return state.catalogue.books.stream().sorted(order).limit(LIST_LIMIT)
                .map(SearchPaths::item).collect(Collectors.toList());
    }

    /** Higher score first, then lower bookId. */
    private static int byScore(Catalogue.Book a, Catalogue.Book b) {
        int score = Double.compare(Double.parseDouble(b.score), Double.parseDouble(a.score));
        return score != 0 ? score : Integer.compare(a.bookId, b.bookId);
    }

    /** A book as the search page reads it (SearchBookBean, DiscoverModel.Items.InnerItems). */
    static Map<String, Object> item(Catalogue.Book book) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("bookId", book.bookId);
        item.put("bookName", book.bookName);
        item.put("authorName", book.authorName);
        item.put("cover", book.cover);
        item.put("intro", book.intro);
        item.put("score", book.score);
        item.put("status", book.status);
        return item;
    }

    private static boolean contains(String words, String text) {
        return words != null && words.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }
}
