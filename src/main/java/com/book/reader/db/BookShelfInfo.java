/*
 * A greenDAO entity for one book on the shelf: its identity, title, author and cover, plus the
 * reader's progress and sync state, all held as strings. When a row is loaded the DAO passes each
 * stored column to the fourteen-argument constructor in column order. When a row is saved the DAO
 * reads the same values back through the getters. is_checked sits outside that cycle: it is false
 * on every newly built object and changes only through its setter.
 */
package com.book.reader.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One book on the shelf. is_checked marks it in the shelf's edit mode and is not stored.
 */
@Entity
public class BookShelfInfo {
    /**
     * Null until the entity is inserted; after the insert greenDAO writes the assigned row id back
     * here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String book_id;
    private String book_title;
    private String book_author;
    private String book_img;
    private String book_type;
    private String type_id;
    private String new_chapter;
    private String update_time;
    /**
     * Counts and reading positions are held as text, so callers that compare or add them must
     * parse them first. A null here stands for a NULL column.
     */
    private String chapter_count;
    private String read_in_chapter;
    private String read_in_page;
    private String sync_time;
    /**
     * Held as a String and stored in a text column named IS_UPDATE, not as a boolean.
     */
    private String isUpdate;
    @Transient
    private boolean is_checked = false;

    /**
     * The DAO calls this with values in table column order. Swapping two String parameters still
     * compiles but silently mixes up the fields.
     */
    public BookShelfInfo(Long id, String book_id, String book_title, String book_author, String book_img, String book_type, String type_id, String new_chapter, String update_time, String chapter_count, String read_in_chapter, String read_in_page, String sync_time, String isUpdate) {
        this.id = id;
        this.book_id = book_id;
        this.book_title = book_title;
        this.book_author = book_author;
        this.book_img = book_img;
        this.book_type = book_type;
        this.type_id = type_id;
        this.new_chapter = new_chapter;
        this.update_time = update_time;
        this.chapter_count = chapter_count;
        this.read_in_chapter = read_in_chapter;
        this.read_in_page = read_in_page;
        this.sync_time = sync_time;
        this.isUpdate = isUpdate;
    }

    /**
     * Leaves every stored field null, for callers that fill the entity through its setters before
     * inserting it.
     */
    public BookShelfInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_title() {
        return this.book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getBook_author() {
        return this.book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getBook_img() {
        return this.book_img;
    }

    public void setBook_img(String book_img) {
        this.book_img = book_img;
    }

    public String getBook_type() {
        return this.book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getType_id() {
        return this.type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getNew_chapter() {
        return this.new_chapter;
    }

    public void setNew_chapter(String new_chapter) {
        this.new_chapter = new_chapter;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getChapter_count() {
        return this.chapter_count;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    public String getRead_in_chapter() {
        return this.read_in_chapter;
    }

    public void setRead_in_chapter(String read_in_chapter) {
        this.read_in_chapter = read_in_chapter;
    }

    public String getRead_in_page() {
        return this.read_in_page;
    }

    public void setRead_in_page(String read_in_page) {
        this.read_in_page = read_in_page;
    }

    public String getSync_time() {
        return this.sync_time;
    }

    public void setSync_time(String sync_time) {
        this.sync_time = sync_time;
    }

    public String getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Named is_checked() rather than getIs_checked(); it returns the in-memory edit-mode flag.
     */
    public boolean is_checked() {
        return this.is_checked;
    }

    /**
     * Changes only this object; nothing is written to the database until the flag is read by other
     * code.
     */
    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
