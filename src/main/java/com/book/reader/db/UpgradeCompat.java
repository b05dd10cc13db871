/*
 * One-row marker table: CacheManager.getUpgradeCompat reads it and saveUpgradeCompat rewrites it,
 * deleting any existing row first.
 */
package com.book.reader.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Marks one-time upgrade steps done; chapterList "1" means the old chapter-list cache was cleared.
 */
@Entity
public class UpgradeCompat {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Null when no value was saved.
     */
    private String chapterList;

    public UpgradeCompat(Long id, String chapterList) {
        this.id = id;
        this.chapterList = chapterList;
    }

    public UpgradeCompat() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterList() {
        return this.chapterList;
    }

    public void setChapterList(String chapterList) {
        this.chapterList = chapterList;
    }
}
