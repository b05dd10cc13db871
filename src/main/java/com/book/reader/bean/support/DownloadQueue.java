/*
 * Serializable, public and mutable description of one book's chapter download job: a chapter list,
 * start and end positions into it, an optional chapter count and three booleans that all start
 * false.
 */
package com.book.reader.bean.support;

import com.book.reader.bean.BookMixAToc;

import java.io.Serializable;
import java.util.List;

public class DownloadQueue implements Serializable {
    public boolean isStartDownload=false;
    public boolean isCancel=false;
    public boolean isFinish=false;
    public String bookId;
    public List<BookMixAToc.mixToc.Chapters> list;
    public int start;
    public int end;
    /**
     * Stays 0 unless the five-argument constructor supplies it.
     */
    public int countChapters=0;

    /**
     * Leaves bookId and list null and start and end 0 until the fields are set directly.
     */
    public DownloadQueue() {
    }

    public DownloadQueue(String bookId, List<BookMixAToc.mixToc.Chapters> list, int start, int end) {
        this.bookId = bookId;
        this.list = list;
        this.start = start;
        this.end = end;
    }
    public DownloadQueue(String bookId, List<BookMixAToc.mixToc.Chapters> list, int start, int end,int countChapters) {
        this.bookId = bookId;
        this.list = list;
        this.start = start;
        this.end = end;
        this.countChapters = countChapters;
    }
}
