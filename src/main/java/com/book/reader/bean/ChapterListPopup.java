/*
 * One named row with a selection flag. Name has no setter, so only the flag can be changed.
 */
package com.book.reader.bean;

public class ChapterListPopup {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
