// Stand-in for the app's backend, which cannot be had here: the discover and genres paths.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * nc-novel-service discover, category and tag paths and nc-user-service feedback, answered from
 * the catalogue's columns, banners, categories and tags. A category is listed with type 1, a tag
 * with type 2.
 */
class DiscoverPaths {
    static final int TYPE_CATEGORY = 1;
    static final int TYPE_TAG = 2;
    /** Section styles of the discover index (the app's DiscoverIndexMultiItem types). */
    static final int STYLE_BANNER = 0;
    static final int STYLE_CLASSIFY_TAG = 5;
    /** Books the first recommendation offers. */
    static final int FIRST_RECOMMEND_SIZE = 6;

    private final State state;

    DiscoverPaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-novel-service/discover/V3/index", this::index);
        routes.put("nc-novel-service/discover/banner", request -> banners());
        routes.put("nc-novel-service/click/banner", this::clickBanner);
        routes.put("nc-novel-service/discover/V3/column/detail", this::columnDetail);
        routes.put("nc-novel-service/book/first/recommend", request -> firstRecommend());
        routes.put("nc-novel-service/categoryTag/index", request -> tagIndex());
        routes.put("nc-novel-service/categoryTag/list", this::tagBooks);
        routes.put("nc-novel-service/click/categoryTag", this::clickCategoryTag);
        routes.put("nc-user-service/feedback/submit", this::feedback);
    }

    /** A list page: its items and how many there are in all (CommonBeanWrapper). */
    static Map<String, Object> page(List<?> items, int total) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("total", total);
        return page;
    }

    /** One book as the lists show it (DiscoverItemBean and its kin). */
    Map<String, Object> bookItem(Catalogue.Book book) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("bookId", book.bookId);
        item.put("bookName", book.bookName);
        item.put("authorName", book.authorName);
        item.put("cover", book.cover);
        item.put("intro", book.intro);
        item.put("score", book.score);
        item.put("status", book.status);
        item.put("categoryName", category(book.categoryId).name);
        item.put("types", book.tagIds.stream().map(id -> tag(id).tagName).collect(Collectors.toList()));
        return item;
    }

    /**
     * The discover page homePageCode (empty: the first): the tab strip of every page, then this
     * page's sections: the banners and the genres on the first page, and each of its columns.
     */
    private Object index(Request request) {
        String code = request.param("homePageCode");
        int homePageCode = code == null || code.isEmpty() ? state.catalogue.homePages.get(0).code
                : request.intParam("homePageCode", 0);
        if (state.catalogue.homePages.stream().noneMatch(page -> page.code == homePageCode)) {
            throw new ApiError(404, "no such discover page: " + homePageCode);
        }
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Catalogue.HomePage page : state.catalogue.homePages) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("homepageName", page.name);
            tab.put("homepageCode", page.code);
            tabs.add(tab);
        }
        boolean first = homePageCode == state.catalogue.homePages.get(0).code;
        List<Map<String, Object>> sections = new ArrayList<>();
        if (first) {
            Map<String, Object> banners = section(STYLE_BANNER, "", homePageCode, 0);
            banners.put("banners", banners());
            sections.add(banners);
        }
        for (Catalogue.Column column : state.catalogue.columns) {
            if (column.homePageCode == homePageCode) {
                Map<String, Object> section = section(column.style, column.title, homePageCode, column.id);
                section.put("items", column.bookIds.stream().map(id -> bookItem(state.catalogue.book(id)))
                        .collect(Collectors.toList()));
                sections.add(section);
            }
        }
        if (first) {
            Map<String, Object> genres = section(STYLE_CLASSIFY_TAG, "Genres", homePageCode, 0);
            genres.put("genresList", categoryTags().stream()
                    .filter(tag -> (int) tag.get("type") == TYPE_CATEGORY).collect(Collectors.toList()));
            sections.add(genres);
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("homepageNameList", tabs);
        model.put("items", sections);
        return model;
    }

    private static Map<String, Object> section(int style, String title, int homePageCode, int placeCode) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("style", style);
        section.put("title", title);
        section.put("homePageCode", homePageCode);
        section.put("placeCode", placeCode);
        section.put("items", new ArrayList<>());
        section.put("genresList", new ArrayList<>());
        return section;
    }

    private List<Catalogue.Banner> banners() {
        return state.catalogue.banners;
    }

    private Object clickBanner(Request request) {
        int id = request.intParam("id", -1);
        if (state.catalogue.banners.stream().noneMatch(banner -> banner.id == id)) {
            throw new ApiError(404, "no such banner: " + id);
        }
        state.clicks.merge("banner:" + id, 1, Integer::sum);
        return null;
    }

    /**
     * One page of the column placeCode of page homepageCode: from offset when it is given, else
     * after the book bookId (0: from the start); offset answers where the next page starts.
     */
    private Object columnDetail(Request request) {
        int homePageCode = request.intParam("homepageCode", 0);
        int placeCode = request.intParam("placeCode", 0);
        Catalogue.Column column = state.catalogue.columns.stream()
                .filter(c -> c.id == placeCode && c.homePageCode == homePageCode).findFirst()
                .orElseThrow(() -> new ApiError(404, "no such column: " + homePageCode + "/" + placeCode));
        int limit = request.intParam("limit", 30);
        if (limit <= 0) {
            throw new ApiError(400, "limit must be positive");
        }
        String offset = request.param("offset");
        int start;
        if (offset != null && !offset.isEmpty()) {
            try {
                start = (int) Double.parseDouble(offset);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "not a number: offset=" + offset);
            }
        } else {
            start = column.bookIds.indexOf(request.intParam("bookId", 0)) + 1;
        }
        start = Math.max(0, Math.min(start, column.bookIds.size()));
        int end = Math.min(start + limit, column.bookIds.size());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bookInfoItems", column.bookIds.subList(start, end).stream()
                .map(id -> bookItem(state.catalogue.book(id))).collect(Collectors.toList()));
        info.put("offset", (double) end);
        return info;
    }

    /** The best scored books, for the first recommendation. */
    private Object firstRecommend() {
        List<Map<String, Object>> items = state.catalogue.books.stream()
                .sorted((a, b) -> Double.compare(Double.parseDouble(b.score), Double.parseDouble(a.score)))
                .limit(FIRST_RECOMMEND_SIZE).map(this::bookItem).collect(Collectors.toList());
        return page(items, items.size());
    }

    /** Every category (type 1) then every tag (type 2), as {cid, name, type}. */
    private List<Map<String, Object>> categoryTags() {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Catalogue.Category category : state.catalogue.categories) {
            tags.add(categoryTag(category.id, category.name, TYPE_CATEGORY));
        }
        for (Catalogue.Tag tag : state.catalogue.tags) {
            tags.add(categoryTag(tag.tagId, tag.tagName, TYPE_TAG));
        }
        return tags;
    }

    private static Map<String, Object> categoryTag(int cid, String name, int type) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("cid", cid);
        tag.put("name", name);
        tag.put("type", type);
        return tag;
    }

    private Object tagIndex() {
        List<Map<String, Object>> tags = categoryTags();
        return page(tags, tags.size());
    }

    /** The books of category or tag cid (by type), limit of them from offset. */
    private Object tagBooks(Request request) {
        int cid = request.intParam("cid", 0);
        int type = request.intParam("type", 0);
        checkCategoryTag(cid, type);
        int limit = request.intParam("limit", 20);
        int offset = request.intParam("offset", 0);
        if (limit <= 0 || offset < 0) {
            throw new ApiError(400, "limit must be positive and offset not negative");
        }
        List<Catalogue.Book> books = state.catalogue.books.stream()
                .filter(book -> type == TYPE_CATEGORY ? book.categoryId == cid : book.tagIds.contains(cid))
                .collect(Collectors.toList());
        List<Map<String, Object>> items = books.stream().skip(offset).limit(limit).map(this::bookItem)
                .collect(Collectors.toList());
        return page(items, books.size());
    }

    private Object clickCategoryTag(Request request) {
        int cid = request.intParam("cid", 0);
        int type = request.intParam("type", 0);
        checkCategoryTag(cid, type);
        state.clicks.merge("categoryTag:" + type + ":" + cid, 1, Integer::sum);
        return null;
    }

    private void checkCategoryTag(int cid, int type) {
        boolean known = type == TYPE_CATEGORY ? category(cid) != null : type == TYPE_TAG && tag(cid) != null;
        if (!known) {
            throw new ApiError(404, "no such category or tag: type " + type + " cid " + cid);
        }
    }

    /** Feedback {type, desc}: an empty text is refused. */
    private Object feedback(Request request) {
        String desc = request.param("desc");
        if (desc == null || desc.trim().isEmpty()) {
            throw new ApiError(400, "feedback is empty");
        }
        state.feedback.add(new State.Feedback(request.account.userId, request.intParam("type", 0), desc.trim()));
        return null;
    }

    private Catalogue.Category category(int id) {
        return state.catalogue.categories.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private Catalogue.Tag tag(int id) {
        return state.catalogue.tags.stream().filter(t -> t.tagId == id).findFirst().orElse(null);
    }
}
