// Stand-in for the app's backend, which cannot be had here: its fixed data (catalogue.json).
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Books with their chapters, categories, tags, discover columns and banners, products, redeem
 * codes, the app config and the server's own rules, read once from the classpath resource
 * "catalogue.json" and checked for consistency.
 */
public class Catalogue {
    /** Served as is by common/init (the app's ConfigBean). */
    public Config config;
    public Rules rules;
    public List<Category> categories;
    public List<Tag> tags;
    public List<Book> books;
    public List<Column> columns;
    /** The discover tab's sections, by the homePageCode their columns carry. */
    public List<HomePage> homePages;
    public List<PopWindow> popWindows;
    public List<Banner> banners;
    public List<Product> products;
    public List<RedeemCode> redeemCodes;
    /** How authors earn, shown to authors as a list of rules. */
    public List<IncomeRule> incomeRules;
    /** The payment channels shown (showBikiniBottom); tests may switch them. */
    public PayChannels payChannels;

    public static class Config {
        public String version;
        public int update;
        public String serviceEmail;
        public String facebookHomepage;
        public boolean interShow;
        public int interAdGap;
        public int adGapSeconds;
        public boolean downloadHidden;
    }

    /** How the server treats accounts. */
    public static class Rules {
        public String guestNickname;
        /** Bonus given to a new account at its first login. */
        public int newUserBonus;
        /** A new account receives a free pass on each of these books at its first login. */
        public List<Integer> newUserPassBooks;
        public int firstUserId;
        /** The salt the app mixes into a chapter file's key (BookCacheManager.SALT). */
        public String chapterSalt;
        /** Read tasks: seconds of reading today that earn bonus, and the bonus. */
        public List<Integer> readTaskSeconds;
        public int readTaskBonus;
        /** Coins a coin-VIP member collects once a day (pay/coinVipAward). */
        public int coinVipDailyCoins;
        /** Bonus of each day of a sign-in week: day 1 is the first of a run of daily sign-ins. */
        public List<Integer> signBonus;
        /** Bonus given once to an account, for the first book it adds to its shelf. */
        public int firstShelfBonus;
        /** How many books a library guess list holds at most. */
        public int guessSize;
        /** Bonus for an e-mail account that comes back after recallDays days or more away. */
        public int emailRecallAward;
        public int recallDays;
        /** Bonus given once for rating the app five stars. */
        public int fiveStarBonus;
    }

    public static class Category {
        public int id;
        public String name;
        public String cover;
    }

    public static class Tag {
        public int tagId;
        public String tagName;
    }

    public static class Book {
        public int bookId;
        public String bookName;
        public String authorName;
        /** Relative path, no host. */
        public String cover;
        public String intro;
        public int categoryId;
        public List<Integer> tagIds;
        /** A number out of 5, as text ("4.7"). */
        public String score;
        public int wordCount;
        /** 1 ongoing, 0 completed (as the app reads a book's state). */
        public int status;
        public int chapterCount;
        /** Chapters 1..freeChapter are free. */
        public int freeChapter;
        /** Coins to unlock one paid chapter. */
        public int price;
        public List<Chapter> chapters;

        /** The chapter with this 1-based index, or null. */
        public Chapter chapter(int chapterIndex) {
            return chapterIndex >= 1 && chapterIndex <= chapters.size() ? chapters.get(chapterIndex - 1) : null;
        }
    }

    public static class Chapter {
        /** 1-based. */
        public int chapterIndex;
        public String chapterName;
        public boolean free;
        public int wordCount;
        public List<String> paragraphs;

        /** The text, paragraphs separated by "\n". */
        public String content() {
            return String.join("\n", paragraphs);
        }
    }

    /** A discover column; homePageCode is the discover page it sits on. */
    public static class Column {
        public int id;
        public int homePageCode;
        public String title;
        /** Row style of the discover list: 1 hot, 3 special, 4 grid. */
        public int style;
        public List<Integer> bookIds;
    }

    /** One section (tab) of the discover page. */
    public static class HomePage {
        public int code;
        public String name;
    }

    /** cmd is the in-app link: manga://book/detail?bookId=N or manga://discover/column?homePageCode=H&id=N. */
    /** A pop window shown once to each account on the page of its navCode (1 the main screen). */
    public static class PopWindow {
        public int id;
        public int navCode;
        public String img;
        public String cmd;
    }

    public static class Banner {
        public int id;
        public String title;
        public String cover;
        public String cmd;
    }

    /** type 1 is a coin pack, type 2 a VIP product (vipDays long). */
    public static class Product {
        public String productId;
        public int type;
        public String typeName;
        public String price;
        public String currency;
        public int coinValue;
        public int bonusValue;
        public int percent;
        public int vipDays;
        /** Coins a VIP product's member may collect each day (pay/coinVipAward). */
        public int dailyCoins;
        public String tag;
    }

    /** Served as is by pay/showBikiniBottom (the app's BikiniBottomBean): 1 shows a channel. */
    public static class PayChannels {
        public String bikiniBottomUrl;
        public int showOfficial, showOfficialPriority, showOfficialRatio;
        public int showPrimeval, showPrimevalPriority, showPrimevalRatio;
        public int patrick, patrickPriority, patrickRatio;
        public int spongeBob, spongeBobPriority, spongeBobRatio;
        public int bestDeal, bestDealPriority, bestDealRatio;
    }

    public Product product(String productId) {
        for (Product product : products) {
            if (product.productId.equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /** maxUses 0 means any number of accounts, each once. */
    public static class RedeemCode {
        public String code;
        public int bonus;
        public int maxUses;
        public boolean expired;
    }

    /** One rule of how authors earn. */
    public static class IncomeRule {
        public String title;
        public String content;
    }

    public Book book(int bookId) {
        for (Book book : books) {
            if (book.bookId == bookId) {
                return book;
            }
        }
        return null;
    }

    static Catalogue load() {
        InputStream in = Catalogue.class.getClassLoader().getResourceAsStream("catalogue.json");
        if (in == null) {
            throw new IllegalStateException("catalogue.json is not on the classpath (stubs/server/data)");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Catalogue catalogue = new Gson().fromJson(reader, Catalogue.class);
            catalogue.check();
            return catalogue;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Fails at start when the counts, indexes or references in the data disagree. */
    private void check() {
        for (Book book : books) {
            int words = 0;
            for (int i = 0; i < book.chapters.size(); i++) {
                Chapter chapter = book.chapters.get(i);
                if (chapter.chapterIndex != i + 1 || chapter.free != (chapter.chapterIndex <= book.freeChapter)) {
                    throw new IllegalStateException("book " + book.bookId + " chapter " + (i + 1) + " is out of order or wrongly free");
                }
                words += chapter.wordCount;
            }
            if (book.chapterCount != book.chapters.size() || book.wordCount != words) {
                throw new IllegalStateException("book " + book.bookId + " counts disagree with its chapters");
            }
            if (categories.stream().noneMatch(c -> c.id == book.categoryId)
                    || !book.tagIds.stream().allMatch(id -> tags.stream().anyMatch(t -> t.tagId == id))) {
                throw new IllegalStateException("book " + book.bookId + " names an unknown category or tag");
            }
        }
        for (Column column : columns) {
            if (!column.bookIds.stream().allMatch(id -> book(id) != null)) {
                throw new IllegalStateException("column " + column.id + " names an unknown book");
            }
        }
    }
}
