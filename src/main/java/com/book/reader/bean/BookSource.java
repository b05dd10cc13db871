/*
 * A serializable holder of a single public id string, _id.
 */
package com.book.reader.bean;

import java.io.Serializable;

public class BookSource implements Serializable {
    public String _id;
}
