/*
 * Two stateless helpers return the double sum and the product of their arguments.
 */
package com.book.reader.service;

public class TestDownload {


    /**
     * 加法
     */
    public double sum(double numA, double numB) {
        return numA + numB;
    }

    /**
     * 乘法
     */
    public double multiply(double numA, double numB) {
        return numA * numB;
    }
}
