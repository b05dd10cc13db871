package com.book.reader.bean;

/**
 * One chapter as the content server answers it. data is the Base64 cipher text, replaced by the
 * plain text once decrypted.
 */
public class BookChapterData {
    private int code;
    private String data;
    private String chapter_name;
    private int chapter_id;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public boolean hasContent() {
        return code == 1 && data != null && data.length() > 0;
    }
}
