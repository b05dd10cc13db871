/*
 * An empty class: no fields, no methods and no nested types.
 */
package com.book.reader.bean;

public class Disscussion {
}
