package com.teltavik.manga.page.novel.cache;

import android.text.TextPaint;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.reader.feature.read.page.ChapterItem;
import com.teltavik.reader.feature.read.page.ReadSettingsManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits the chapters BookCacheManager has decrypted into pages of the current page size and
 * text settings. A chapter file is named bookId-chapter-hash; its first line is the chapter's
 * title and each further line a paragraph.
 */
public class ChapterTextCache {

    /**
     * Created eagerly as a singleton, so every caller shares one page size.
     */
    private static final ChapterTextCache INSTANCE = new ChapterTextCache();

    /**
     * These stay 0 until setPageSize is called, and paginate then falls back to the screen size.
     */
    public int pageWidth;
    public int pageHeight;

    public static ChapterTextCache getInstance() {
        return INSTANCE;
    }

    /**
     * Call this before paginating; pages already built keep the size they were made with.
     */
    public void setPageSize(int width, int height) {
        pageWidth = width;
        pageHeight = height;
    }

    /** The decrypted file of the chapter, or null when it has not been downloaded. */
    public File findChapterFile(int bookId, int chapter) {
        // listFiles gives null for a missing or unreadable directory, which counts as not
        // downloaded.
        File[] files = new File(BookCacheManager.instance.getBooksDirectory()).listFiles();
        if (files != null) {
            // The trailing dash keeps chapter 1 from matching chapter 12: prefix "7-1-" does not
            // match a file named "7-12-…".
            String prefix = bookId + "-" + chapter + "-";
            for (File file : files) {
                // An empty file counts as not downloaded.
                if (file.getName().startsWith(prefix) && file.length() > 0) {
                    return file;
                }
            }
        }
        return null;
    }

    public boolean hasCache(int bookId, CataloguesBean catalogue) {
        return findChapterFile(bookId, catalogue.getChapter()) != null;
    }

    /** The cached text of the chapter (its paragraphs, one per line), or null when it is not cached. */
    public String getChapterContent(int bookId, CataloguesBean catalogue) {
        File file = findChapterFile(bookId, catalogue.getChapter());
        if (file == null) {
            return null;
        }
        List<String> text = readLines(file);
        // Drops the title line, so a file holding only a title gives null, the same as no file.
        return text == null || text.size() < 2 ? null : String.join("\n", text.subList(1, text.size()));
    }

    /** The lines of a chapter file (its title first), or null when it cannot be read. */
    private static List<String> readLines(File file) {
        try {
            // The whole file is read into memory. Malformed UTF-8 throws a subclass of
            // IOException, so it also gives null.
            return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The chapter's pages from the cache. A chapter not in the cache gives one locked page when it
     * is not free, and null when it is free (it has to be downloaded).
     */
    public List<ChapterItem> getChapterPages(int bookId, CataloguesBean catalogue) {
        File file = findChapterFile(bookId, catalogue.getChapter());
        if (file == null) {
            // A free chapter with no file gives null, so the caller downloads it instead of
            // showing a lock.
            if (catalogue.isFree()) {
                return null;
            }
            // Without the file there is no title line, so the lock page is titled "Chapter N".
            ChapterItem lockPage = newPage(bookId, catalogue.getChapter(), "Chapter " + catalogue.getChapter(), 0);
            lockPage.lockStatus = 1;
            lockPage.pageCount = 1;
            List<ChapterItem> pages = new ArrayList<>();
            pages.add(lockPage);
            return pages;
        }
        List<String> text = readLines(file);
        if (text == null || text.isEmpty()) {
            return null;
        }
        return paginate(bookId, catalogue.getChapter(), text.get(0), text.subList(1, text.size()));
    }

    /**
     * Wraps each paragraph into lines of the page width and fills pages of as many lines as the
     * page height holds; the title takes the first line of the first page.
     */
    public List<ChapterItem> paginate(int bookId, int chapter, String title, List<String> paragraphs) {
        ReadSettingsManager settings = ReadSettingsManager.getInstance();
        TextPaint paint = new TextPaint();
        // The size setting is in sp and is turned into pixels, so measureText works in the same
        // unit as the page width.
        paint.setTextSize(ConvertUtils.sp2px(settings.getTextSize()));
        int width = pageWidth > 0 ? pageWidth : ScreenUtils.getScreenWidth();
        int height = pageHeight > 0 ? pageHeight : ScreenUtils.getScreenHeight();
        int margin = ConvertUtils.dp2px(16);
        // Example: 48px text, line ratio 0.5 and spacing 0 give 72px per line; a height of 1920
        // with top spacing 0 then holds 26 lines.
        float lineHeight = paint.getTextSize() * (1 + settings.getLineRatio()) + ConvertUtils.dp2px(settings.getLineSpacing());
        // At least one line per page, so the loop below always advances even when a page is
        // shorter than one line.
        int linesPerPage = Math.max(1, (int) ((height - settings.getTopSpacing()) / lineHeight));

        List<String> lines = new ArrayList<>();
        lines.add(title);
        for (String paragraph : paragraphs) {
            // Blank paragraphs are skipped, so they never produce empty lines.
            if (!paragraph.trim().isEmpty()) {
                // Leaves a 16dp margin on each side, and the width is never below 1.
                wrap(paint, "    " + paragraph.trim(), Math.max(1, width - 2 * margin), lines);
            }
        }
        List<ChapterItem> pages = new ArrayList<>();
        // The title is always the first line, so every chapter gets at least one page.
        for (int start = 0; start < lines.size(); start += linesPerPage) {
            ChapterItem page = newPage(bookId, chapter, title, pages.size());
            page.lines.addAll(lines.subList(start, Math.min(lines.size(), start + linesPerPage)));
            pages.add(page);
        }
        // The total is known only once all pages exist, so pageCount is set in a second pass.
        for (ChapterItem page : pages) {
            page.pageCount = pages.size();
        }
        return pages;
    }

    private static void wrap(TextPaint paint, String paragraph, int width, List<String> into) {
        String[] words = paragraph.split(" ", -1);
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            // A word wider than the line is never split: it goes on a line of its own and
            // overflows.
            if (line.length() > 0 && paint.measureText(candidate) > width) {
                into.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (line.length() > 0) {
            into.add(line.toString());
        }
    }

    /**
     * pageIndex is 0-based within the chapter, while chapterIndex holds the 1-based chapter
     * number.
     */
    private static ChapterItem newPage(int bookId, int chapter, String title, int pageIndex) {
        ChapterItem page = new ChapterItem();
        page.bookId = bookId;
        page.chapterIndex = chapter;
        page.chapterName = title;
        page.pageIndex = pageIndex;
        return page;
    }
}
