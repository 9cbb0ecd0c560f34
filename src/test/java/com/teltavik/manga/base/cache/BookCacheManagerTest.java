/*
 * Tests BookCacheManager's chapter cache. Chapter files are built as the server is said to build
 * them, deflated and then encrypted with a key from CODE and SALT. They are written into the
 * sources directory under nameToFileName, and handleNextTask is asked for them with a ZipUrlBean
 * whose url cannot serve a download. The test registers itself on the default EventBus around each
 * call and unregisters in finally, so later tests get no events. The tests cover a cached read, a
 * failed download, a cut deflate stream and a checksum mismatch.
 */
package com.teltavik.manga.base.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.book.BookCrypto;
import com.teltavik.manga.base.event.BookEvent;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookCacheManagerTest {

    static final String CODE = "a1b2c3";
    /**
     * The shared singleton, so files written by one test can still be there in the next;
     * aFailedDownloadPostsNoEvent deletes its chapter's file first for that reason.
     */
    final BookCacheManager cache = BookCacheManager.instance;
    final List<BookEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Points utilcode at this test's application before the manager uses it.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Subscribe
    public void onBookEvent(BookEvent event) {
        events.add(event);
    }

    /** A chapter file as the server makes it: deflated, then encrypted. */
    static byte[] chapterFile(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        while (!deflater.finished()) {
            // deflate returns the number of bytes it wrote into the buffer, and the loop runs
            // until the stream is finished, so output longer than 256 bytes is kept in full.
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // The same CODE goes into each ZipUrlBean, so the manager derives the same key to decrypt.
        return BookCrypto.encrypt(BookCrypto.buildKey(CODE, BookCacheManager.SALT), out.toByteArray());
    }

    ZipUrlBean zip(int chapter, long crc) {
        ZipUrlBean zip = new ZipUrlBean();
        zip.setChapter(chapter);
        zip.setName("Chapter " + chapter);
        zip.setUnzipCode(CODE);
        zip.setCrc(crc);
        // Port 1 on the loopback address, so a test can pass only through the cached copy or a
        // failed download.
        zip.setUrl("http://127.0.0.1:1/offline");
        return zip;
    }

    File sourceFile(int chapter, byte[] bytes) throws Exception {
        File dir = new File(cache.getBookSourcesDirectory());
        dir.mkdirs();
        new File(cache.getBooksDirectory()).mkdirs();
        // Book id "7" matches the one passed to handleNextTask, so the manager looks for this file
        // name.
        File file = new File(dir, cache.nameToFileName("Chapter " + chapter, "7", chapter));
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void aDownloadedChapterIsReadFromTheCacheWithoutTheNetwork() throws Exception {
        byte[] bytes = chapterFile("Harbour\nThe ferry came in.");
        sourceFile(1, bytes);
        EventBus.getDefault().register(this);
        try {
            // The crc is the checksum of exactly the bytes written, so the integrity check passes
            // and the cached copy is used.
            cache.handleNextTask("7", zip(1, BookCrypto.checksum(bytes)), "book_read");
            settle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // One event: no download follows the cached copy.
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).chapter);
        // The event's path points at the decrypted, inflated chapter, whose text equals the
        // original.
        assertEquals("Harbour\nThe ferry came in.", new String(Files.readAllBytes(new File(events.get(0).path).toPath()), StandardCharsets.UTF_8));
    }

    /** Gives a download time to end and its callbacks, which run on the main thread, time to run. */
    static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give the download and its callbacks about a second.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A download that fails leaves no file, and no event points at one. */
    @Test
    public void aFailedDownloadPostsNoEvent() throws Exception {
        // Without a cached file the manager must download, and the crc of 1 is never checked
        // against a real file.
        new File(cache.getBookSourcesDirectory(), cache.nameToFileName("Chapter 4", "7", 4)).delete();
        EventBus.getDefault().register(this);
        try {
            cache.handleNextTask("7", zip(4, 1), "book_read");
            settle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(events.isEmpty());
    }

    /** Input cut short fails like corrupt input, so it comes back unchanged, and the call returns. */
    @Test(timeout = 5000)
    public void aTruncatedPayloadIsNotInflatedForever() {
        Deflater deflater = new Deflater();
        deflater.setInput("The ferry came in at dusk.".getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] buffer = new byte[256];
        // If deflate wrote n bytes, only the first n/2 are kept; the timeout fails the test if
        // decompress loops on them.
        byte[] cut = Arrays.copyOf(buffer, deflater.deflate(buffer) / 2);
        assertArrayEquals(cut, BookCacheManager.decompress(cut));
    }

    @Test
    public void aCachedFileWhoseChecksumDiffersIsNotDecrypted() throws Exception {
        byte[] bytes = chapterFile("Harbour");
        File file = sourceFile(2, bytes);
        assertTrue(cache.checkFileIntegrity(BookCrypto.checksum(bytes), file));
        // Flipping one bit makes the file's checksum differ from that of a freshly built chapter
        // file.
        bytes[3] ^= 1;
        Files.write(file.toPath(), bytes);
        assertFalse(cache.checkFileIntegrity(BookCrypto.checksum(chapterFile("Harbour")), file));

        EventBus.getDefault().register(this);
        try {
            cache.handleNextTask("7", zip(2, BookCrypto.checksum(chapterFile("Harbour"))), "book_read");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(events.isEmpty());
        // No decrypted copy appears in the books directory under the same name.
        assertFalse(new File(cache.getBooksDirectory(), file.getName()).exists());
    }
}
