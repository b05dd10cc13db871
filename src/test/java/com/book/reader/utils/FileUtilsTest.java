/*
 * Checks FileUtils' layout under the app's files directory after AppUtils.init. A chapter file
 * sits at book/<id>/<n>.txt, the book folders are listed, their byte total is formatted in KB, and
 * a font file is named by the MD5 of its URL.
 */
package com.book.reader.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where chapters and fonts are kept, and how the settings screen counts them. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void chapterAndFontFilesLiveInTheirFoldersAndAreCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        File chapter = FileUtils.getChapterFile("1001", 3);
        assertEquals(new File(app.getFilesDir(), "book/1001/3.txt"), chapter);
        FileOutputStream out = new FileOutputStream(chapter);
        // 1536 bytes is 1.5 × 1024, so the total formats as "1.50KB".
        out.write(new byte[1536]);
        out.close();

        // Only folder 1001 exists, so the list holds just that one directory.
        File[] books = FileUtils.getBookFileList();
        assertArrayEquals(new File[]{new File(app.getFilesDir(), "book/1001")}, books);
        assertEquals("1.50KB", FileUtils.formatFileSizeToString(FileUtils.getAllBookSize(books)));

        assertEquals(new File(app.getFilesDir(), "typeface/" + MD5Utils.getMD5String("http://f/a.ttf") + ".ttf"),
                FileUtils.getTypeFaceFile("http://f/a.ttf"));
    }
}
