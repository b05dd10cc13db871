/*
 * One lazily created instance serves every caller. Database methods are synchronized on it, so
 * read-then-write sequences, such as finding a book's existing row before insertOrReplace, don't
 * interleave across threads. File methods are not synchronized; each file is written to a temp
 * file and then renamed into place. Several tables keep one row per book, or a single row. The
 * schema does not enforce this; these methods do it by deleting rows or reusing ids. Every
 * returned list is a new ArrayList copy.
 */
package com.book.reader.manager;

import com.book.reader.bean.ChapterRead;
import com.book.reader.db.ADTokenData;
import com.book.reader.db.ADTokenDataDao;
import com.book.reader.db.BookContentStateData;
import com.book.reader.db.BookContentStateDataDao;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.db.BookDownLoadInfoDao;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.db.BookShelfInfoDao;
import com.book.reader.db.DaoSession;
import com.book.reader.db.FootPrintBean;
import com.book.reader.db.FootPrintBeanDao;
import com.book.reader.db.UpgradeCompat;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.MD5Utils;
import com.book.reader.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the app keeps on the device: the shelf, footprints, download infos, chapter states and the
 * advert config in the database (DaoManager); chapter texts and fonts as files (FileUtils); the
 * store's JSON per channel as files under cache/net_response; the shelf style in preferences.
 * Lists come back as ArrayLists, in the order they were saved (footprints and adverts newest first).
 */
public class CacheManager {

    /**
     * volatile makes the fully built instance visible to other threads in the double-checked lock
     * below; without it, a thread could see a non-null reference before construction finished.
     */
    private static volatile CacheManager manager;

    public static CacheManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (manager == null) {
            synchronized (CacheManager.class) {
                if (manager == null) {
                    manager = new CacheManager();
                }
            }
        }
        return manager;
    }

    private DaoSession session() {
        // Fetched on each call rather than stored, so every method uses whatever session
        // DaoManager currently returns.
        return DaoManager.getDaoSession();
    }

    // ---- shelf ----

    public synchronized List<BookShelfInfo> getBookShelfInfos() {
        // Ascending id is insertion order, which saveBookShelfInfos sets to the order of its list.
        // Callers may change the copy without touching greenDAO's result.
        return new ArrayList<>(session().getBookShelfInfoDao().queryBuilder()
                .orderAsc(BookShelfInfoDao.Properties.Id).list());
    }

    public synchronized List<BookShelfInfo> getBookShelfInfos(String bookId) {
        return new ArrayList<>(session().getBookShelfInfoDao().queryBuilder()
                .where(BookShelfInfoDao.Properties.Book_id.eq(bookId))
                .orderAsc(BookShelfInfoDao.Properties.Id).list());
    }

    /** Saves the book's row; a new object replaces the row the book already has. */
    public synchronized void saveBookShelfInfo(BookShelfInfo info) {
        // Example: a new object for book "42" with a null id takes the id of 42's first saved row,
        // so insertOrReplace overwrites that row instead of adding a second. An object that
        // already has an id is saved under it unchanged.
        if (info.getId() == null) {
            List<BookShelfInfo> saved = getBookShelfInfos(info.getBook_id());
            if (saved.size() > 0) {
                info.setId(saved.get(0).getId());
            }
        }
        session().getBookShelfInfoDao().insertOrReplace(info);
    }

    /** The shelf becomes exactly these books, in this order. */
    public synchronized void saveBookShelfInfos(final List<BookShelfInfo> infos) {
        final BookShelfInfoDao dao = session().getBookShelfInfoDao();
        // runInTx makes the delete and all inserts one transaction, so a failure part way leaves
        // the previous shelf in place.
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                dao.deleteAll();
                for (BookShelfInfo info : infos) {
                    // Clearing the ids makes AUTOINCREMENT number the rows afresh in list order,
                    // which the ascending id order of getBookShelfInfos then reproduces.
                    info.setId(null);
                    dao.insert(info);
                }
            }
        });
    }

    public synchronized void removeBookShelfInfo(String bookId) {
        // Removes every row with that book id in one statement; entities already loaded are not
        // detached from the session's cache.
        session().getBookShelfInfoDao().queryBuilder().where(BookShelfInfoDao.Properties.Book_id.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public synchronized void bookShelfInfoUpdate(BookShelfInfo info) {
        // Writes by the entity's id, so the object must carry the id of an existing row.
        session().getBookShelfInfoDao().update(info);
    }

    /** "0" list, "1" grid. */
    public String getBookShelfStyle() {
        return SharedPreferencesUtil.getInstance().getString("bookShelfStyle", "0");
    }

    public void saveBookShelfStyle(String style) {
        SharedPreferencesUtil.getInstance().putString("bookShelfStyle", style);
    }

    // ---- chapter files and their states ----

    /** The chapter's text file, or null when it isn't saved. */
    public File getChapterFile(String bookId, int chapter) {
        // A missing file and an empty one both have length 0, so both give null; a chapter saved
        // with an empty body therefore reads back as not saved.
        File file = FileUtils.getChapterFile(bookId, chapter);
        return file.length() > 0 ? file : null;
    }

    public void saveChapterFile(String bookId, int chapter, ChapterRead.Chapter data) {
        File file = FileUtils.getChapterFile(bookId, chapter);
        try {
            // A null body is written as an empty file.
            write(file, (data.body == null ? "" : data.body).getBytes("UTF-8"));
        } catch (IOException e) {
            // The error is only logged; callers get no signal that the chapter was not written.
            e.printStackTrace();
        }
    }

    public void deleteChapterFile(String bookId, int chapter) {
        FileUtils.getChapterFile(bookId, chapter).delete();
    }

    public void deleteAllChapterFile(String bookId) {
        // Chapter 1's path serves only to find the book's folder. listFiles returns null when that
        // folder does not exist, and the check covers that.
        File[] files = FileUtils.getChapterFile(bookId, 1).getParentFile().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Removes the book's folder, its chapter states and its download info (not its shelf row). */
    public synchronized void deleteBookAndBookInfo(String bookId) {
        // The files go first because File.delete removes a directory only when it is empty.
        deleteAllChapterFile(bookId);
        FileUtils.getChapterFile(bookId, 1).getParentFile().delete();
        deleteChapterComeId(bookId);
        session().getBookDownLoadInfoDao().queryBuilder().where(BookDownLoadInfoDao.Properties.Book_id.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The book's first state row, or null; saveBookContentState keeps one row per book by reusing
     * this one.
     */
    private BookContentStateData getContentState(String bookId) {
        List<BookContentStateData> list = session().getBookContentStateDataDao().queryBuilder()
                .where(BookContentStateDataDao.Properties.Book_id.eq(bookId)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    /** state: "1" the chapter has text, "0" it hasn't. */
    public void saveBookContentState(String bookId, String chapterId, String state) {
        saveBookContentState(bookId, chapterId, state, null);
    }

    public synchronized void saveBookContentState(String bookId, String chapterId, String state, String title) {
        BookContentStateData data = getContentState(bookId);
        if (data == null) {
            // A new row with a null id; insertOrReplace below inserts it and the DAO writes back
            // its id.
            data = new BookContentStateData(null, null, bookId, null);
        }
        // Either map may be null, including on the freshly built row, so both are created before
        // use.
        if (data.getChapterIds() == null) {
            data.setChapterIds(new HashMap<String, String>());
        }
        if (data.getChapterTitles() == null) {
            data.setChapterTitles(new HashMap<String, String>());
        }
        // All states for the book live in its one row; a repeated chapterId overwrites its old
        // state.
        data.getChapterIds().put(chapterId, state);
        // A null title leaves any earlier title for that chapter in place.
        if (title != null) {
            data.getChapterTitles().put(chapterId, title);
        }
        session().getBookContentStateDataDao().insertOrReplace(data);
    }

    public synchronized String getBookContentState(String bookId, String chapterId) {
        BookContentStateData data = getContentState(bookId);
        // Null when the book, its map or the chapter is unknown; otherwise the state string last
        // saved.
        return data == null || data.getChapterIds() == null ? null : data.getChapterIds().get(chapterId);
    }

    public synchronized String getBookContentTitle(String bookId, String chapterId) {
        BookContentStateData data = getContentState(bookId);
        return data == null || data.getChapterTitles() == null ? null : data.getChapterTitles().get(chapterId);
    }

    public synchronized void deleteChapterComeId(String bookId) {
        session().getBookContentStateDataDao().queryBuilder()
                .where(BookContentStateDataDao.Properties.Book_id.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // ---- downloads ----

    public synchronized List<BookDownLoadInfo> getDownloadInfos() {
        return new ArrayList<>(session().getBookDownLoadInfoDao().queryBuilder()
                .orderAsc(BookDownLoadInfoDao.Properties.Id).list());
    }

    public synchronized List<BookDownLoadInfo> getDownloadInfo(String bookId) {
        return new ArrayList<>(session().getBookDownLoadInfoDao().queryBuilder()
                .where(BookDownLoadInfoDao.Properties.Book_id.eq(bookId))
                .orderAsc(BookDownLoadInfoDao.Properties.Id).list());
    }

    /** The saved download infos become exactly these. */
    public synchronized void saveDownloadInfos(final List<BookDownLoadInfo> infos) {
        final BookDownLoadInfoDao dao = session().getBookDownLoadInfoDao();
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Same replace-all pattern as saveBookShelfInfos: one transaction, and fresh ids
                // in list order.
                dao.deleteAll();
                for (BookDownLoadInfo info : infos) {
                    info.setId(null);
                    dao.insert(info);
                }
            }
        });
    }

    /** Saves the book's info; a new object replaces the info the book already has. */
    public synchronized void bookDownLoadInfoUpdate(BookDownLoadInfo info) {
        // Same id-reuse rule as saveBookShelfInfo, so each book keeps a single download row.
        if (info.getId() == null) {
            List<BookDownLoadInfo> saved = getDownloadInfo(info.getBook_id());
            if (saved.size() > 0) {
                info.setId(saved.get(0).getId());
            }
        }
        session().getBookDownLoadInfoDao().insertOrReplace(info);
    }

    // ---- footprints ----

    /** A book seen again moves to the top of the history instead of appearing twice. */
    public synchronized void saveFootPrint(FootPrintBean bean) {
        FootPrintBeanDao dao = session().getFootPrintBeanDao();
        // Delete and insert rather than update: the new row gets a larger id, so in descending id
        // order the book moves to the top.
        dao.queryBuilder().where(FootPrintBeanDao.Properties.Book_id.eq(bean.getBook_id()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Clearing the id forces a fresh one, even for a bean that came from getFootPrintList.
        bean.setId(null);
        dao.insert(bean);
    }

    /** Newest first. */
    public synchronized List<FootPrintBean> getFootPrintList() {
        // Descending id is reverse save order, because AUTOINCREMENT ids only grow.
        return new ArrayList<>(session().getFootPrintBeanDao().queryBuilder()
                .orderDesc(FootPrintBeanDao.Properties.Id).list());
    }

    public synchronized void removeAllFootPrint() {
        session().getFootPrintBeanDao().deleteAll();
    }

    // ---- advert config, upgrade marks ----

    /** Keeps only the latest config. */
    public synchronized void saveADTokenData(ADTokenData data) {
        ADTokenDataDao dao = session().getADTokenDataDao();
        // After this the table holds at most one row, so getADTokens returns zero or one item.
        dao.deleteAll();
        data.setId(null);
        dao.insert(data);
    }

    /** Latest first. */
    public synchronized List<ADTokenData> getADTokens() {
        return new ArrayList<>(session().getADTokenDataDao().queryBuilder()
                .orderDesc(ADTokenDataDao.Properties.Id).list());
    }

    public synchronized UpgradeCompat getUpgradeCompat() {
        // With the single row kept by saveUpgradeCompat, this returns that row, or null on an
        // empty table.
        List<UpgradeCompat> list = session().getUpgradeCompatDao().loadAll();
        return list.size() > 0 ? list.get(0) : null;
    }

    public synchronized void saveUpgradeCompat(UpgradeCompat upgradeCompat) {
        session().getUpgradeCompatDao().deleteAll();
        // Clearing the id lets the DAO assign a new key to the one remaining row.
        upgradeCompat.setId(null);
        session().getUpgradeCompatDao().insert(upgradeCompat);
    }

    // ---- cached network answers, fonts ----

    private File getNetResponseDir() {
        // Lives under the app's cache directory, which Android may empty when storage runs low;
        // getBookCityData then returns null.
        return new File(AppUtils.getAppContext().getCacheDir(), "net_response");
    }

    public void saveBookCityData(String key, String json) {
        // A null json is ignored, and any file saved earlier under the key stays.
        if (json == null) {
            return;
        }
        try {
            // The file name is the key's MD5, so a key containing any characters maps to a flat
            // name in this folder, and equal keys always reach the same file.
            write(new File(getNetResponseDir(), MD5Utils.getMD5String(key)), json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The JSON last saved under key, or null. */
    public String getBookCityData(String key) {
        File file = new File(getNetResponseDir(), MD5Utils.getMD5String(key));
        // Both a missing file and a directory give null.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(read(file), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removeAllNetResponseData() {
        // null when the folder was never created.
        File[] files = getNetResponseDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void saveTypeFaceFile(String fontUrl, byte[] bytes) {
        try {
            write(FileUtils.getTypeFaceFile(fontUrl), bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes through a temp file, so a reader never sees half a file. */
    private static void write(File file, byte[] bytes) throws IOException {
        // If the folders cannot be made, opening the stream below throws instead.
        file.getParentFile().mkdirs();
        // The temp file sits in the same folder as the target, named after it plus .tmp, so the
        // rename stays within one file system.
        File temp = new File(file.getPath() + ".tmp");
        FileOutputStream out = new FileOutputStream(temp);
        try {
            out.write(bytes);
        } finally {
            // The close in finally releases the file even when the write throws.
            out.close();
        }
        // The rename replaces any old file at the target. On failure the temp file is removed and
        // the caller gets an IOException.
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot write " + file);
        }
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of file; the loop copies 8192-byte chunks until then.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The whole file is returned as one array held in memory.
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
