/*
 * Mutable holder of four book strings (id, image, title, author), each with a getter and a setter,
 * all null until set. They match the first four fields of BookStoreListbean by name and type.
 */
package com.book.reader.bean;

public class BookStoreGridbean {
    private String book_id;
    private String book_img;
    private String book_title;
    private String book_author;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_img() {
        return book_img;
    }

    public void setBook_img(String book_img) {
        this.book_img = book_img;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getBook_author() {
        return book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }
}
