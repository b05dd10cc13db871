package com.book.reader.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Files under the app's files folder: book/&lt;bookId&gt;/&lt;n&gt;.txt holds the decrypted text of
 * chapter n (1-based), typeface/&lt;md5 of url&gt;.ttf a downloaded font. The getters make the
 * folder, not the file.
 */
public class FileUtils {

    private static File getDir(String name) {
        File dir = new File(AppUtils.getAppContext().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getChapterFile(String bookId, int chapter) {
        return new File(getDir("book" + File.separator + bookId), chapter + ".txt");
    }

    /**
     * One folder per book, named by its id; null when no book was ever saved.
     */
    public static File[] getBookFileList() {
        return new File(AppUtils.getAppContext().getFilesDir(), "book").listFiles();
    }

    public static File getTypeFaceFile(String fontUrl) {
        return new File(getDir("typeface"), MD5Utils.getMD5String(fontUrl) + ".ttf");
    }

    /**
     * The bytes of all files in the given files and folders, counted through sub-folders.
     */
    public static long getAllBookSize(File[] files) {
        long size = 0;
        for (File f : files) {
            if (f.isDirectory()) {
                File[] children = f.listFiles();
                if (children != null) {
                    size += getAllBookSize(children);
                }
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 1536 gives "1.50KB"; sizes under 1 KB stay in bytes ("512B").
     */
    public static String formatFileSizeToString(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
