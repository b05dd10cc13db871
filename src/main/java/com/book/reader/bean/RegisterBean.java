/*
 * Adds nothing to Basebean; it only gives that type a separate name.
 */
package com.book.reader.bean;

public class RegisterBean extends Basebean {
}
