// Stand-in for the app's backend, which cannot be had here: the author tools' paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Becoming an author, the author's profile and verification e-mail, the author's books and their
 * chapters, and what the book form offers (categories, tags, the income rule).
 */
class AuthorPaths {
    static final int NAME_MAX = 50;
    static final int SUMMARY_MAX = 1000;
    static final int TAGS_MAX = 5;
    static final int CHAPTER_TITLE_MAX = 50;
    static final int CHAPTER_CONTENT_MAX = 20000;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final State state;

    AuthorPaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-user-service/author/profile", this::profile);
        routes.put("nc-user-service/author/register", this::register);
        routes.put("nc-user-service/author/update", this::update);
        routes.put("nc-user-service/author/getVerifyEmail", this::sendVerifyEmail);
        routes.put("nc-novel-service/author/book/list", this::books);
        routes.put("nc-novel-service/author/book/add", this::addBook);
        routes.put("nc-novel-service/author/book/update", this::updateBook);
        routes.put("nc-novel-service/author/book/delete", this::deleteBook);
        routes.put("nc-novel-service/author/book/detail", this::bookDetail);
        routes.put("nc-novel-service/author/book/incomeRule", this::incomeRule);
        routes.put("nc-novel-service/chapter/get", this::chapters);
        routes.put("nc-novel-service/chapter/update", this::saveChapter);
        routes.put("nc-novel-service/chapter/delete", this::deleteChapter);
        routes.put("nc-novel-service/chapter/getContent", this::chapterContent);
        routes.put("nc-novel-service/book/tags/list", this::tags);
        routes.put("nc-novel-service/book/category/list", this::categories);
    }

    /** The signed-in account's author, or code 4031 when the account is not one. */
    private Author author(Request request) {
        Author author = state.authors.get(request.account.userId);
        if (author == null) {
            throw new ApiError(4031, "not an author");
        }
        return author;
    }

    private Object profile(Request request) {
        return author(request);
    }

    /** A guest must sign in first; an account registers once; name and e-mail are required. */
    private Object register(Request request) {
        if (request.account.guest) {
            throw new ApiError(4011, "sign in to become an author");
        }
        if (state.authors.containsKey(request.account.userId)) {
            throw new ApiError(4032, "already an author");
        }
        Author author = new Author();
        fill(author, request);
        author.authorId = state.nextAuthorId++;
        state.authors.put(request.account.userId, author);
        request.account.author = true;
        return null;
    }

    private Object update(Request request) {
        Author author = author(request);
        if (request.intParam("authorId", author.authorId) != author.authorId) {
            throw new ApiError(4033, "not your author profile");
        }
        String email = author.email;
        fill(author, request);
        if (!author.email.equals(email)) {
            author.emailVerify = 0;
        }
        return null;
    }

    private void fill(Author author, Request request) {
        String name = request.require("authorName").trim();
        String email = request.require("email").trim();
        if (name.isEmpty() || name.length() > NAME_MAX) {
            throw new ApiError(4001, "the pen name takes 1 to " + NAME_MAX + " characters");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(4002, "not an e-mail address");
        }
        author.authorRealName = name;
        author.email = email;
        author.avatar = request.param("avatar") == null ? "" : request.param("avatar");
        author.gender = request.intParam("gender", 0);
        author.desc = request.param("desc") == null ? "" : request.param("desc");
    }

    /** Keeps the code the e-mail would carry; true once "sent". */
    private Object sendVerifyEmail(Request request) {
        Author author = author(request);
        author.verifyCode = String.format("%06d", (author.authorId * 7919L + System.nanoTime()) % 1000000);
        author.verifyEmailSentTo = author.email;
        return true;
    }

    /** One page of the author's books, newest first. */
    private Object books(Request request) {
        Author author = author(request);
        int limit = request.intParam("limit", 10);
        int offset = request.intParam("offset", 0);
        List<JsonObject> items = new ArrayList<>();
        for (int i = author.books.size() - 1 - offset; i >= 0 && items.size() < limit; i--) {
            items.add(item(author.books.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("items", MangaServer.GSON.toJsonTree(items));
        page.addProperty("total", author.books.size());
        return page;
    }

    /** A book as the app's AuthorBook.ItemsBean. */
    private JsonObject item(Author.AuthorBook book) {
        JsonObject item = new JsonObject();
        item.addProperty("bookId", book.bookId);
        item.addProperty("bookName", book.bookName);
        item.addProperty("cover", book.cover);
        item.addProperty("intro", book.intro);
        item.addProperty("state", book.state);
        item.addProperty("stateName", book.state == 0 ? "Completed" : "Serial");
        item.addProperty("chapterCount", book.chapters.size());
        for (Catalogue.Category category : state.catalogue.categories) {
            if (category.id == book.typeId) {
                item.add("type", genre(category));
            }
        }
        JsonArray tags = new JsonArray();
        for (int tagId : book.tagIds) {
            tags.add(MangaServer.GSON.toJsonTree(tag(tagId)));
        }
        item.add("tags", tags);
        return item;
    }

    private Object addBook(Request request) {
        Author author = author(request);
        Author.AuthorBook book = new Author.AuthorBook();
        fill(book, request);
        book.bookId = state.nextAuthorBookId++;
        author.books.add(book);
        JsonObject id = new JsonObject();
        id.addProperty("bookId", book.bookId);
        return id;
    }

    private Object updateBook(Request request) {
        fill(book(request), request);
        return null;
    }

    private Object deleteBook(Request request) {
        Author.AuthorBook book = book(request);
        author(request).books.remove(book);
        return null;
    }

    private Object bookDetail(Request request) {
        return item(book(request));
    }

    /** The author's own book named by bookId; code 4041 otherwise. */
    private Author.AuthorBook book(Request request) {
        int bookId = Integer.parseInt(request.require("bookId"));
        for (Author.AuthorBook book : author(request).books) {
            if (book.bookId == bookId) {
                return book;
            }
        }
        throw new ApiError(4041, "no such book of yours: " + bookId);
    }

    /** Name 1..NAME_MAX characters, a known genre, at most TAGS_MAX known tags, summary up to SUMMARY_MAX. */
    private void fill(Author.AuthorBook book, Request request) {
        String name = request.require("bookName").trim();
        if (name.isEmpty() || name.length() > NAME_MAX) {
            throw new ApiError(4001, "the book name takes 1 to " + NAME_MAX + " characters");
        }
        String summary = request.param("summary") == null ? book.intro : request.param("summary");
        if (summary.length() > SUMMARY_MAX) {
            throw new ApiError(4003, "the summary takes up to " + SUMMARY_MAX + " characters");
        }
        int typeId = Integer.parseInt(request.require("typeId"));
        if (state.catalogue.categories.stream().noneMatch(c -> c.id == typeId)) {
            throw new ApiError(4004, "no such genre: " + typeId);
        }
        List<Integer> tagIds = new ArrayList<>();
        JsonElement tags = request.body.get("tagIds");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement tag : tags.getAsJsonArray()) {
                tagIds.add(tag.getAsInt());
                tag(tag.getAsInt());
            }
        }
        if (tagIds.size() > TAGS_MAX) {
            throw new ApiError(4005, "a book takes at most " + TAGS_MAX + " tags");
        }
        int bookState = request.intParam("state", 1);
        if (bookState != 0 && bookState != 1) {
            throw new ApiError(4006, "a book is serial (1) or completed (0)");
        }
        book.bookName = name;
        book.intro = summary;
        book.typeId = typeId;
        book.tagIds = tagIds;
        book.state = bookState;
        if (request.param("cover") != null) {
            book.cover = request.param("cover");
        }
    }

    private Object incomeRule(Request request) {
        author(request);
        JsonObject rule = new JsonObject();
        rule.add("items", MangaServer.GSON.toJsonTree(state.catalogue.incomeRules));
        return rule;
    }

    /** The chapters of one of the author's books, in order. */
    private Object chapters(Request request) {
        JsonObject list = new JsonObject();
        list.add("items", MangaServer.GSON.toJsonTree(book(request).chapters));
        return list;
    }

    /**
     * Saves the app's BookChapterBean: id -1 adds a chapter at the end, any other id replaces that
     * chapter, unless it is published or under review (0, 1, 3). The new state is 1 (submit), 4
     * or 5 (draft); a submitted chapter needs content.
     */
    private Object saveChapter(Request request) {
        Author.AuthorBook book = book(request);
        String title = request.param("title") == null ? "" : request.param("title").trim();
        String content = request.param("content") == null ? "" : request.param("content");
        int newState = request.intParam("state", 5);
        if (newState != 1 && newState != 4 && newState != 5) {
            throw new ApiError(4010, "a chapter is saved as 1, 4 or 5");
        }
        if (title.isEmpty() || title.length() > CHAPTER_TITLE_MAX) {
            throw new ApiError(4011, "the chapter title takes 1 to " + CHAPTER_TITLE_MAX + " characters");
        }
        if (content.length() > CHAPTER_CONTENT_MAX) {
            throw new ApiError(4012, "the chapter takes up to " + CHAPTER_CONTENT_MAX + " characters");
        }
        if (newState == 1 && content.trim().isEmpty()) {
            throw new ApiError(4013, "an empty chapter cannot be submitted");
        }
        int id = request.intParam("id", -1);
        Author.AuthorChapter chapter;
        if (id == -1) {
            chapter = new Author.AuthorChapter();
            chapter.bookId = book.bookId;
            chapter.id = state.nextChapterId++;
            chapter.chapter = book.chapters.size() + 1;
            book.chapters.add(chapter);
        } else {
            chapter = chapter(book, id);
            if (chapter.state == 0 || chapter.state == 1 || chapter.state == 3) {
                throw new ApiError(4014, "the chapter is under review or published");
            }
        }
        chapter.title = title;
        chapter.content = content;
        chapter.state = newState;
        return true;
    }

    /** Only a draft (state 5) may be deleted; the chapters after it move up. */
    private Object deleteChapter(Request request) {
        Author.AuthorBook book = book(request);
        Author.AuthorChapter chapter = chapter(book, request.intParam("id", -1));
        if (chapter.state != 5) {
            throw new ApiError(4015, "only a draft can be deleted");
        }
        book.chapters.remove(chapter);
        for (int i = 0; i < book.chapters.size(); i++) {
            book.chapters.get(i).chapter = i + 1;
        }
        return true;
    }

    private Object chapterContent(Request request) {
        return chapter(book(request), request.intParam("id", -1));
    }

    private Author.AuthorChapter chapter(Author.AuthorBook book, int id) {
        for (Author.AuthorChapter chapter : book.chapters) {
            if (chapter.id == id) {
                return chapter;
            }
        }
        throw new ApiError(4042, "no such chapter: " + id);
    }

    private Catalogue.Tag tag(int tagId) {
        for (Catalogue.Tag tag : state.catalogue.tags) {
            if (tag.tagId == tagId) {
                return tag;
            }
        }
        throw new ApiError(4007, "no such tag: " + tagId);
    }

    private Object tags(Request request) {
        return state.catalogue.tags;
    }

    private JsonObject genre(Catalogue.Category category) {
        JsonObject genre = new JsonObject();
        genre.addProperty("categoryId", category.id);
        genre.addProperty("categoryName", category.name);
        return genre;
    }

    private Object categories(Request request) {
        List<JsonObject> genres = new ArrayList<>();
        for (Catalogue.Category category : state.catalogue.categories) {
            genres.add(genre(category));
        }
        return genres;
    }
}
