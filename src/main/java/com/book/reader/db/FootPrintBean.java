/*
 * Holds one reading-history row: a database key plus eleven text fields describing a book, all
 * stored as strings, including the score and the time. FootPrintBeanDao reads and writes it by
 * column position, and CacheManager.saveFootPrint keeps at most one row per book_id.
 */
package com.book.reader.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One book in the reading history (footprint), saved each time its detail page loads.
 */
@Entity
public class FootPrintBean {
    /**
     * Null until inserted; the DAO then writes the new row id back through setId. A higher id
     * means a later save, and the newest-first ordering relies on that.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Identifies the book; saveFootPrint deletes any row with the same value before inserting, so
     * each book appears once.
     */
    private String book_id;
    private String book_title;
    private String book_img;
    private String type_id;
    private String book_author;
    private String book_desc;
    private String book_status;
    private String book_type;
    /**
     * Stored as text, exactly as received; no code here parses it.
     */
    private String update_time;
    private String book_score;
    private String book_retained;

    /**
     * Argument order must match FootPrintBeanDao.readEntity, which passes cursor columns 0 to 11
     * by position. Reordering the parameters here silently swaps fields.
     */
    public FootPrintBean(Long id, String book_id, String book_title, String book_img, String type_id, String book_author, String book_desc, String book_status, String book_type, String update_time, String book_score, String book_retained) {
        this.id = id;
        this.book_id = book_id;
        this.book_title = book_title;
        this.book_img = book_img;
        this.type_id = type_id;
        this.book_author = book_author;
        this.book_desc = book_desc;
        this.book_status = book_status;
        this.book_type = book_type;
        this.update_time = update_time;
        this.book_score = book_score;
        this.book_retained = book_retained;
    }

    /**
     * Lets callers fill the fields through setters before saving.
     */
    public FootPrintBean() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * saveFootPrint sets this to null before inserting, so SQLite assigns a new, larger id.
     */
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

    public String getBook_img() {
        return this.book_img;
    }

    public void setBook_img(String book_img) {
        this.book_img = book_img;
    }

    public String getType_id() {
        return this.type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getBook_author() {
        return this.book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getBook_desc() {
        return this.book_desc;
    }

    public void setBook_desc(String book_desc) {
        this.book_desc = book_desc;
    }

    public String getBook_status() {
        return this.book_status;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public String getBook_type() {
        return this.book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getBook_score() {
        return this.book_score;
    }

    public void setBook_score(String book_score) {
        this.book_score = book_score;
    }

    public String getBook_retained() {
        return this.book_retained;
    }

    public void setBook_retained(String book_retained) {
        this.book_retained = book_retained;
    }
}
