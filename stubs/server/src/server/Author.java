// Stand-in for the app's backend, which cannot be had here: one author, their books and chapters.
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * An account that registered as an author. Serialised as the app's AuthorProfile; the books and
 * the e-mail verification code stay on the server.
 */
public class Author {
    public int authorId;
    public String authorRealName;
    public String avatar;
    public String email;
    /** 0 until the e-mail is verified. */
    public int emailVerify;
    public int gender;
    public String desc;
    public String totalReader = "0";
    public Double totalIncome = 0d;
    public Double cashOut = 0d;

    /** The code of the last verification e-mail the server would have sent, or null. */
    public transient String verifyCode;
    /** The address that e-mail went to. */
    public transient String verifyEmailSentTo;
    public final transient List<AuthorBook> books = new ArrayList<>();

    /** One of the author's books. state: 1 serial, 0 completed. */
    public static class AuthorBook {
        public int bookId;
        public String bookName;
        public String cover = "";
        public String intro = "";
        public int state;
        public int typeId;
        public List<Integer> tagIds = new ArrayList<>();
        public final List<AuthorChapter> chapters = new ArrayList<>();
    }

    /**
     * One chapter. state: 0 published, 1 submitted (under review), 3 under review, 4 waiting to be
     * submitted, 5 draft.
     */
    public static class AuthorChapter {
        public int bookId;
        public int id;
        public int chapter;
        public int state;
        public String title;
        public String content;
    }
}
