package com.book.reader.view.readview;

import android.content.Context;

import com.book.reader.manager.CacheManager;

import java.io.File;

/**
 * PageFactory for ReadActivity3, which knows the number of chapters but not their list: chapter n
 * is the chapter file n, and its title the one BookReadPresenter3 saved with its content state.
 */
public class PageFactory3 extends PageFactory {
    private int chaptersCount;

    public PageFactory3(Context context, String bookId, int chaptersCount, String chaptersTitle) {
        super(context, bookId, null);
        this.chaptersCount = chaptersCount;
        setTitle(chaptersTitle);
    }

    @Override
    protected File getChapterFile(int chapter) {
        return CacheManager.getInstance().getChapterFile(bookId, chapter);
    }

    @Override
    protected int getChapterCount() {
        return chaptersCount;
    }

    @Override
    protected String getChapterTitle(int chapter) {
        return CacheManager.getInstance().getBookContentTitle(bookId, String.valueOf(chapter));
    }

    /**
     * The title drawn for the current chapter, until another chapter is opened.
     */
    public synchronized void setTitle(String title) {
        shown.title = title == null ? "" : title;
    }
}
