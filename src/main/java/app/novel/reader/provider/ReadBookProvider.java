/*
 * Keeps per-book, per-day flags that decide whether a book recommendation and an add-to-library
 * prompt may still appear today. Each key joins the book id, a fixed tag and today's yyyy-MM-dd
 * date in SPUtils. An unset key reads true and the mark methods write false, so each prompt
 * becomes eligible again once the date changes. INSTANCE is the single shared object.
 */
package app.novel.reader.provider;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

public class ReadBookProvider {
    public static final ReadBookProvider INSTANCE = new ReadBookProvider();

    public static ReadBookProvider getInstance() {
        return INSTANCE;
    }

    public Boolean shouldShowBookRecommend(int bookId) {
        // For book 7 the key is 7todayFirstBack followed by today's date; the default of true
        // means the prompt has not been marked today.
        boolean means = SPUtils.getInstance().getBoolean(bookId + KEY_SHOW_BOOK_RECOMMEND + getTodayDate(), true);
        Log.d("ReadBookProvider", "isShowBookRecommend: " + bookId + " " + means);
        return means;
    }

    public void markBookRecommendShown(int bookId) {
        SPUtils.getInstance().put(bookId + KEY_SHOW_BOOK_RECOMMEND + getTodayDate(), false);
        Log.d("ReadBookProvider", "changeBookShowRecommend() called with: bookId = [" + bookId + "]");
    }

    private static final String KEY_SHOW_BOOK_RECOMMEND = "todayFirstBack";

    public final String getTodayDate() {
        // Formatted from the current clock, so keys written on earlier days are never read again
        // by these methods.
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public Boolean isShowAddLibrary(int bookId) {
        boolean means = SPUtils.getInstance().getBoolean(bookId + KEY_SHOW_ADD_LIBRARY + getTodayDate(), true);
        Log.d("ReadBookProvider", "isTodayShowAddLibrary: " + bookId + " " + means);
        return means;
    }

    public void markAddLibraryShown(int bookId) {
        SPUtils.getInstance().put(bookId + KEY_SHOW_ADD_LIBRARY + getTodayDate(), false);
        Log.d("ReadBookProvider", "saveTodayShowAddLibraryState() called with: bookId = [" + bookId + "]");
    }

    private static final String KEY_SHOW_ADD_LIBRARY = "showAddLibrary";


}
