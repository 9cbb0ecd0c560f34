/*
 * Turns encrypted, deflate-compressed chapter files into UTF-8 text files and announces each ready
 * file on EventBus. Each entry point (handleTask, handleNextTask, handleTaskInBatch) first looks
 * for an already decrypted file in the books directory, then for an encrypted copy in the source
 * directory whose CRC matches, and only then downloads. Finished downloads go through onDownloaded
 * or onTaskEnd to decryptToFile, which decrypts with BookCrypto, inflates with decompress and
 * writes the text. The singleton's fields hold state across calls: the salt for keys, the current
 * batch context, and the batch progress counters that onTaskEnd updates.
 */
package com.teltavik.manga.base.cache;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.teltavik.manga.base.book.BookCrypto;
import com.teltavik.manga.base.book.BookDownloadEvent;
import com.teltavik.manga.base.event.BookEvent;
import com.teltavik.manga.base.db.beans.ChapterDownLoadBean;
import com.teltavik.manga.base.util.DirUtils;
import com.teltavik.manga.base.util.FileDownloadUtils;
import com.teltavik.manga.base.util.PrefsUtils;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.greenrobot.eventbus.EventBus;

/**
 * A single-constant enum gives one shared instance, so its mutable fields below are shared by
 * every caller.
 */
public enum BookCacheManager {
  instance;
  public static final String TAG = "BookCacheManager";
  public static final String BOOK_PATH = "books";
  public static final String BOOK_SOURCE_PATH = "encrypt-files";
  public static final String SALT = "YOUR_SALT_HERE";
  /**
   * Combined with each chapter's unzip code by BookCrypto.buildKey to form the decryption key in
   * all three entry points.
   */
  private String salt = SALT;
  /**
   * The context from the latest handleTaskInBatch call; each call replaces it, and onTaskEnd and
   * stopDownload stop whatever it holds.
   */
  public DownloadContext downloadContext = null;
  /**
   * Number of batch chapters whose text onTaskEnd has written; it is stored as the book's download
   * progress and sent in each BookDownloadEvent.
   */
  public int initOffset = 0;
  /**
   * Total sent with the progress event; when positive and equal to initOffset, onTaskEnd stops the
   * batch context.
   */
  public int allSize = 1;
  /**
   * Set to the book id of the most recent batch.
   */
  public String mBookId = "0";

  // Keys of the custom data attached to each download task
  public static final int TAG_KEY = 1;
  public static final int TAG_PATH = 2;
  public static final int TAG_URL = 3;
  public static final int TAG_NAME = 4;
  public static final int TAG_BOOK_ID = 5;
  public static final int TAG_TYPE = 6;
  /**
   * Stored as a boxed Integer and unboxed by onTaskEnd and buildChapterBeans; TAG_CRC and
   * TAG_UNZIP_CODE are attached only to batch tasks.
   */
  public static final int TAG_CHAPTER = 7;
  public static final int TAG_CRC = 8;
  public static final int TAG_UNZIP_CODE = 9;

  /**
   * Inflates the given data; if inflating fails, the input is returned unchanged.
   */
  public static byte[] decompress(byte[] data) {
    byte[] output = data;
    // A default Inflater expects zlib-wrapped deflate data, header and trailing checksum included,
    // not raw deflate.
    Inflater decompresser = new Inflater();
    decompresser.reset();
    decompresser.setInput(data);
    // The input length is only the starting capacity; the stream grows as inflated output exceeds
    // it.
    ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
    try {
      byte[] buf = new byte[1024];
      // The loop ends when the stream reports finished; input that is cut short, so inflate
      // returns 0 while wanting more input, fails like corrupt input.
      while (!decompresser.finished()) {
        int i = decompresser.inflate(buf);
        // A stream that needs a preset dictionary is also treated as failed. Example: the first
        // half of a valid stream inflates some bytes, then inflate returns 0 with needsInput true,
        // so the exception is thrown and the original data is returned.
        if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
          throw new DataFormatException("incomplete deflate stream");
        }
        o.write(buf, 0, i);
      }
      // Reached only once the stream is finished; on any exception the partly inflated bytes are
      // dropped and output stays the input.
      output = o.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        o.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Frees the inflater's native memory on both the success and the failure path.
    decompresser.end();
    return output;
  }

  /**
   * 下载完成/已存在，解密生成文件
   */
  private void onDownloaded(String path, String key, final String url, final String name, final String bookId,
      final String type, Object sFile) {
    // path is the target text file chosen by handleTask; sFile is the encrypted file emitted by
    // downSingleFile.
    final File tFile = new File(path);
    File srcFile = (File) sFile;
    if (!decryptToFile(srcFile, tFile, key)) return;
    // This event has no chapter number, unlike the events built in handleNextTask and for cached
    // batch chapters.
    BookEvent bookEvent = new BookEvent(url, name, bookId, tFile.getAbsolutePath(), type);
    EventBus.getDefault().post(bookEvent);
  }

  /**
   * Returns false when the source could not be read or the text not written, so that no event
   * points at a missing file.
   */
  public final boolean decryptToFile(File srcFile, File tFile, String key) {
    BufferedInputStream in = null;
    BufferedWriter writer = null;
    try {
      // The whole encrypted file is read into one array, sized from the file length cast to int.
      int fileLength = (int) srcFile.length();
      byte[] content = new byte[fileLength];
      in = new BufferedInputStream(new FileInputStream(srcFile));
      in.read(content, 0, fileLength);
      // Decryption must come before inflating: the stored bytes are compressed text that was then
      // encrypted.
      byte[] decrypted = BookCrypto.decrypt(key, content);
      byte[] txtbytes = decompress(decrypted);
      // FileWriter encodes with the platform default charset, while the inflated bytes are decoded
      // as UTF-8 on the next line.
      writer = new BufferedWriter(new FileWriter(tFile));
      String txt = new String(txtbytes, "UTF-8");
      writer.write(txt);
      // The finally block still runs after this return, flushing and closing the writer before the
      // caller sees true.
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (writer != null) {
          writer.flush();
          writer.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Reached only after an IOException.
    return false;
  }

  /**
   * Reads back the keyed data attached before enqueueing in handleNextTask or handleTaskInBatch;
   * both listeners call it only for COMPLETED tasks.
   */
  public final void onTaskEnd(final DownloadTask task, EndCause cause) {
    File sFile = task.getFile();
    File tFile = new File((String) task.getTag(TAG_PATH));
    String url = (String) task.getTag(TAG_URL);
    String name = (String) task.getTag(TAG_NAME);
    String bookId = (String) task.getTag(TAG_BOOK_ID);
    String type = (String) task.getTag(TAG_TYPE);
    // For book_download the chapter tag is not read and chapter stays 0.
    int chapter = "book_download".equals(type) ? 0 : (int) task.getTag(TAG_CHAPTER);
    String key = (String) task.getTag(TAG_KEY);
    // The decrypted text is written before the type check; a decrypt that produced no output
    // posts nothing.
    if (!decryptToFile(sFile, tFile, key)) return;

    if ("book_download".equals(type)) {
      if (tFile.exists()) {
        // Example: with allSize 3, the third decrypted chapter makes initOffset 3, so the batch
        // context is stopped.
        initOffset++;
        if (allSize > 0 && initOffset == allSize) {
          downloadContext.stop();
        }

        Log.e(TAG, "sss batch taskEnd" + initOffset + "status:" + cause);
        // Progress is saved under a per-book key, e.g. "download_progress12" for book id "12".
        PrefsUtils.putInt(Utils.getApp(), "download_progress" + bookId, initOffset);

        BookDownloadEvent downloadEvent =
            new BookDownloadEvent(url, name, bookId, tFile.getAbsolutePath(), type, initOffset, allSize);
        EventBus.getDefault().post(downloadEvent);
      }
    } else {
      BookEvent bookEvent = new BookEvent(url, name, bookId, tFile.getAbsolutePath(), type, chapter);
      // Posted sticky, so a subscriber that registers after the download finishes still receives
      // the latest BookEvent.
      EventBus.getDefault().postSticky(bookEvent);
    }
  }

  /**
   * Reads the whole file and compares BookCrypto.checksum of its bytes with the expected crc; any
   * difference returns false and makes the caller download again.
   */
  public boolean checkFileIntegrity(long crc, File file) {
    byte[] bytes = FileIOUtils.readFile2BytesByStream(file);
    long fileCrc = BookCrypto.checksum(bytes);

    if (fileCrc == crc) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Downloads through FileDownloadUtils on an IO thread, then calls onDownloaded on the main
   * thread, so the decrypt and text write run on the main thread.
   */
  public void downSingleFile(final String url, final String name, final String bookId, final String type,
      final String path,
      final String key,
      final File cacheDir, final File destDir) {

    Observable.create(emitter -> {
      try {
        File srcFile = FileDownloadUtils.download(Utils.getApp(), url, cacheDir, destDir);
        // A null result emits nothing and never completes, so no event is posted for that chapter.
        if (srcFile == null) {
          return;
        }
        emitter.onNext(srcFile);
      } catch (Exception e) {
        // Errors are only printed by the subscriber below; no event reports a failed download.
        emitter.onError(e);
        e.printStackTrace();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(srcFile -> onDownloaded(path, key, url, name, bookId, type, srcFile),
            throwable -> throwable.printStackTrace(),
            () -> {
            });
  }

  /**
   * Directory for the downloaded encrypted files; getBooksDirectory holds the decrypted text with
   * the same file names.
   */
  public String getBookSourcesDirectory() {
    Log.e(TAG, "sss getBookSourcesDirectory: " + DirUtils.getDirPath(Utils.getApp(), BOOK_SOURCE_PATH));
    return DirUtils.getDirPath(Utils.getApp(), BOOK_SOURCE_PATH);
  }

  public String getBooksDirectory() {
    return DirUtils.getDirPath(Utils.getApp(), BOOK_PATH);
  }

  /**
   * Synchronized on the enum instance, so concurrent calls set up their tasks one at a time.
   */
  public synchronized void handleNextTask(final String bookId, final ZipUrlBean chapterBean, final String type) {
    ensureDownloader();
    String key = BookCrypto.buildKey(chapterBean.getUnzipCode(), salt);
    String targetPath = getBooksDirectory();
    String sourcePath = getBookSourcesDirectory();
    File targetDir = new File(targetPath);
    File sourceDir = new File(sourcePath);

    if (!targetDir.exists()) {
      // mkdir creates only the last directory level and its result is not checked.
      targetDir.mkdir();
    }
    if (!sourceDir.exists()) {
      sourceDir.mkdir();
    }

    // The same name is used for the encrypted copy and the decrypted text, which differ only by
    // directory.
    String name = nameToFileName(chapterBean.getName(), bookId, chapterBean.getChapter());
    File tFile = new File(targetPath, name);
    // Already decrypted text is announced at once and nothing is downloaded.
    if (tFile.exists()) {
      Log.e("TAG", "sss bookFile.exists()");
      BookEvent bookEvent =
          new BookEvent(chapterBean.getUrl(), chapterBean.getName(), bookId, tFile.getAbsolutePath(), type,
              chapterBean.getChapter());
      EventBus.getDefault().post(bookEvent);
    } else {
      File srcFile = new File(sourcePath, name);
      // A local encrypted copy is decrypted only when its CRC matches the chapter's CRC; a copy
      // that decrypts is used and no download starts.
      if (srcFile.exists() && checkFileIntegrity(chapterBean.getCrc(), srcFile)
          && decryptToFile(srcFile, tFile, key)) {
        Log.e("TAG", "sss sourceFile.exists()");
        BookEvent bookEvent =
            new BookEvent(chapterBean.getUrl(), chapterBean.getName(), bookId, tFile.getAbsolutePath(), type,
                chapterBean.getChapter());
        EventBus.getDefault().post(bookEvent);
        return;
      }
      String url = chapterBean.getUrl();

      // The task downloads the URL-decoded address, while the URL tag keeps the raw address for
      // events.
      DownloadTask.Builder builder = new DownloadTask.Builder(EncodeUtils.urlDecode(url), sourceDir);
      builder.setFilename(name);
      builder.setPriority(999);
      builder.setMinIntervalMillisCallbackProcess(200);
      // With this false, okdownload fetches the file again even if it recorded the same task as
      // completed.
      builder.setPassIfAlreadyCompleted(false);
      DownloadTask task = builder.build();
      // 在 task 下载前 增加自定义数据，
      task.addTag(TAG_KEY, key);
      task.addTag(TAG_PATH, tFile.getAbsolutePath());
      task.addTag(TAG_URL, chapterBean.getUrl());
      task.addTag(TAG_NAME, chapterBean.getName());
      task.addTag(TAG_BOOK_ID, bookId);
      task.addTag(TAG_TYPE, type);
      task.addTag(TAG_CHAPTER, chapterBean.getChapter());

      task.enqueue(new DownloadListener() {
        @Override public void taskStart(DownloadTask t) {

        }

        @Override public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
          Log.e(TAG, "sss taskEnd: " + task);
          // Only a completed download is decrypted; an error or cancel leaves no file to read.
          if (cause == EndCause.COMPLETED) onTaskEnd(task, cause);
        }

        @Override public void fetchStart(DownloadTask t, int blockIndex, long contentLength) {

        }

        @Override public void fetchProgress(DownloadTask t, int blockCount, long current) {

        }

        @Override public void downloadFromBreakpoint(DownloadTask t, BreakpointInfo info) {

        }

        @Override public void connectTrialStart(DownloadTask t, Map<String, List<String>> requestHeaderFields) {

        }

        @Override public void fetchEnd(DownloadTask t, int blockIndex, long currentOffset) {

        }

        @Override public void downloadFromBeginning(DownloadTask t, BreakpointInfo info, ResumeFailedCause failedCause) {

        }

        @Override public void connectEnd(DownloadTask t, int responseCode, int blockCount,
                                Map<String, List<String>> responseHeaderFields) {

        }

        @Override public void connectStart(DownloadTask t, int blockIndex, Map<String, List<String>> requestHeaderFields) {

        }

        @Override public void connectTrialEnd(DownloadTask t, int responseCode, Map<String, List<String>> responseHeaderFields) {

        }
      });
    }
  }

  /**
   * Uses FileDownloadUtils rather than okdownload, so it needs no ensureDownloader call.
   */
  public void handleTask(final String url, final String name, final String bookId, final int chapter, String unzipCode,
      final long crc, final String type) {

    String key = BookCrypto.buildKey(unzipCode, salt);
    final String targetPath = getBooksDirectory();
    String sourcePath = getBookSourcesDirectory();
    File targetDir = new File(targetPath);
    File sourceDir = new File(sourcePath);

    if (!targetDir.exists()) {
      targetDir.mkdir();
    }
    if (!sourceDir.exists()) {
      sourceDir.mkdir();
    }

    final String fileName = nameToFileName(name, bookId, chapter);
    File tFile = new File(targetPath, fileName);

    if (tFile.exists()) {
      // Event without a chapter number, matching the one posted by onDownloaded.
      BookEvent bookEvent = new BookEvent(url, name, bookId, tFile.getAbsolutePath(), type);
      EventBus.getDefault().post(bookEvent);
    } else {
      File srcFile = new File(sourcePath, fileName);
      // A cached copy is used when its checksum matches the chapter's CRC.
      if (srcFile.exists() && checkFileIntegrity(crc, srcFile)
          && decryptToFile(srcFile, tFile, key)) {
        EventBus.getDefault().post(new BookEvent(url, name, bookId, tFile.getAbsolutePath(), type));
      } else {
        // srcFile and sourceDir are passed as the cacheDir and destDir arguments, and path is the
        // text file onDownloaded writes.
        downSingleFile(EncodeUtils.urlDecode(url), name, bookId, type, tFile.getAbsolutePath(), key, srcFile,
            sourceDir);
      }
    }
  }

  /**
   * Chapters already decrypted or with a valid cached copy are announced immediately; the rest
   * become tasks of one DownloadContext started in parallel.
   */
  public void handleTaskInBatch(List<ZipUrlBean> chapterBeanList, String bookId, String type) {
    ensureDownloader();
    mBookId = bookId;
    String targetPath = getBooksDirectory();
    String sourcePath = getBookSourcesDirectory();
    File targetDir = new File(targetPath);
    File sourceDir = new File(sourcePath);

    if (!targetDir.exists()) {
      targetDir.mkdir();
    }
    if (!sourceDir.exists()) {
      sourceDir.mkdir();
    }

    DownloadContext.QueueSet builder = new DownloadContext.QueueSet();
    builder.setParentPathFile(sourceDir);
    // Queue-level callback interval of 3000 ms; each task below sets its own 60 ms interval.
    builder.setMinIntervalMillisCallbackProcess(3000);
    builder.setPassIfAlreadyCompleted(false);
    DownloadContext.Builder queue = builder.commit();

    // 全部跑完后，获取那些跑失败的 task
    final List<DownloadTask> failedTasks = new ArrayList<>();
    // Walks the list from last to first, so events and bound tasks follow reverse list order.
    for (int i = chapterBeanList.size() - 1; i >= 0; i--) {
      LogUtils.d("BookCacheManagerchapter",
          "chapter" + chapterBeanList.get(i).getChapter());
      ZipUrlBean chapterBean = chapterBeanList.get(i);
      final String name = nameToFileName(chapterBean.getName(), bookId, chapterBean.getChapter());
      File tFile = new File(targetPath, name);
      if (tFile.exists()) {
        BookEvent bookEvent =
            new BookEvent(chapterBean.getUrl(), chapterBean.getName(), bookId, tFile.getAbsolutePath(), type);
        EventBus.getDefault().post(bookEvent);
      } else {
        String key = BookCrypto.buildKey(chapterBean.getUnzipCode(), salt);
        File srcFile = new File(sourcePath, name);
        long crc = chapterBean.getCrc();
        if (srcFile.exists() && checkFileIntegrity(crc, srcFile)
            && decryptToFile(srcFile, tFile, key)) {
          BookEvent bookEvent =
              new BookEvent(chapterBean.getUrl(), chapterBean.getName(), bookId, tFile.getAbsolutePath(), type,
                  chapterBean.getChapter());
          EventBus.getDefault().post(bookEvent);
        } else {
          DownloadTask.Builder taskBuilder =
              new DownloadTask.Builder(EncodeUtils.urlDecode(chapterBean.getUrl()), sourceDir);
          taskBuilder.setFilename(name);
          taskBuilder.setMinIntervalMillisCallbackProcess(60);
          taskBuilder.setPassIfAlreadyCompleted(false);
          DownloadTask task = taskBuilder.build();
          // 在 task 下载前 增加自定义数据，
          task.addTag(TAG_KEY, key);
          task.addTag(TAG_PATH, tFile.getAbsolutePath());
          task.addTag(TAG_URL, chapterBean.getUrl());
          task.addTag(TAG_NAME, chapterBean.getName());
          task.addTag(TAG_BOOK_ID, bookId);
          task.addTag(TAG_TYPE, type);
          task.addTag(TAG_CRC, chapterBean.getCrc());
          task.addTag(TAG_CHAPTER, chapterBean.getChapter());
          task.addTag(TAG_UNZIP_CODE, chapterBean.getUnzipCode());

          // Adds the task to the batch being built; nothing runs until startOnParallel.
          queue.bindSetTask(task);
          // Clears only the task's plain tag; the keyed data above stays for onTaskEnd. The queue,
          // started further down, is what runs the task.
          task.removeTag();
        }
      }
    }

    queue.setListener(new DownloadContextListener() {
      @Override public void taskEnd(DownloadContext queue, DownloadTask task, EndCause cause,
          Exception exception, int remainCount) {
        // Any end other than COMPLETED, such as an error or cancel, is kept for buildChapterBeans.
        if (cause != EndCause.COMPLETED) {
          failedTasks.add(task); // 下载失败
        } else {
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          // The completed encrypted file is decrypted here and counted toward initOffset when the
          // type is book_download.
          onTaskEnd(task, cause);
        }
      }

      @Override public void queueEnd(DownloadContext queue) {
        // 任务队列跑完回调
        // 遍历 failedTasks 即可
        EventBus.getDefault().post("BOOK_BATCH_DOWNLOADED");
        buildChapterBeans(failedTasks);
      }
    });

    // Replaces any earlier batch context without stopping it.
    downloadContext = queue.build();

    // When every chapter was ready locally, no task exists, so nothing starts and the batch string
    // events are not posted.
    if (!ObjectUtils.isEmpty(downloadContext.getTasks())) {
      EventBus.getDefault().post("BOOK_BATCH_DOWNLOADING");
      // No per-task listener is passed; results arrive only through the context listener set
      // above.
      downloadContext.startOnParallel(null);
    }
  }

  /**
   * Rebuilds a ChapterDownLoadBean from each failed task's keyed tags; this needs TAG_CRC and
   * TAG_UNZIP_CODE, which only batch tasks carry.
   */
  public final void buildChapterBeans(List<DownloadTask> failedTasks) {
    if (!ObjectUtils.isEmpty(failedTasks)) {
      List<ChapterDownLoadBean> list = new ArrayList<>();
      for (int i = 0; i < failedTasks.size(); i++) {
        DownloadTask task = failedTasks.get(i);
        ChapterDownLoadBean failedChapter = new ChapterDownLoadBean();
        // The book id tag is a String; a non-numeric id makes parseInt throw
        // NumberFormatException.
        failedChapter.bookId = Integer.parseInt((String)task.getTag(TAG_BOOK_ID));
        failedChapter.crc = (Long)task.getTag(TAG_CRC);
        failedChapter.chapter = (Integer)task.getTag(TAG_CHAPTER);
        failedChapter.name = (String)task.getTag(TAG_NAME);
        failedChapter.unzipCode = (String)task.getTag(TAG_UNZIP_CODE);
        failedChapter.url = (String)task.getTag(TAG_URL);
        list.add(failedChapter);
      }
    }
  }

  public String nameToFileName(String name, String bookId, int chapter) {
    // Example: book id "12", chapter 3 gives "12-3-" followed by BookCrypto.hashName of the
    // chapter name.
    return new StringBuilder(bookId).append("-").append(chapter).append("-").append(BookCrypto.hashName(name)).toString();
  }

  /**
   * Gives okdownload the app's context when its provider has not (the provider is what normally
   * starts it).
   */
  public static synchronized void ensureDownloader() {
    if (OkDownloadProvider.context == null) {
      OkDownloadProvider.context = Utils.getApp();
    }
  }

  /**
   * Stops only the most recent batch, and only if it was started; before any batch downloadContext
   * is null and nothing happens.
   */
  public void stopDownload() {
    if (downloadContext != null) {
      if (downloadContext.isStarted()) {
        downloadContext.stop();
      }
    }
  }

}
