/*
 * Wraps a single int, data, which can only be read through getData.
 */
package com.ralrarex.parttime.bean;

public class VerificationBean {

    private int data;

    public int getData() {
        return data;
    }
}
